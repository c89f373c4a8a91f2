package com.velroria.gftsmk.activity.setting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.ToastUtil;

import java.util.Map;

/** 已有注销申请 → 显示其状态；否则提交申请。 */
public class IsCancellationObserver extends HttpGftObserver {
    private final CancellationPresenter presenter;
    private final Map<String, Object> maps;

    public IsCancellationObserver(CancellationPresenter presenter, Map<String, Object> maps) {
        this.presenter = presenter;
        this.maps = maps;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        JSONObject data = (JSONObject) JSON.toJSON(map.get("data"));
        if (data != null && data.getString("status") != null) {
            presenter.getView().dismissDialog();
            presenter.getView().requestIsCancellationSuccess(data);
        } else {
            presenter.loadUserCancellation(maps);
        }
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        presenter.getView().dismissDialog();
        ToastUtil.showToast("" + map.get("message"));
    }
}
