/*
 * Defines the request and response for querying the state of a credit-card transaction. The
 * request names the original transaction by serial, date, type and a token. The response returns a
 * single state string.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * Desc: 中信 信用卡提额查询状态查询
 */
public class QueryZxPayAction {
    /**
     * oriUserSsn and userTransDt share names with userSsn and userTransDt returned by
     * ZxPayAction.Response and ZxPayNewAction.Response. gftUserId is described, like
     * ZxRegistQueryAction.Response.userId, as a prepay token.
     */
    public static class Params extends RequestParams {

        /**
         * 原交易标识
         */
        public String oriUserSsn;

        /**
         * 预支付token
         */
        public String gftUserId;

        /**
         * 交易类型
         */
        public String transType;

        /**
         * 交易日期
         */
        public String userTransDt;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.NEW_BASE_URL + "unipay/ws/zh/citic/trade/status/query";
        }
    }

    /**
     * Only the state text is added to BaseResponse; it is not parsed here.
     */
    public static class Response extends BaseResponse {

        /**
         * 支付状态
         */
        public String state;
    }
}
