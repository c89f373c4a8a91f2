/*
 * Describes the order query by merchant id and merchant order id. It reads back the order's
 * amounts, status, type, pass-through data, payment way and trade, settlement and payment times,
 * all as strings.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 订单查询接口
 */
public class QuerySeparatePayAction {

    static public class Params extends RequestParams {
        public String merchId;      //商户号
        public String merchOrderId; //订单号

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "order-fz/order-query";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    static public class Response extends BaseResponse {
        public String merchOrderId; //商户订单号
        public String orderNo;      //支付订单号
        public String merchId;      //商户号
        /**
         * Both amounts are strings in fen. Parsed as numbers, an amount of "1000" and a payAmount
         * of "600" leave 400 fen still unpaid.
         */
        public String amount;       //订单总金额 分
        public String payAmount;    //已支付金额 分
        /**
         * The status is a String code from "1" to "8", so compare it as text.
         */
        public String orderStatus;  //订单状态 1-待校验，2-校验成功，3-待支付，4-支付成功，5-撤销处理中，6-已撤销，7-退款处理中，8-已退款
        public String orderType;    //业务类型 1-基础支付，2-结算

        public String merchHoldInf; //商户透传信息

        public String payTime;      //支付时间
        public String payWay;       //支付方式
        public String orderDesc;    //订单描述
        public String tradeNo;      //支付流水号
        public String tradeTime;    //交易时间
        public String settleTime;   //结算时间
    }
}
