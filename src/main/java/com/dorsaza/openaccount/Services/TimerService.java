package com.dorsaza.openaccount.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.config.PrefsConfig;

/**
 * Watches the module's idle time: once the time since the last touch or key
 * (PrefsConfig.lastUpdateTime) passes the session timeout, it broadcasts the common_timeout action
 * once and stops. The clock starts when the service starts.
 */
public class TimerService extends Service {
    private static final long CHECK_INTERVAL_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - PrefsConfig.lastUpdateTime > PrefsConfig.sessionTimeoutMs) {
                Intent intent = new Intent(getString(R.string.common_timeout));
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                stopSelf();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PrefsConfig.lastUpdateTime = System.currentTimeMillis();
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_INTERVAL_MS);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
