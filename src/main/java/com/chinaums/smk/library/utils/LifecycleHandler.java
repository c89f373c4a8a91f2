/*
 * Ties a Handler to a LifecycleOwner: each constructor stores the owner and registers the handler
 * as its observer. When the owner reaches ON_DESTROY, pending work is dropped and the observer is
 * removed, so posted work does not run after the owner is destroyed.
 */
package com.chinaums.smk.library.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import org.apache.commons.lang3.Validate;

public class LifecycleHandler extends Handler implements LifecycleObserver {
    private LifecycleOwner lifecycleOwner;

    public LifecycleHandler(LifecycleOwner impl) {
        // The owner must be stored before addLifecycleObserver runs, because that method reads
        // this field.
        this.lifecycleOwner = impl;

        addLifecycleObserver();
    }

    public LifecycleHandler(LifecycleOwner impl, Callback callback) {
        super(callback);

        this.lifecycleOwner = impl;

        addLifecycleObserver();
    }

    public LifecycleHandler(LifecycleOwner impl, Looper looper) {
        super(looper);

        this.lifecycleOwner = impl;

        addLifecycleObserver();
    }

    public LifecycleHandler(LifecycleOwner impl, Looper looper, Callback callback) {
        super(looper, callback);

        this.lifecycleOwner = impl;

        addLifecycleObserver();
    }

    /**
     * 将当前对象设置为lifecycleOwner的观察对象
     */
    private void addLifecycleObserver() {
        // A null owner makes construction fail here with NullPointerException.
        Validate.notNull(lifecycleOwner);
        lifecycleOwner.getLifecycle()
                .addObserver(this);
    }

    /**
     * 当前Activity或Fragment执行onDestroy()方法时回调此方法
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // A null token matches every entry, so all queued messages and runnables are removed.
        removeCallbacksAndMessages(null);
        lifecycleOwner.getLifecycle()
                .removeObserver(this);
    }
}
