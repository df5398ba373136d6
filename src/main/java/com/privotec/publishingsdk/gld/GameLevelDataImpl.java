/*
 * Picks the level data folder for a language under the app's internal files folder and creates it.
 * init must run before setLanguage, because init sets the base folder that every path is built
 * from.
 */
package com.privotec.publishingsdk.gld;

import android.content.Context;

import com.privotec.publishingsdk.services.GameLevelData;

import java.io.File;

/**
 * Keeps the game's level data in <files dir>/<localBaseDir>/<language>, a folder for each
 * language.
 */
public class GameLevelDataImpl implements GameLevelData {

    private final Context mContext;
    private String mLocalBaseDir;
    private File mLevelDataDir;

    public GameLevelDataImpl(Context context) {
        mContext = context;
    }

    public void init(String language, String localBaseDir) {
        // Stored before setLanguage runs, because setLanguage builds its path from it.
        mLocalBaseDir = localBaseDir;
        setLanguage(language);
    }

    /**
     * Selects the language's folder, creating it when it is missing.
     */
    @Override
    public void setLanguage(String language) {
        // E.g. base folder levels and language en give <files dir>/levels/en.
        mLevelDataDir = new File(new File(mContext.getFilesDir(), mLocalBaseDir), language);
        // mkdirs also creates the base folder; its result is not checked.
        mLevelDataDir.mkdirs();
    }
}
