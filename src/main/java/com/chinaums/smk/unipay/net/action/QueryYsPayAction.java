/*
 * Defines the request and response for polling the status of an order created through PayYsAction.
 * The request sends both order numbers plus the pay type and scene. The response returns the
 * status and pay time as unparsed text.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * Desc: 开放平台轮询查询支付状态
 */
public class QueryYsPayAction {
    /**
     * mchntOrderNo and orderNo correspond to the fields of the same names in PayYsAction.Response,
     * so the create call must succeed before this query has values to send.
     */
    public static class Params extends RequestParams {

        /**
         * 外部订单号
         */
        public String mchntOrderNo;

        /**
         * 内部订单号
         */
        public String orderNo;

        /**
         * 支付类型 银联：C
         */
        public String payType;

        /**
         * 业务场景 APP
         */
        public String payScene;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        /**
         * Like the create endpoint, it relies on NEW_BASE_URL ending with a slash.
         */
        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.NEW_BASE_URL + "unipay/ws/order/ys/queryOrder";
        }
    }

    /**
     * Status is returned as raw text with no mapping to fixed values, so callers compare it
     * against the codes the service returns.
     */
    public static class Response extends BaseResponse {


        /**
         * 订单编号
         */
        public String orderNo;

        /**
         * 平台方商户订单号
         */
        public String mchntOrderNo;

        /**
         * 订单总金额
         */
        public int totalAmount;

        /**
         * 支付状态
         */
        public String status;

        /**
         * 支付时间
         */
        public String payTime;
    }
}
