package com.velroria.gftsmk.utils;

import android.content.Intent;
import android.os.Environment;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.version.VersionActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

public class BetaBuglyUtil {
    private static String APP_ID = "YOUR_BUGLY_APP_ID";
    private static String TAG = "BetaBuglyUtil";

    public static void init() {
        /**
         * 以下接口需要在Application的attachBaseContext中设置，才能生效
         */
        /**
         *true表示app启动自动初始化升级模块; false不会自动初始化; 开发者如果担心sdk初始化影响app启动速度，可以设置为false
         * 在后面某个时刻手动调用
         */
        Beta.autoInit = true;

        /**
         * true表示初始化时自动检查升级; false表示不会自动检查升级,需要手动调用
         * Beta.checkUpgrade();
         */
        Beta.autoCheckUpgrade = true;

        /**
         * 设置启动延时为5s，APP启动5s后初始化SDK，避免影响APP启动速度;
         * 为保证crashager的工作，Bugly.init一定要在Application的onCreate方法中调用
         */
        Beta.initDelay = 5 * 1000;

        /**
         * 设置通知栏大图标，largeIconId为项目中的图片资源;
         */
        Beta.largeIconId = R.mipmap.ic_gft_logo;

        /**
         * 设置状态栏小图标，smallIconId为项目中的图片资源id;
         */
        Beta.smallIconId = R.mipmap.ic_gft_logo;

        /**
         * 设置sd卡的Download为更新资源保存目录;
         * 后续更新资源会保存在此目录，需要在manifest中添加WRITE_EXTERNAL_STORAGE权限;
         */
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        /**
         * 只允许在MainActivity上显示更新弹窗，其他activity上不显示弹窗;
         * 不设置会默认所有activity都可以显示弹窗;
         */
        Beta.showInterruptedStrategy = false; //不显示升级弹窗
        Beta.canShowUpgradeActs.add(MainActivity.class);

        /**
        *监听 回调
         **/
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                if (strategy != null) {
                    //有更新
                    //跳转更新页面
                    Intent i = new Intent();
                    i.setClass( ContextUtil.getApplicationContext(), VersionActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextUtil.getApplicationContext().startActivity(i);
                }
            }
        };


        /**
         * 已经接入Bugly用户改为在Application中初始化;
         * 调试时将第三个参数改为true，Bugly会输出Log，发布时设置为false;
         */
        Bugly.init(ContextUtil.getApplicationContext(), APP_ID, false);


    }


}
