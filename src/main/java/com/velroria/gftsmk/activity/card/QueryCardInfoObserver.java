package com.velroria.gftsmk.activity.card;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 卡信息：有卡则生成二维码；无卡时先注册一次（注册成功后再查询）。
 */
public class QueryCardInfoObserver extends HttpGftObserver {
    private final KangQianCodeActivity activity;

    public QueryCardInfoObserver(KangQianCodeActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        activity.generateCard((String) data.get("ehealth_code"));
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        if (!activity.unifiedRegister) {
            activity.unifiedRegister = true;
            activity.initRegisterData();
            return;
        }
        ProDialog.dismiss();
        ToastUtil.showToast((String) map.get("message"));
    }
}
