/*
 * Implements the key-value storage interface on one Android SharedPreferences file, chosen by name
 * and private to this app. Reads return the given default when a key is absent. Writes go through
 * apply, so the new value is visible in memory at once while the disk write happens in the
 * background.
 */
package com.quavirex.android.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class StorageManagerPreferences implements StorageManagerInterface {
    /**
     * File used by TokenInterceptor for the token; STORAGE_CONFIG names a separate file.
     */
    public static final String STORAGE_PREF = "com.quavirex.android.sdk.storage_preferences";
    public static final String STORAGE_CONFIG = "com.quavirex.android.sdk.storage_preferences_config";
    private SharedPreferences mSharedPreferences;

    public StorageManagerPreferences(Context context, String preferencesName) {
        mSharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public void saveString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }


    @Override
    public void saveInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public void saveBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public Map<String, ?> getAllEntries() {
        // Every stored key with its value; StorageUtils.getParams copies this map.
        return mSharedPreferences.getAll();
    }

    /**
     * Removes every key from this preferences file only; files under other names are untouched.
     */
    public void clear() {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.clear();
        edit.apply();
    }
}
