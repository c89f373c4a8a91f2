/*
 * Submits an order payment at BASE_URL plus PAY_C_TO_B. The request carries amount, card, pay
 * password, device, location, coupon and scene details. deviceType is preset to "1", so callers on
 * Android need not set it. Response splits the amount into paid, original and coupon parts, all as
 * Strings, and adds pass-through payData.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

import java.util.List;

public class PayAction {

    public static class Params extends RequestParams {
        public String amount;
        public String cardId;
        public String deviceId;
        public String payPwd;
        public String orderNo;
        public String payerComments;
        public String latitude;
        public String longitude;
        public String couponNo;
        public String couponType;
        /**
         * "01"码付、"02"卡助付
         */
        public String payType;
        public String payScene;

        /**
         * 小程序支付
         */
        public String subAppId;

        /**
         * 1 Android 2 IOS
         */
        public String deviceType = "1";

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.PAY_C_TO_B;
        }
    }

    public static class Response extends BaseResponse {
        public String amount; // 支付金额（单位：分）
        public String payAmount; // 实际支付金额（除掉优惠、发票金额）（单位：分）
        public String oriAmount; // 原始金额（未除掉优惠金额）（单位：分）
        public String couponAmount; // 优惠金额（单位：分）
        public String chnlRespCode; // N:无积分 ZERO:积分为0或该卡没积分 1,2,3,4代表第几次免费
        public String payData; // 透传的支付数据内容
        /**
         * Fully qualified because this package has its own GetOrderDetailAction. This list holds
         * the library's CouponBean type, not the Parcelable one defined beside it.
         */
        public List<com.chinaums.smk.library.net.actions.GetOrderDetailAction.Response.CouponBean> couponInfo;
    }

}
