/*
 * Enumerates MQTT commands, each with a numeric code and a description, and maps a received code
 * back to its constant.
 */
package com.quavirex.android.sdk.bean.mqttdto;

public enum MQTTAction {
    /** 刷新设备的配置 */
   REFRESH_SETTING(2000,"刷新设备的配置"),
    /** 订阅新的主题 */
    SUBSCRIBE_NEW_TOPIC(2001,"订阅新的主题"),
    /** 刷新会议室 */
    REFRESH_MEETING(2002,"刷新会议室"),
    /** 刷新租户配置 */
    REFRESH_TENANT_SETTING(2003,"刷新租户配置"),
    /** 刷新应用 */
    REFRESH_APP(2004,"刷新应用"),
    /** 重启应用 */
    RESTART_APP(2005,"重启应用"),
    /** 关闭应用 */
    STOP_APP(2006,"关闭应用"),
    /** 创建会议室 */
    CREATE_MEETING(2007,"创建会议室"),
    /** 退出会议室 */
    QUIT_MEETING(2008,"退出会议室");

    public int status;

    public String description;

    /**
     * Overloads the built-in name-based valueOf with a lookup by code. An unknown code such as
     * 2009 returns null, so callers must check the result before switching on it.
     */
    public static MQTTAction valueOf(int status){
        // The codes are repeated here instead of being read from each constant's status, so any
        // new constant needs a matching case.
        switch (status){
            case 2000:
                return REFRESH_SETTING;
            case 2001:
                return SUBSCRIBE_NEW_TOPIC;
            case 2002:
                return REFRESH_MEETING;
            case 2003:
                return REFRESH_TENANT_SETTING;
            case 2004:
                return REFRESH_APP;
            case 2005:
                return RESTART_APP;
            case 2006:
                return STOP_APP;
            case 2007:
                return CREATE_MEETING;
            case 2008:
                return QUIT_MEETING;

        }
        return null;
    }

    MQTTAction(int status,String description){
        this.status=status;
        this.description=description;
    }


}
