/*
 * Describes the verification-code SMS request, carrying card id, user name, card number, reserved
 * mobile, business type and login key. The reply exposes one string, mtAmount.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 发送短信验证码
 */
public class SendSMSVerityCodeAction {

    /**
     * These fields are the same as SendBindCardSmsAction.Params, but this request goes to the
     * sms/verify-code path.
     */
    static public class Params extends RequestParams {
        public String cardId;
        public String userName;
        public String cardNo;         //银行卡卡号
        public String mobile;         //银行预留手机号
        public String bizType;        //业务类型，用于判断商户是否支持对应业务类型	0001:快捷，0002:代扣，0003:绑卡，0004:消费
        public String loginKey;//用户登陆请求头

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "sms/verify-code";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

    }

    static public class Response extends BaseResponse {
        /**
         * mtAmount is the only field added to BaseResponse. It is read as a String with no
         * parsing.
         */
        public String mtAmount;
    }
}
