package com.velroria.gftsmk.activity.periodization;

import com.velroria.gftsmk.activity.periodization.other.AddAccountActivity;
import com.velroria.gftsmk.net.DuesObserver;
import com.velroria.gftsmk.utils.ToastUtil;

import java.util.Map;

/**
 * 验证码已发送；失败时可以重新获取
 */
public class SendSmsObserver extends DuesObserver {
    private final AddAccountActivity activity;

    public SendSmsObserver(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        ToastUtil.showToast("验证码已发送");
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        super.onFailure(map);
        activity.isSendSms = false;
    }
}
