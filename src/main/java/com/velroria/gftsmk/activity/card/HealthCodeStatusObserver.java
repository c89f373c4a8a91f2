package com.velroria.gftsmk.activity.card;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 黔康码状态：记下颜色后查询卡信息；失败显示无数据视图（可重新加载）。
 */
public class HealthCodeStatusObserver extends HttpGftObserver {
    private final KangQianCodeActivity activity;

    public HealthCodeStatusObserver(KangQianCodeActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        ProDialog.dismiss();
        activity.showNoData(false);
        activity.healthCode = data == null ? null : (String) data.get("color");
        activity.queryCardInfo(false);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        ProDialog.dismiss();
        activity.showNoData(true);
        ToastUtil.showToast((String) map.get("message"));
    }
}
