/*
 * Requests a payment QR code under BASE_URL, sending a pay password, card id and device, location
 * and network details. Every input is a String, latitude and longitude included. The reply gives
 * the code text and an int validTime.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

public class GetBScanCPayCodeAction {

    public static class Params extends RequestParams {
        public String payPwd;
        public String cardId;
        public String deviceID;
        public String deviceType;
        public String latitude;
        public String longitude;
        public String sourceIP;
        public String accountIdHash;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.CREATE_C2B_PAY_CODE;
        }
    }

    public static class Response extends BaseResponse {
        public String qrcode;
        public int validTime;
    }

}
