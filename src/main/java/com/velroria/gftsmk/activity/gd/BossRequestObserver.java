package com.velroria.gftsmk.activity.gd;

import com.velroria.gftsmk.activity.gd.bind.BindCardActivity;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 号码是广电客户：开始倒计时并发送验证码；否则提示，可以重新查询
 */
public class BossRequestObserver extends DuesObserver {
    private final BindCardActivity activity;
    private final String mobile;

    public BossRequestObserver(BindCardActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        activity.changeSMSUI();
        activity.sendSMS(mobile);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        super.onFailure(map);
        activity.isSendSms = false;
    }
}
