package com.velroria.gftsmk.activity.socialsecurity.detail;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 缴费明细应答：成功时生成明细行，失败时显示重试
 */
public class PaymentDetailSubscriber extends HttpGftObserver {
    private final PaymentDetailPresenter presenter;

    public PaymentDetailSubscriber(PaymentDetailPresenter presenter) {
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
