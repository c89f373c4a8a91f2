/*
 * Reads the signed-in user's real-name level from SessionManager's UserInfo and answers questions
 * about it. It gives the numeric level, a display name, a threshold test, and whether a photo type
 * is on record. Each query fetches UserInfo again, so results follow the current session. With no
 * UserInfo, the level falls back to 0 and the checks return false or 0.
 */
package com.chinaums.smk.library.cons;

import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.net.actions.UserLoginAction;
import com.chinaums.smk.library.utils.LogUtils;

/**
 * @description 用户分级
 */

public class UserLevel {

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    public static final String LEVEL_0_NAME = "未实名";
    public static final String LEVEL_1_NAME = "初级实名";
    public static final String LEVEL_2_NAME = "中级实名";
    public static final String LEVEL_3_NAME = "高级实名";

    //当前用户级别
    public static int getCurrentUserLevel() {

        int userLevel = UserLevel.LEVEL_0;

        UserLoginAction.UserInfo userInfo = SessionManager.getInstance().getUserInfo();

        if (userInfo != null) {

            try {
                // realNameLevel is parsed as text: "2" gives 2, while null or non-numeric text
                // throws and leaves level 0. There is no range check, so "7" returns 7.
                userLevel = Integer.valueOf(userInfo.realNameLevel);

            } catch (Exception e) {

                LogUtils.e("$$$$$$ " + "userLevel is NOT integer");
            }

        }

        return userLevel;

    }

    public static String getLevelName(int level) {

        // Any value outside 1 to 3, negatives and 7 included, falls to the default and gets the
        // LEVEL_0 name.
        switch (level) {

            case LEVEL_1:
                return LEVEL_1_NAME;
            case LEVEL_2:
                return LEVEL_2_NAME;
            case LEVEL_3:
                return LEVEL_3_NAME;
            case LEVEL_0:
            default:
                return LEVEL_0_NAME;
        }
    }


    /**
     * Returns an int flag, 1 or 0, for photo type 2.
     */
    public static int hasPhotoCollected() {

        int photoCollected = 0;
        //是否采集过头像
        if (hasPhotoWithType(2)) {
            photoCollected = 1;
        }

        return photoCollected;

    }

    public static boolean hasPhotoWithType(int type) {

        boolean hasPhoto = false;

        UserLoginAction.UserInfo userInfo = SessionManager.getInstance().getUserInfo();

        if (userInfo != null) {

            // contains is a substring test, so photoType "12" or "1,2" both match type 2.
            if (userInfo.photoType != null && userInfo.photoType.contains(String.valueOf(type))) {
                hasPhoto = true;
            }
        }

        return hasPhoto;

    }

    //是否大于等于当前用户级别
    public static boolean isGreaterOrEqualCurrentLevel(int level) {

        boolean isGreaterOrEqualCurrentLevel = false;

        UserLoginAction.UserInfo userInfo = SessionManager.getInstance().getUserInfo();

        if (userInfo != null) {

            int userUserLevel = LEVEL_0;

            try {
                userUserLevel = Integer.valueOf(userInfo.realNameLevel);
            } catch (Exception e) {
            }

            // True when the user's level is at least the argument: level "2" passes for 1 but not
            // for 3. Missing UserInfo gives false even for 0, while an unparseable level silently
            // counts as 0.
            if (userUserLevel >= level) {

                isGreaterOrEqualCurrentLevel = true;
            }

        }

        return isGreaterOrEqualCurrentLevel;

    }

}
