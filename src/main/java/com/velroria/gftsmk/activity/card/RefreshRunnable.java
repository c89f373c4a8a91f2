package com.velroria.gftsmk.activity.card;

/**
 * 每 60 秒刷新一次黔康码。
 */
public class RefreshRunnable implements Runnable {
    private final KangQianCodeActivity activity;

    public RefreshRunnable(KangQianCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mHandler == null) {
            return;
        }
        activity.loadHealthCodeInfo();
        activity.mHandler.postDelayed(this, 60000);
    }
}
