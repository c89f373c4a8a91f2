package com.velroria.gftsmk.activity.setting;

import com.velroria.gftsmk.net.HttpGftObserver;

import java.util.Map;

/** 注销申请结果 → requestCancellation*。 */
public class CancellationObserver extends HttpGftObserver {
    private final CancellationPresenter presenter;

    public CancellationObserver(CancellationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        presenter.getView().dismissDialog();
        presenter.getView().requestCancellationSuccess(map);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        presenter.getView().dismissDialog();
        presenter.getView().requestCancellationFailure(map);
    }
}
