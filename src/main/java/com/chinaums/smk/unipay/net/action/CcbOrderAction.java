/*
 * Queries one order by number at NEW_SEPA_CCB_QUERY_ORDER under NEW_BASE_URL rather than BASE_URL,
 * converting the reply to Response.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

public class CcbOrderAction {

    public static class Params extends RequestParams
    {
        public String orderNo;

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.NEW_BASE_URL + UniPayNetApi.NEW_SEPA_CCB_QUERY_ORDER;
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    /**
     * Status and amount arrive as Strings, so status checks must compare against the text "1" or
     * "0", not an int.
     */
    public static class Response extends BaseResponse {
        /**
         * 1:支付成功,0:等待支付
         */
        public String payStatus;
        /**
         * 支付金额
         */
        public String payAmount;
    }

}
