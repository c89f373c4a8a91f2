/*
 * Defines the request and response for creating a payment order. Params carries the merchant
 * order, the amounts, the goods and sub-orders, and the callback addresses. Its two overrides name
 * the response type and the endpoint address. Response carries the created order number plus
 * whichever payment artefact is returned: a prepay id, a cashier URL, a mini-program request, pay
 * data or a QR image.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

import java.util.List;

/**
 * Desc: 支付益山
 */
public class PayYsAction {
    /**
     * The amount fields are ints and follow the field comments: for 2 items at 500 each with a 100
     * direct cut and no other discount, originalAmount is 1000, platformAmount is 900 and
     * totalAmount is 900. Nothing here enforces these relations.
     */
    public static class Params extends RequestParams {

        /**
         * 外部订单号
         */
        public String mchntOrderNo;

        /**
         * 商户号
         */
        public String mchntNo;

        /**
         * 订单标题
         */
        public String orderDesc;

        /**
         * 支付类型
         */
        public String payType;

        /**
         * 业务场景
         */
        public String payScene;

        /**
         * 子应用ID
         */
        public String subAppId;

        /**
         * 用户标识
         */
        public String subOpenId;

        /**
         * 终端号
         */
        public String tid;
        /**
         * 平台方订单金额，value=∑（商品原价-直减额度）
         */
        public int platformAmount;

        /**
         * 订单原始总金额，原价=∑（商品数量*单价）# 原始价格也是原总金额
         */
        public int originalAmount;

        /**
         * 订单支付总金额，value=原价-直减额度-其他优惠抵扣
         */
        public int totalAmount;

        /**
         * 标识支付的商品信息是否进行分账
         */
        public boolean divisionFlag;

        /**
         * 商品标记 活动标识
         */
        public String goodsTag;

        /**
         * 支付来源标识，不可修改：miniapp
         */
        public String source;

        /**
         * 商品信息
         */
        public List<GoodsInfo> goods;

        /**
         * 支付成功后跳转的地址，默认创建支付的来源地址
         */
        public String returnUrl;

        /**
         * 异步通知地址，当交易成功时，由银联渠道调用该接口通知交易成功
         */
        public String notifyUrl;

        /**
         * 子订单信息，字段为空或值为空
         */
        public List<SubOrdersInfo> subOrders;

        /**
         * Names PayYsAction.Response as the class the reply to this request is converted into;
         * pointing it elsewhere would change which fields are read back.
         */
        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        /**
         * Joins the base URL and a fixed relative path with no separator, so NEW_BASE_URL must end
         * with a slash or the path fuses onto its last segment.
         */
        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.NEW_BASE_URL + "unipay/ws/order/ys/createOrder";
        }
    }

    /**
     * A missing or empty prepayId is the failure signal only for that channel. Other pay types
     * fill payUrl, appPayRequest, payData or qrCode, and callers must pick the field that matches
     * the payType they sent.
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
         * 预支付id，云闪付，创建订单成功，返回预支付编号
         * 值为空则为创建订单失败，详情见code、msg字段
         */
        public String prepayId;

        /**
         * 微信支付、支付宝，成功返回收银台地址
         */
        public String payUrl;

        /**
         * 微信小程序支付，成功返回支付请求信息
         */
        public String appPayRequest;

        /**
         * 跳转到交易详情页地址
         */
        public String redirectUrl;

        /**
         * 支付数据
         */
        public String payData;

        /**
         * Base64编码后的二维码图像
         */
        public String qrCode;
    }
}
