package com.velroria.gftsmk.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号、身份证号、密码的格式校验与脱敏显示
 */
public class RegexUtils {
    /** 手机号（简单）：1 开头的 11 位数字 */
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
    /** 手机号（精确）：按号段 */
    private static final String REGEX_MOBILE_EXACT = "^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$";
    /** 18 位身份证号 */
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";
    /** 密码：8-20 位，同时包含字母和数字 */
    private static final String REGEX_PASSWORD = "^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z!@#$%^&*._\\-]{8,20}$";

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isMobileExact(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    /**
     * 18 位身份证号：格式与校验码
     */
    public static boolean isIDCard18(CharSequence input) {
        if (!isMatch(REGEX_ID_CARD18, input)) {
            return false;
        }
        String id = input.toString().toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK[sum % 11] == id.charAt(17);
    }

    /**
     * 密码格式：8-20 位，须同时包含字母和数字
     */
    public static boolean checkPasswordFormal(String password) {
        return isMatch(REGEX_PASSWORD, password);
    }

    /**
     * 手机号脱敏：138****1234
     */
    public static String formatMobile(String mobile) {
        return mask(mobile, 3, 4);
    }

    /**
     * 身份证号脱敏：保留前 3 位与后 4 位
     */
    public static String formatCid(String cid) {
        return mask(cid, 3, 4);
    }

    /**
     * 证件/卡号脱敏：保留首尾各 1 位
     */
    public static String formatCD(String cd) {
        return mask(cd, 1, 1);
    }

    private static String mask(String text, int head, int tail) {
        if (TextUtils.isEmpty(text) || text.length() <= head + tail) {
            return text == null ? "" : text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        sb.append(text.substring(text.length() - tail));
        return sb.toString();
    }

    private static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
