/*
 * Describes the order-status query that uses the same signed envelope and JSON body as
 * PaySeparateAction. It reads back trade status, success date, channel, scene, mode, both order
 * numbers and the fee.
 */
package com.chinaums.smk.unipay.net.action;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

public class QueryOrderPayAction {

    /**
     * The field set matches PaySeparateAction.Params one for one. Nothing here fills or signs it,
     * so a caller must set each value before sending.
     */
    static public class Params extends RequestParams {
        public String app_id;   //应用编号
        public String bus_chnl; //业务渠道
        public String version;  //版本号
        public String merchant_no;//商户号
        public String trace_id;     //请求流水号
        public String timestamp;    //时间戳
        public String sign_type;    //验签算法
        public String sign;         //签名数据
        public String enc_type;
        public String ext;
        public JSONObject body;

        @Override
        public String getUrl() {
            // Like PaySeparateAction, this action uses NEW_BASE_URL and not BASE_URL.
            return UniPayNetApi.BaseUrl.NEW_BASE_URL + "unipay/v2/unipay/pay/sdkQueryOrder";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    /**
     * Every field is a String, including pay_fee and pay_success_date, so a caller parses them
     * before any numeric or date use.
     */
    static public class Response extends BaseResponse {
        public String trade_status;
        public String pay_success_date;
        public String pay_chnl;
        public String pay_scene;
        public String pay_mode;
        public String out_trade_no;
        public String unipay_order_no;
        public String pay_fee;
    }
}
