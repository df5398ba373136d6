package com.privotec.publishingsdk.services;

/**
 * The splash screens shown at start.
 */
public interface Splash {
}
