/*
 * Requests GET_USERINFO under BASE_URL with no fields of its own. Response adds nothing and
 * inherits every field from UserLoginAction.UserInfo, so the reply shares that login model.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.library.net.actions.UserLoginAction;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

public class GetUserInfoAction {

    public static class Params extends RequestParams {

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.GET_USERINFO;
        }

    }

    public static class Response extends UserLoginAction.UserInfo {

    }
}
