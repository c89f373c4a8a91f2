package com.velroria.gftsmk.activity.card;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 生成黔康码：画出带状态颜色的二维码和黑色二维码。
 */
public class GenerateCardObserver extends HttpGftObserver {
    private final KangQianCodeActivity activity;

    public GenerateCardObserver(KangQianCodeActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        ProDialog.dismiss();
        String code = (String) data.get("qr_code");
        activity.initQrCode(code);
        activity.initBlackQrCode(code);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        ProDialog.dismiss();
        ToastUtil.showToast((String) map.get("message"));
    }
}
