package com.velroria.gftsmk.activity.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/** 短信监听读到的验证码填入验证码输入框。 */
public class SmsContentCallback extends Handler {
    private final CancellationActivity activity;

    public SmsContentCallback(CancellationActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        activity.mEtCode.setText((String) msg.obj);
    }
}
