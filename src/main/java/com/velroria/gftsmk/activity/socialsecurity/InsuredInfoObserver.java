package com.velroria.gftsmk.activity.socialsecurity;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.LogUtil;

import java.util.Map;

/**
 * 参保信息应答（loadInsuredInfo 目前无人调用）：只记录结果
 */
public class InsuredInfoObserver extends HttpGftObserver {
    private final SocialSecurityPresenter presenter;

    public InsuredInfoObserver(SocialSecurityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        LogUtil.i("InsuredInfoObserver", "参保信息：" + map);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        LogUtil.e("InsuredInfoObserver", "参保信息查询失败：" + map);
    }
}
