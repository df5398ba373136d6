/*
 * Lets the SDK change which language's level data folder is active.
 */
package com.privotec.publishingsdk.services;

/**
 * The game's level data, kept in a folder for each language.
 */
public interface GameLevelData {
    void setLanguage(String language);
}
