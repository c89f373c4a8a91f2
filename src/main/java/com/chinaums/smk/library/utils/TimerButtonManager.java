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

    private Timer mTimer;

    /**
     * Each call starts a new Timer and stops the earlier one. The first tick runs at once, so
     * mSecond drops by one straight away; the Timer stops once mSecond reaches 0 or less.
     */
    public synchronized void timeGoOn(int second) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        final Timer timer = new Timer();
        mTimer = timer;
        mSecond = second;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (TimerButtonManager.this) {
                    if (mTimer != timer) {
                        return;
                    }
                    mSecond--;
                    if (mSecond <= 0) {
                        timer.cancel();
                    }
                }
            }
        }, 0, 1000);
    }

    private TimerButtonManager() {
    }
}
