/*
 * Sends the current and new pay password with a customerId to BASE_URL plus MODIFY_PAY_PASSWORD.
 * Response adds no fields, so success or failure is read only from what BaseResponse carries.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

public class ModifyPayPassWordAction {

    public static class Params extends RequestParams {
        public String payPwd;
        public String newPayPwd;
        public String customerId;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.MODIFY_PAY_PASSWORD;
        }
    }

    public static class Response extends BaseResponse {

    }
}
