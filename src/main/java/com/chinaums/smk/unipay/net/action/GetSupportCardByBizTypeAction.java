/*
 * Reuses the bank card list request and reply unchanged and only points the URL at
 * GET_SUPPORT_BANK_BY_BIZ_TYPE under BASE_URL.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.unipay.net.UniPayNetApi;

public class GetSupportCardByBizTypeAction extends GetBankCardListAction {

    public static class Params extends GetBankCardListAction.Params {
        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.GET_SUPPORT_BANK_BY_BIZ_TYPE;
        }

    }

}
