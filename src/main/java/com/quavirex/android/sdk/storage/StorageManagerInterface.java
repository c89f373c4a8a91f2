package com.quavirex.android.sdk.storage;

import java.util.Map;

/**
 * Key-value store for SDK settings. getAllEntries lets StorageUtils.getParams load every entry at
 * once.
 */
public interface StorageManagerInterface {
    /**
     * 获取String
     * @param key
     * @param defaultValue
     * @return
     */
    String getString(String key, String defaultValue);

    /**
     * 获取int
     * @param key
     * @param defaultValue
     * @return
     */
    int getInt(String key, int defaultValue);

    /**
     * 获取boolean
     * @param key
     * @param defaultValue
     * @return
     */
    boolean getBoolean(String key, boolean defaultValue);

    /**
     * 保存String
     * @param key
     * @param value
     */
    void saveString(String key, String value);

    /**
     * 保存int
     * @param key
     * @param value
     */
    void saveInt(String key, int value);

    /**
     * 保存boolean
     * @param key
     * @param value
     */
    void saveBoolean(String key, boolean value);

    /**
     * 获取所有信息
     * @return
     */
    Map<String, ?> getAllEntries();
}
