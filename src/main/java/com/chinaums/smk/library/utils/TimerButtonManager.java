package com.chinaums.smk.library.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 记录"发送短信校验码"按钮读秒状态的单例
 */
public class TimerButtonManager {
    /**
     * The holder class is loaded on first use of getInstance, giving one lazily built instance
     * without locking.
     */
    private static class InstanceHolder {
        private static final TimerButtonManager instance = new TimerButtonManager();
    }

    public static TimerButtonManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 获取短信校验码的读秒
     */
    public int mSecond;

    /**
     * "发送短信校验码"的次数用完后的超时机制进入"发送短信校验码"页面标记
     *
     */
    public boolean isSendVerifyCodeForward2Reenter;

    public void reset() {
        getInstance().mSecond = 0;
        getInstance().isSendVerifyCodeForward2Reenter = false;
    }

    /**
     * Each call starts a new Timer and never stops earlier ones. The first tick runs at once, so
     * mSecond drops by one straight away; a start of 0 or less never reaches 0, so that Timer runs
     * on.
     */
    public void timeGoOn(int second) {
        final Timer timer = new Timer();
        mSecond = second;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mSecond--;
                if (mSecond == 0) {
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    private TimerButtonManager() {
    }
}
