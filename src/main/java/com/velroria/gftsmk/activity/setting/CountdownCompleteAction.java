package com.velroria.gftsmk.activity.setting;

import io.reactivex.rxjava3.functions.Action;

/** 验证码倒计时结束：可再次获取。 */
public class CountdownCompleteAction implements Action {
    private final CancellationActivity activity;

    public CountdownCompleteAction(CancellationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mTvCode.setClickable(true);
        activity.mTvCode.setText("获取验证码");
    }
}
