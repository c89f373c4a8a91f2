package com.velroria.gftsmk.activity.card;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 解密后的黔康码内容：画出二维码。
 */
public class GatewayDecryptObserver extends HttpGftObserver {
    private final KangQianCodeActivity activity;
    private final boolean showLoading;

    public GatewayDecryptObserver(KangQianCodeActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        if (showLoading) {
            ProDialog.dismiss();
        }
        activity.initQrCode((String) data.get("qr_code"));
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        ProDialog.dismiss();
        ToastUtil.showToast((String) map.get("message"));
    }
}
