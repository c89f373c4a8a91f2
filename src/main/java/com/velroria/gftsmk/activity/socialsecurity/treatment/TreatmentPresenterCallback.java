package com.velroria.gftsmk.activity.socialsecurity.treatment;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 工伤认定结论应答：成功时生成记录，失败时显示重试
 */
public class TreatmentPresenterCallback extends HttpGftObserver {
    private final TreatmentPresenter presenter;

    public TreatmentPresenterCallback(TreatmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dismissDialog() {
        ProDialog.dismiss();
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        presenter.buildEndowmentInsurancePaymentData(map);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        presenter.loadDataFail(MapUtils.getMapValue("message", map));
    }
}
