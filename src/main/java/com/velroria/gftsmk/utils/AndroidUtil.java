package com.velroria.gftsmk.utils;

/**
 * 通用判断
 */
public class AndroidUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
