/*
 * Describes the forgotten-password reset. It sends ID number, mobile, SMS code and the new
 * password with its repeat, and expects a reply with no added fields.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 忘记支付密码
 */
public class ReSetPayPasswordAction {

    static public class Params extends RequestParams {
        public String certifId;                 // 身份证号码
        public String mobile;                   // 手机号码
        public String smsCode;                  // 短信验证码
        public String newPayPwd;                // 新支付密码
        /**
         * This holds the repeated password. Nothing in this class compares it with newPayPwd, so
         * any match check happens before the request is built.
         */
        public String payPwd;                   // 支付密码重复

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "user/pay-pwd/reset";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    /**
     * Declares no fields, so only what BaseResponse carries is available from the reply.
     */
    static public class Response extends BaseResponse {
    }
}
