package com.velroria.gftsmk.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.version.VersionActivity;

import java.util.Map;

public class NotificationUtil {

    private static final String MESSAGES_CHANNEL = "messages";
    private Context mContext;
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    //新消息通知Id
    private static final int NEW_MESSAGE_ID = 0;
    private Map<Integer, Notification> map;

    public NotificationUtil(Context context) {
        map = null;
        mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //没传入自定义名称，使用默认名称。
                String appName = mContext.getString(R.string.app_name);

                NotificationChannel channel = new NotificationChannel(MESSAGES_CHANNEL,
                        appName, NotificationManager.IMPORTANCE_HIGH);

                manager = mContext.getSystemService(NotificationManager.class);
                manager.createNotificationChannel(channel);
        } else {

            manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }

    }


    public void showNotification() {

         builder = new NotificationCompat.Builder(mContext, MESSAGES_CHANNEL);

        Intent notificationIntent = new Intent();

        notificationIntent.setClass(mContext, VersionActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentText("正在下载贵服通APP")
                .setContentTitle("正在下载中...")
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true);


    }

    public void updateProgress(int max, int progress) {
        if (builder != null) {
            builder.setProgress(max, progress, false);
            builder.setContentText("下载" + progress + "MB/共" + max + "MB");
            manager.notify(NEW_MESSAGE_ID, builder.build());
        }

    }

    /**
     * 下载完成
     */
    public void updateOver(){
        if (builder != null) {
            builder.setContentText("下载完成");
            manager.notify(NEW_MESSAGE_ID, builder.build());
        }
    }
}
