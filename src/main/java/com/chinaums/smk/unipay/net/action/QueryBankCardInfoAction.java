/*
 * Describes the bank-info request, which sends a card number, business type and card id. It reads
 * back the bank code and name, the card type and a support code.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 根据银行卡号判断银行卡卡类型，卡BIN等信息
 */
public class QueryBankCardInfoAction {
    static public class Params extends RequestParams {
        public String cardNo; //银行卡卡号
        public String bizType; //业务类型，用于判断商户是否支持对应业务类型	0001:快捷，0002:代扣，0003:绑卡，0004:消费
        public String cardId;/* 卡bin */

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "card/bank-card/bank-info";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    static public class Response extends BaseResponse {
        /**
         * success is a separate boolean declared here, on top of whatever BaseResponse itself
         * carries.
         */
        public boolean success;
        public String bankCode;
        public String bankName;
        public String bankCardType;//"C":"信用卡","D":"储蓄卡",
        /**
         * This code is a String, so it must be compared with "0" and not 0. A null value means the
         * reply omitted the field.
         */
        public String supported;//0:支持使用；1:系统维护不支持使用；2:该卡用户未开通银联无卡功能;
    }
}
