/*
 * Describes the payment-confirm request, which carries the QR code, a reserved field, the payment
 * password and a voucher number. No typed response of its own is declared.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 营销参与
 */
public class PaymentConfirmAction {

    static public class Params extends RequestParams {
        public String qrCode;//二维码
        public String upReserved;//保留字段
        public String payPwd;//支付密码
        public String voucherNum;//参与营销券编号

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "pay/payment-confirm";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            // Returns the BaseResponse class itself, because this action declares no Response
            // subclass and so adds no fields to the reply.
            return BaseResponse.class;
        }
    }
}
