package com.chinaums.smk.library.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON工具类（fastjson）
 */
public class JsonUtils {

    /**
     * Parses a JSON object; null for null, empty or malformed text.
     */
    public static JSONObject convert2Json(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * Like convert2Json but never null: bad text gives an empty object.
     */
    public static JSONObject getJsonObject(String json) {
        JSONObject object = convert2Json(json);
        return object == null ? new JSONObject() : object;
    }

    /**
     * The value under key as a string; null when the object or the key is missing.
     */
    public static String getString(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        return object.getString(key);
    }

    /**
     * Parses text into the class; null for bad text.
     */
    public static <T> T fromJsonString(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    public static String convertObject2String(Object object) {
        return JSON.toJSONString(object);
    }
}
