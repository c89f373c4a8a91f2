package com.velroria.gftsmk.utils;

import java.util.Map;

/**
 * 接口返回的 Map 取值与社保数据的格式化工具。
 */
public class MapUtils {

    /** 取 key 对应的值的文本，没有时为 "" */
    public static String getMapValue(String key, Map map) {
        if (map == null || map.get(key) == null) {
            return "";
        }
        return String.valueOf(map.get(key));
    }
}
