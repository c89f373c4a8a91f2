package com.velroria.gftsmk.activity.card;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 网关数据：把加密内容交给解密接口。
 */
public class GatewayDataObserver extends HttpGftObserver {
    private final KangQianCodeActivity activity;
    private final boolean showLoading;

    public GatewayDataObserver(KangQianCodeActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        activity.loadGatewayDecryptData((String) data.get("biz_content"), (String) data.get("enc_type"), showLoading);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        ProDialog.dismiss();
        ToastUtil.showToast((String) map.get("message"));
    }
}
