package com.velroria.gftsmk.activity.socialsecurity;

import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 参保基本信息应答：成功时存到本地，失败时告知页面
 */
public class BaseInfoObserver extends HttpGftObserver {
    private final SocialSecurityPresenter presenter;

    public BaseInfoObserver(SocialSecurityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dismissDialog() {
        ProDialog.dismiss();
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        presenter.setSocialInfo(map);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        presenter.loadBaseInfoFail(MapUtils.getMapValue("message", map));
    }
}
