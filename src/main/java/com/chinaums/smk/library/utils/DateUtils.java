package com.chinaums.smk.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * Brings "yyyy-MM-dd HH:mm:ss" or "yyyyMMddHHmmss" text to "yyyy-MM-dd HH:mm:ss"; other text
     * is returned as it is.
     */
    public static String reformatDate(String date) {
        if (date == null) {
            return null;
        }
        String text = date.trim();
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss"};
        for (String pattern : patterns) {
            SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.CHINA);
            in.setLenient(false);
            try {
                if (text.length() >= pattern.length()) {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                            .format(in.parse(text.substring(0, pattern.length())));
                }
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return date;
    }
}
