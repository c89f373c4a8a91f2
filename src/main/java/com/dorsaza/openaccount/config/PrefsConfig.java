/*
 * Shared static state: the handles to plain and encrypted preferences and their editors, format
 * patterns, short state and business-type codes, and values cached for the current session. The
 * four store and editor fields and every cached* string start as null, and lastUpdateTime starts
 * at 0, until some code assigns them.
 */
package com.dorsaza.openaccount.config;

import android.content.SharedPreferences;

import com.dorsaza.xutils.SecuredPreferenceStore;

/**
 * SharedPreferences配置
 *
 * 用于管理应用的SharedPreferences存储，包括普通偏好和加密偏好。
 */
public class PrefsConfig {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static SecuredPreferenceStore securePrefs;
    public static SecuredPreferenceStore.Editor secureEditor;

    public static String dateFormat = "yyyyMMdd";

    public static String stateOne = "1";

    public static String stateTwo = "2";

    public static String stateFour = "4";

    public static String intentParamsKey = "intentParams";

    /**
     * This is 0 until something sets it.
     */
    public static long lastUpdateTime;

    public static String fallbackText = "";
    public static String defaultText = "";

    public static String bizTypeB = "b";

    public static String bizTypeS = "s";

    /**
     * This pattern gives 14 digits: year, month, day, then hour on a 24-hour clock, minute and
     * second.
     */
    public static String timestampFormat = "yyyyMMddHHmmss";

    public static String cachedToken;

    /**
     * 600000 ms is 10 minutes.
     */
    public static int sessionTimeoutMs = 600000;

    public static String cachedUserId;
    public static String cachedSessionId;
    public static String cachedAccountNo;
    public static String cachedPhone;
    public static String cachedName;
    public static String cachedCertNo;
    public static String cachedBankCard;
    public static String cachedOrderNo;
    public static String cachedTranNo;
}
