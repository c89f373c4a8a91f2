/*
 * Fetches the bound bank card list from BASE_URL plus QUERY_BANK_CARD_LIST, optionally filtered by
 * bizType. Each DetailBean in the reply nests its own list of business types.
 * GetSupportCardByBizTypeAction reuses these Params and Response and changes only the URL, so
 * fields added here reach both requests.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

import java.util.List;

public class GetBankCardListAction {
    public static class Params extends RequestParams {
        public String bizType;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.QUERY_BANK_CARD_LIST;
        }
    }

    public static class Response extends BaseResponse {

        public boolean success;
        public int count;
        public List<DetailBean> detail;
        /**
         * Kept apart from count. Neither count is derived from detail here, so both are taken as
         * sent.
         */
        public int inactiveCount;

        public static class DetailBean {
            public String bankCardType;
            public String cardNo;
            public String bankCode;
            public String bankName;

            public String status;
            public String cardId;
            // 如果传入参数bizType，返回的结果是对应的bizType
            // 否则返回所有的bizType
            public List<BizTypeDetailBean> bizTypeDetail;
            public String cardNoFuzzy;
            public static class BizTypeDetailBean {

                public String bizName;
                public String bizType;
            }
        }
    }
}
