/*
 * Submits an order payment with order id, payment and service id to NEW_SEPA_CCB_PAY under
 * NEW_BASE_URL. The reply's QRURL field holds the QR code content to display.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

public class CcbPayAction {

    public static class Params extends RequestParams {
        public String orderId;
        public String payment;
        public String svcId;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.NEW_BASE_URL + UniPayNetApi.NEW_SEPA_CCB_PAY;
        }
    }

    public static class Response extends BaseResponse {
        public String QRURL; // 二维码内容
    }

}
