/*
 * Shared constants for countdowns, page-navigation query keys, request codes, secure-keyboard and
 * card-input lengths, and environment settings.
 */
package com.chinaums.smk.library.cons;

import com.chinaums.smk.library.app.Library;

/**
 * description：公共参数
 */

public class Common {

    public static final int COUNT_DOWN_TIME = 60;

    /**
     * 安全键盘相关参数
     */
    public static final int RESET = -1;

    /**
     * 页面跳转相关参数
     */
    public static final String QUERY_CONTENT = "query";
    /*账户类型*/
    public static final String QUERY_ACC_TYPE = "accType";
    /*账单类型*/
    public static final String QUERY_BILL_TYPE = "billType";
    /*机构号*/
    public static final String QUERY_INS_CODE = "insCode";
    /*开始日期*/
    public static final String QUERY_DATE_FROM = "dateFrom";
    /*结束日期*/
    public static final String QUERY_DATE_TO = "dateTo";
    public static final String QUERY_BILL_TYPE_ONE = "1";
    public static final String QUERY_BILL_TYPE_TWO = "2";
    public static final String QUERY_BILL_TYPE_ZER= "0";
    public static final String QUERY_BILL_TYPE_FIV = "5";
    public static final String QUERY_BILL_TYPE_SIX = "6";
    public static final String QUERY_BILL_TYPE_FOU = "4";

    /**
     * 微信相关的参数
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final int COMM_REQUEST_CODE = 1;
    public static final int OSIGN_REQUEST_CODE = 2;

    /**
     * 建行参数
     */
    public static final int LENGTH_PWD_ALLOWED = 6;
    public static final int LENGTH_CVN2_ALLOWED = 3;
    public static final int LENGTH_EXPIRATION_DATE_ALLOWED = 4;
    /**
     * Matches exactly eleven digits beginning with 1: "12345678901" passes, while "1234567890"
     * (ten digits) fails.
     */
    public static final String TEL_REGEX = "^1\\d{10}$";
    /**
     * This is a compile-time constant false, so it is inlined into code that reads it, and
     * changing it means that code must be rebuilt.
     */
    public static final boolean SHOW_AGAIN_INPUT_PWD = false;

    /**
     * 建行环境
     */
    public static final String CCB_HOST = "http://203.0.113.10:80";

    /**
     * Not final: it is copied from Library.env once, when this class is initialized, so a later
     * change to either value does not reach the other.
     */
    public static String currentEnvironment = Library.env;

    public static final String SCENE_TOKEN = "_scene_token";

    public static final String SCENES_TOKEN_EXPIRE = "_scenes_token_expire";

}
