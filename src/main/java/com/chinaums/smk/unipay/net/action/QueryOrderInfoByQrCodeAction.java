/*
 * Describes the request that resolves a scanned QR code value, with pay type and scene, into order
 * details. The reply gives order number, payee data, business type and subtype, amount, valid time
 * and an amount-size flag.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 解析码中订单详情
 */
public class QueryOrderInfoByQrCodeAction {
    static public class Params extends RequestParams {
        public String qrcode; //二维码码值
        public String payType; //账户类型	1：借计卡；2：信用卡；4：准贷记卡；5：预付费卡；7：余额；9：礼金
        public String payScene;

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "pay/c-scan-b/query-order";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    static public class Response extends BaseResponse {
        /**
         * success is a separate boolean declared here, on top of whatever BaseResponse holds.
         */
        public boolean success;
        public String orderNo;          //订单号
        public String payeeCatCode;     //收款方类目码
        public String payeeComments;    //收款人备注
        public String payeeName;        //收款方名称
        public String bizType;          //交易优先级别
        public String bizSubType;       //交易子类型
        /**
         * amount and paymentValidTime are ints, so a missing value reads as 0 rather than null. A
         * zero cannot be told apart from an omitted field.
         */
        public int amount;              //金额
        public int paymentValidTime;    //支付有效时间
        /**
         * A String code, so compare it with "0", "1", "2" or "3" as text.
         */
        public String largeAmtFlag;     //大额标识	0- 非大额； 1-大额（切换到服务时调用）；2-小额；3-银联消费
    }
}
