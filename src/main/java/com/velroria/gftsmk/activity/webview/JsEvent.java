package com.velroria.gftsmk.activity.webview;

import com.alibaba.fastjson.JSONObject;

/**
 * 原生页面回传给网页的结果（经 RxBus 送到 WebActivity）：code 0 成功，其它为失败；
 * methodName 为网页的回调方法名，data 为成功时返回的数据。
 */
public class JsEvent {
    private int code;
    private String message;
    private String methodName;
    private JSONObject data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "JsEvent{code=" + code + ", message='" + message + "', methodName='" + methodName + "', data=" + data + "}";
    }
}
