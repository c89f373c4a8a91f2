/*
 * Uploads a photo string with an int photo type to BASE_URL plus UPLOAD_PHOTO. Response adds no
 * fields, so the outcome is known only from what BaseResponse itself carries.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 人脸信息登记
 */
public class FaceCollectionAction {

    public static class Params extends RequestParams {
        public String photo;
        public int photoType;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.UPLOAD_PHOTO;
        }
    }

    public static class Response extends BaseResponse {

    }
}
