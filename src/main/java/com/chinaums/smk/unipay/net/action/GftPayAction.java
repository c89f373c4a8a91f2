/*
 * Sends a consume request with account number, order number, amount, summary and remark to
 * BASE_URL plus GFT_Pay. The amount travels as a String, and the reply's state and stateText are
 * Strings too, so they are compared as text.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

public class GftPayAction {

    public static class Params extends RequestParams {
        public String accountNo;
        public String orderNo;
        public String amount;
        public String summary;
        public String remark;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.GFT_Pay;
        }

    }

    public static class Response extends BaseResponse {

        public String state;
        public String stateText;

    }

}
