/*
 * Describes the order-placement request that carries a signed envelope. The application, channel,
 * version, merchant, trace, time and signature fields sit beside a JSON body, and the reply
 * exposes the pay channel and its parameters.
 */
package com.chinaums.smk.unipay.net.action;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 下单接口
 */
public class PaySeparateAction {

    /**
     * Nothing in this class builds the body or computes timestamp or sign. Each field holds
     * whatever the caller assigns before the request is sent.
     */
    static public class Params extends RequestParams {
        public String app_id;   //应用编号
        public String bus_chnl; //业务渠道
        public String version;  //版本号
        public String merchant_no;  //商户号
        public String trace_id;     //请求流水号
        public String timestamp;    //时间戳
        public String sign_type;    //验签算法
        public String sign;         //签名数据
        public String enc_type;
        public String ext;
        public JSONObject body;

        @Override
        public String getUrl() {
            // The path goes on NEW_BASE_URL, whereas most other actions in this package use
            // BASE_URL.
            return UniPayNetApi.BaseUrl.NEW_BASE_URL + "unipay/v2/unipay/pay/sdkAppPay";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    /**
     * pay_params arrives as a single string. Any inner structure must be parsed by the caller.
     */
    static public class Response extends BaseResponse {
        public String pay_chnl;
        public String pay_params;
    }
}
