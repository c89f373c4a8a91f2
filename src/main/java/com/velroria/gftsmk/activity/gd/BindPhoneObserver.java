package com.velroria.gftsmk.activity.gd;

import com.velroria.gftsmk.activity.gd.bind.BindCardActivity;
import com.velroria.gftsmk.data.RxEvent;
import com.velroria.gftsmk.net.DuesObserver;
import com.velroria.gftsmk.utils.RxBus;
import com.velroria.gftsmk.utils.ToastUtil;

import java.util.Map;

/**
 * 号码已绑定：通知列表刷新（RxEvent 4）并关闭页面
 */
public class BindPhoneObserver extends DuesObserver {
    private final BindCardActivity activity;
    private final String mobile;

    public BindPhoneObserver(BindCardActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        ToastUtil.showToast(mobile + "绑定成功");
        RxBus.getInstance().post(new RxEvent(4));
        activity.finish();
    }
}
