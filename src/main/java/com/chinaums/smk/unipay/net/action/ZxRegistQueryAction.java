/*
 * Defines the request and response for the registration query that returns a token for the
 * credit-card flow: a user id goes in and a token comes back.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * Desc: 中信 信用卡提额注册确认获取Token
 */
public class ZxRegistQueryAction {
    /**
     * The request userId is described as the user's phone number, while the response userId is a
     * token; the shared name hides the difference.
     */
    public static class Params extends RequestParams {

        /**
         * 用户手机号
         */
        public String userId;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.NEW_BASE_URL + "unipay/ws/zh/citic/register/query";
        }
    }

    /**
     * The returned userId matches the prepay-token description of
     * QueryZxPayAction.Params.gftUserId.
     */
    public static class Response extends BaseResponse {

        /**
         * 预支付token
         */
        public String userId;
    }
}
