package com.velroria.gftsmk.activity.setting;

import com.velroria.gftsmk.net.HttpGftObserver;

import java.util.Map;

/** 注销验证码发送结果 → requestSms*。 */
public class SendCodeObserver extends HttpGftObserver {
    private final CancellationPresenter presenter;

    public SendCodeObserver(CancellationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        if (presenter.getView() != null) presenter.getView().requestSmsSuccess("" + map.get("message"));
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        if (presenter.getView() != null) presenter.getView().requestSmsFailure("" + map.get("message"));
    }
}
