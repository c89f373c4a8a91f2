package com.velroria.gftsmk.config;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.app.GftApplication;

/**
 * 接口配置：环境开关与第三方接口账号，账号取自资源中的设置（apiconfig.xml）。
 */
public class ApiConfig {

    // 测试环境（与清单中 SMK_ENV / UIPAY_ENV 的 TEST 一致）
    public static boolean isDebug = true;
    public static boolean isTestEnv = true;

    private static String setting(int id) {
        return GftApplication.getInstance().getString(id);
    }

    public static String getSocialCardUserName() {
        return setting(R.string.social_card_user_name);
    }

    public static String getSocialCardUserPassword() {
        return setting(R.string.social_card_user_password);
    }

    public static String getSocialHandleAab034() {
        return setting(R.string.social_handle_aab034);
    }

    public static String get5gSystem() {
        return setting(R.string.g5_system);
    }

    public static String get5gCityCode() {
        return setting(R.string.g5_city_code);
    }

    public static String get5gDeptId() {
        return setting(R.string.g5_dept_id);
    }

    public static String get5gClientCode() {
        return setting(R.string.g5_client_code);
    }

    public static String get5gClientPwd() {
        return setting(R.string.g5_client_pwd);
    }
}
