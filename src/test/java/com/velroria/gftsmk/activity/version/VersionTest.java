package com.velroria.gftsmk.activity.version;

import static com.velroria.gftsmk.activity.login.LoginTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.setting.SettingActivity;
import com.velroria.gftsmk.service.VersionNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;

import standin.AppRoutes;

/** An update offered by Bugly (its cloud is unreachable: the shadow below offers one) is downloaded and installed. */
@Config(shadows = VersionTest.ShadowBeta.class)
public class VersionTest extends AppTestBase {

    /** Test-only shadow of Beta: an upgrade whose package the backend stand-in serves. */
    @Implements(Beta.class)
    public static class ShadowBeta {
        @Implementation
        protected static UpgradeInfo getUpgradeInfo() {
            UpgradeInfo info = new UpgradeInfo(null);
            info.title = "贵服通 2.0";
            info.newFeature = "修复已知问题";
            info.versionName = "2.0.0";
            info.apkUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "/static/app.apk";
            return info;
        }
    }

    @Test
    public void updateDownloadsTheApkWithProgressAndOpensTheInstaller() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_main_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next(home, SettingActivity.class)).setup().get();
        setting.findViewById(R.id.activity_setting_version_msg).performClick();
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, next(setting, VersionActivity.class)).setup().get();
        assertEquals("检查到新版本：贵服通 2.0", ((TextView) version.findViewById(R.id.tv_version2)).getText().toString());
        TextView update = version.findViewById(R.id.btn_update);
        assertEquals("立即更新", update.getText().toString());
        // Robolectric does not run started services: run the one the screen started
        Intent started = shadowOf(version).getNextStartedService();
        assertEquals(VersionNotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(VersionNotificationService.class, started).create().startCommand(0, 1);

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screen's notification permission request
        }
        update.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://com.velroria.gftsmk.fileprovider/appweb_download/gftsmk_2.0.0.apk", installer.getData().toString());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "gftsmk_2.0.0.apk");
        assertArrayEquals(AppRoutes.APK, Files.readAllBytes(apk.toPath()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("下载完成", shadowOf(shadowOf(nm).getNotification(0)).getContentText().toString());
    }
}
