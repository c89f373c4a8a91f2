/*
 * Defines the login request and the user profile it returns. Params sends the token, key
 * fingerprint and bundle ID to the login path and names UserInfo as the reply type. UserInfo keeps
 * the payment-password flag and the real-name level as strings and lets callers update them, along
 * with the comma-separated photo types, after the reply arrives.
 */
package com.chinaums.smk.library.net.actions;

import android.text.TextUtils;

import com.chinaums.smk.library.net.NetApi;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;

/**
 * 用户登录
 */

public class UserLoginAction {
    public static class Params extends RequestParams {
        public String ssoToken;
        public String keyFingerprint;
        public String bundleId;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            // Login replies are parsed into UserInfo rather than a nested Response type.
            return UserInfo.class;
        }

        @Override
        public String getUrl() {
            return NetApi.BaseUrl.BASE_URL + NetApi.USER_LOGIN;
        }
    }

    public static class UserInfo extends BaseResponse {
        public String userUid; //用户编号
        public String userName;    //用户账户
        public String mobile; // 手机号
        public String userRealName;//真实姓名
        public String certifId;//证件号
        public String photoType; // 拍照类型，可能存在多种，逗号分隔；认证时需要选择拍摄证件照片类型
        public String blacklist;
        public String userRealNameFuzzy;//脱敏姓名
        public String certifIdFuzzy;//脱敏证件号
        public String mobileFuzzy;//脱敏手机号
        /**
         * Stays "0" when the reply gives no level; upgradeUserLevel overwrites it.
         */
        public String realNameLevel = "0";//认证等级
        public String realNameLevelName; // 认证等级名称
        public String payPwdSet;//支付密码设置状态：0：未设置，1：已设置
        public int frozen;// 会员冻结状态
        public String reason;// 会员冻结原因



        /**
         * True only when payPwdSet is exactly "1"; null, empty and "0" all give false.
         */
        public boolean hasSetPayPwd() {
            return !TextUtils.isEmpty(payPwdSet) && payPwdSet.equals("1");
        }

        public void setHasSetPwd(boolean flag) {
            this.payPwdSet = flag ? "1" : "0";
        }

        /**
         * Adds a type to the comma-separated list unless its digits already occur in it. Example:
         * photoType "1" with value 2 becomes "1,2"; with value 1 it stays "1"; a null or empty
         * photoType becomes just the value.
         */
        public void setHasVerifiedPhoto(int photoTypeVal) {
            StringBuilder newPhotoType = new StringBuilder();
            if (TextUtils.isEmpty(photoType)) {
                newPhotoType.append(photoTypeVal);
            } else {
                newPhotoType.append(photoType);
                String typeStr = String.valueOf(photoTypeVal);
                if (!photoType.contains(typeStr)) {
                    newPhotoType.append(",");
                    newPhotoType.append(typeStr);
                }
            }
            photoType = newPhotoType.toString();
        }

        /**
         * Stores the level as its decimal string, such as 2 becoming "2"; this is the only
         * synchronized member of UserInfo.
         */
        public synchronized void upgradeUserLevel(int userLevel) {
            this.realNameLevel = String.valueOf(userLevel);
        }
    }
}
