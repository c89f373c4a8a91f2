package com.velroria.gftsmk.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.RxBus;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 版本更新：收到 RxBus 的 "start_down_apk" 后通过 Bugly 下载新版本安装包，
 * 在通知栏显示下载进度，下载完成后安装。
 */
public class VersionNotificationService extends Service {
    private static final String TAG = "VersionNotification";
    private static final String CHANNEL_ID = "gft_version";
    private static final int NOTIFICATION_ID = 1001;

    private Disposable disposable;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_gft_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在下载新版本")
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        disposable = RxBus.getInstance().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if ("start_down_apk".equals(event)) {
                        startDownload();
                    }
                });
    }

    private void startDownload() {
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                long total = task.getTotalLength();
                int progress = total > 0 ? (int) (task.getSavedLength() * 100 / total) : 0;
                builder.setProgress(100, progress, total <= 0)
                        .setContentText("正在下载新版本 " + progress + "%");
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            }

            @Override
            public void onCompleted(DownloadTask task) {
                notificationManager.cancel(NOTIFICATION_ID);
                Beta.installApk(task.getSaveFile());
                stopSelf();
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                LogUtil.e(TAG, "download failed " + code + " " + extMsg);
                builder.setOngoing(false).setProgress(0, 0, false).setContentText("下载失败，请稍后重试");
                notificationManager.notify(NOTIFICATION_ID, builder.build());
                stopSelf();
            }
        });
        builder.setProgress(100, 0, true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        Beta.startDownload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Beta.unregisterDownloadListener();
    }
}
