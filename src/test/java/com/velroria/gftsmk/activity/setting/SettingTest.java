package com.velroria.gftsmk.activity.setting;

import static com.velroria.gftsmk.activity.login.LoginTest.logIn;
import static com.velroria.gftsmk.activity.login.LoginTest.next;
import static com.velroria.gftsmk.activity.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.login.LoginActivity;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.version.VersionActivity;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.service.InitResourceService;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.AppRoutes;
import standin.DuesRoutes;

/** Settings screen and the account cancellation request, both from the home screen. */
public class SettingTest extends AppTestBase {

    private static SettingActivity setting() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_main_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, next(home, SettingActivity.class)).setup().get();
    }

    @Test
    public void settingsShowClearCacheMirrorNotificationsOpenPagesAndLogOut() throws Exception {
        logIn("13800000001", "Abc12345");
        // the links the welcome screen's resources service stores
        Robolectric.buildService(InitResourceService.class).create().startCommand(0, 1);
        waitFor(() -> !PreferencesUtil.getString("resource_link").isEmpty());
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new java.io.File(app.getCacheDir(), "img.cache"))) {
            out.write(new byte[2048]);
        }
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SettingActivity setting = setting();
        TextView cache = setting.findViewById(R.id.activity_setting_cache_size);
        assertEquals("2.00KB", cache.getText().toString());
        setting.findViewById(R.id.activity_setting_cache_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_data_clear).performClick();
        assertEquals("0B", cache.getText().toString());
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());

        SwitchCompat msg = setting.findViewById(R.id.activity_setting_msg_switch);
        assertFalse(msg.isChecked());
        // turned on outside the app: coming back ticks the switch and opens no page
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        ReflectionHelpers.callInstanceMethod(setting, "onRestart");
        assertTrue(msg.isChecked());
        assertNull(shadowOf(setting).peekNextStartedActivity());
        msg.setChecked(false);
        msg.setChecked(true);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());

        setting.findViewById(R.id.activity_setting_about_us).performClick();
        Intent page = next(setting, WebActivity.class);
        assertEquals("关于我们", page.getStringExtra("url_name"));
        WebActivity about = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        String url = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        assertFalse(setting.isFinishing());

        setting.findViewById(R.id.activity_setting_version_msg).performClick();
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, next(setting, VersionActivity.class)).setup().get();
        assertEquals("已是最新版本", ((TextView) version.findViewById(R.id.btn_update)).getText().toString());
        assertFalse(version.findViewById(R.id.btn_update).isEnabled());

        setting.findViewById(R.id.activity_setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_logout_confirm).performClick();
        next(setting, LoginActivity.class);
        assertEquals("", PreferencesUtil.getString("x-access-token"));
        assertEquals("", PreferencesUtil.getString("user_info"));
    }

    private CancellationActivity cancellationForm() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_main_cancellation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        return Robolectric.buildActivity(CancellationActivity.class, next(home, CancellationActivity.class)).setup().get();
    }

    private void apply(CancellationActivity form, String phone, String psw, boolean rightCode) {
        type(form, R.id.et_cancellation_phone, phone);
        int sent = ShadowToast.shownToastCount();
        form.findViewById(R.id.tv_code).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > sent);
        assertEquals("验证码发送成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) form.findViewById(R.id.tv_code)).getText().toString().endsWith("秒后重试"));
        type(form, R.id.et_cancellation_code, rightCode ? DuesRoutes.smsCode(phone, "02") : "0");
        type(form, R.id.et_cancellation_psw, psw);
        type(form, R.id.et_cancellation_describe, "不再使用");
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.btn_cancellation).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts && !ShadowToast.getTextOfLatestToast().contains("验证码发送"));
    }

    @Test
    public void cancellationRequestIsFiledOnceWithTheUsersName() {
        logIn("13800000005", "Pwd12345");
        CancellationActivity form = cancellationForm();
        apply(form, "13800000005", "Wrong123", true);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        apply(form, "13800000005", "Pwd12345", false);
        assertEquals("申请失败！", ShadowToast.getTextOfLatestToast());
        apply(form, "13800000005", "Pwd12345", true);
        assertEquals("申请成功，您的申请将在3个工作日内处理！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals("王芳", AppRoutes.cancellation("13800000005").getString("name"));
        assertEquals("0", AppRoutes.cancellation("13800000005").getString("status"));

        apply(cancellationForm(), "13800000005", "Pwd12345", true);
        assertEquals("您的账号正在注销中！将在3个工作日内反馈。", ShadowToast.getTextOfLatestToast());
        apply(cancellationForm(), "13800000006", "Pwd12345", true);
        assertEquals("您的账号不允许被注销！", ShadowToast.getTextOfLatestToast());
    }
}
