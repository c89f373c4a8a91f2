package com.velroria.gftsmk.data;

/**
 * @Description: 常量池
 */

public class Constance {

    // 当前用户（BaseActivity.getUserInfo 从 user_info 写入）
    public static String userIdCard;
    public static String userName;
    public static String phone;

    // 社保：个人编号与参保信息（SocialSecurityPresenter.setSocialInfo 写入）
    public static String personNum;
    public static String areaCode;
    public static String areaCodePension;
    public static String areaCodeInjury;
    public static String areaCodeUnemployment;
    public static boolean isPension;
    public static boolean isInjury;
    public static boolean isUnemployment;
    public static String aae011;
    public static String aaz692;
    public static String aab034;
    public static String aab360;

    // 党费：当前缴费党员
    public static String partyPersonId;
}
