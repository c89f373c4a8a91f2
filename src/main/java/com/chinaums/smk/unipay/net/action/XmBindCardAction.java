/*
 * Describes the bank card binding request, which sends card number, CVN2, expiry, mobile, SMS code
 * and payment password. The reply declares no extra fields.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 绑卡
 */
public class XmBindCardAction {

    static public class Params extends RequestParams {
        public String cardNo;
        /**
         * CVN2 and the expiry are plain Strings with no format check in this class.
         */
        public String cardCVN2;
        public String cardExpire;
        public String mobile;
        public String smsCode;
        public String payPwd;

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "card/bank-card/bind";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    /**
     * Declares no fields, so the caller reads only what BaseResponse carries.
     */
    static public class Response extends BaseResponse {
    }
}
