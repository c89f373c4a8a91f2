/*
 * Subclass fields become the fastjson request body, and for GET the query string; the
 * serialize=false accessors keep URL, method and result class out of it.
 */
package com.chinaums.smk.networklib.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.volley.Request;

/**
 *  定义一个网络请求的地址\参数\解析返回结果类型
 */
public abstract class RequestParams {

    @JSONField(serialize = false)
    public abstract String getUrl();


    @JSONField(serialize = false)
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * 返回对象的转换类型
     */
    @JSONField(serialize = false)
    public abstract Class<? extends BaseResponse> getConvertClass();
}
