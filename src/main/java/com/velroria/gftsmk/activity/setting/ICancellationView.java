/*
 * The callbacks CancellationPresenter's observers use to report the code, status check and
 * cancellation results and to show or hide progress on the cancellation screen.
 */
package com.velroria.gftsmk.activity.setting;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import com.velroria.gftsmk.base.view.IBaseView;

/**
 * 注销界面
 */
public interface ICancellationView extends IBaseView {

    void requestIsCancellationSuccess(JSONObject jsonObject);

    void requestSmsSuccess(String msg);

    void requestSmsFailure(String msg);

    void requestCancellationSuccess(Map<String, Object> hashMap);

    void requestCancellationFailure(Map<String, Object> hashMap);

    void showDialog();

    void dismissDialog();


}
