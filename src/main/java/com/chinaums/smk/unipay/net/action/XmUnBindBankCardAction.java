/*
 * Describes the bank card unbinding request, which sends the payment password and card id. The
 * reply declares no extra fields.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 银行卡解绑
 */
public class XmUnBindBankCardAction {

    static public class Params extends RequestParams {
        public String payPwd;
        /**
         * The card is named only by cardId. No card number is sent.
         */
        public String cardId;/* 卡bin */

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "card/bank-card/unbind";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    /**
     * Declares no fields, so only BaseResponse data comes back.
     */
    static public class Response extends BaseResponse {

    }
}
