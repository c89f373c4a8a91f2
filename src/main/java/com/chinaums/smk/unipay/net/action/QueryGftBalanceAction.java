/*
 * Describes the account balance request by account number and business type. It reads back the
 * account number, available balance and frozen amount, each as text.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 查询可用余额信息
 */
public class QueryGftBalanceAction {

    static public class Params extends RequestParams {
        public String accountNo;//账户号码
        public String businessType;//业务类型

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "ii/account/balance";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    static public class Response extends BaseResponse {
        public String accountNo;//账户号码
        /**
         * Both amounts are strings in fen, so "12345" means 123.45 yuan. Parse them before adding
         * or comparing.
         */
        public String availableBalance;//可用余额（分）
        public String freezeAmount;//冻结金额（分）
    }
}
