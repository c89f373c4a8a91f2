package com.velroria.gftsmk.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.NotificationUtil;
import com.velroria.gftsmk.utils.RxBus;
import com.velroria.gftsmk.utils.ToastUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新：收到 RxBus 的 "start_down_apk" 后下载 Bugly 升级信息中的 apkUrl，
 * 通过 NotificationUtil 在通知栏显示下载进度，下载完成后调起安装。
 */
public class VersionNotificationService extends Service {
    private static final String TAG = "VersionNotification";
    private static final int MB = 1024 * 1024;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private NotificationUtil notificationUtil;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        disposables.add(RxBus.getInstance().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if ("start_down_apk".equals(event)) {
                        startDownload();
                    }
                }));
    }

    private void startDownload() {
        UpgradeInfo info = Beta.getUpgradeInfo();
        if (info == null) {
            return;
        }
        notificationUtil = new NotificationUtil(this);
        notificationUtil.showNotification();
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "gftsmk_" + info.versionName + ".apk");
        disposables.add(Observable.<long[]>create(emitter -> {
            Request request = new Request.Builder().url(info.apkUrl).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                long saved = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        saved += n;
                        if (saved / MB != (saved - n) / MB || saved == total) {
                            emitter.onNext(new long[]{saved, total});
                        }
                    }
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> notificationUtil.updateProgress((int) (p[1] / MB), (int) (p[0] / MB)),
                        e -> {
                            LogUtil.e(TAG, "download failed " + e.getMessage());
                            ToastUtil.showToast("下载失败，请稍后重试");
                            stopSelf();
                        },
                        () -> {
                            notificationUtil.updateOver();
                            installApk(apk);
                            stopSelf();
                        }));
    }

    private void installApk(File apk) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
