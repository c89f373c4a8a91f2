package com.velroria.gftsmk.activity.setting;

import io.reactivex.rxjava3.functions.Consumer;

/** 验证码倒计时：每秒刷新剩余秒数。 */
public class CountdownNextConsumer implements Consumer<Long> {
    private final CancellationActivity activity;

    public CountdownNextConsumer(CancellationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long aLong) {
        activity.mTvCode.setText((60 - aLong) + "秒后重试");
    }
}
