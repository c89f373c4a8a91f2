package com.velroria.gftsmk.activity.card;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 注册黔康码：成功后重新查询卡信息。
 */
public class RegisterObserver extends HttpGftObserver {
    private final KangQianCodeActivity activity;

    public RegisterObserver(KangQianCodeActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        activity.queryCardInfo(false);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        ProDialog.dismiss();
        ToastUtil.showToast((String) map.get("message"));
    }
}
