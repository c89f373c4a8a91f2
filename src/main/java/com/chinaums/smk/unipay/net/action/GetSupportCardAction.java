/*
 * Asks which banks are supported for a bizType, using the values listed in its comment, at
 * BASE_URL plus GET_SUPPORT_BANK. Unlike the card-list reply, each DetailBean here has only card
 * type, bank code and bank name, with no card number or card id.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

import java.util.List;

public class GetSupportCardAction {

    public static class Params extends RequestParams {

        /**
         * 业务类型：卡+证书（cp），卡+人脸（fp）
         * pay=普惠支付
         */
        public String bizType;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.GET_SUPPORT_BANK;
        }
    }

    public static class Response extends BaseResponse {

        public boolean success;
        public int count;
        public List<DetailBean> detail;

        public static class DetailBean {

            public String bankCardType;
            public String bankCode;
            public String bankName;

        }
    }
}
