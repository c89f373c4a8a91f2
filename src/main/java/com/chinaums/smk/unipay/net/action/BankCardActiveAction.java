/*
 * Pairs the bank card activation path under BASE_URL with a Response that carries only a success
 * flag. Params carries the card id, pay password, SMS code, mobile and card security details, and
 * names Response as its convert class.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

public class BankCardActiveAction {

    public static class Params extends RequestParams {
        public String cardId;
        public String payPwd;
        public String smsCode;
        public String mobile;
        public String cardCVN2;
        public String cardExpire;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }


        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.BANK_CARD_ACTIVE;
        }
    }

    public static class Response extends BaseResponse {
        public boolean success;
    }
}
