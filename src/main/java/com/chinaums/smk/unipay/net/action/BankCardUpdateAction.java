/*
 * Pairs the bank card update path under BASE_URL with a Response holding a success flag. Params
 * carries card id, SMS code, mobile and card security details, but unlike the activation request
 * it has no pay password.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

public class BankCardUpdateAction {

    public static class Params extends RequestParams {
        public String cardId;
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
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.BANK_CARD_UPDATE;
        }
    }

    public static class Response extends BaseResponse {
        public boolean success;
    }
}
