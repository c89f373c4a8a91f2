package com.velroria.gftsmk.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.setting.SettingActivity;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppRoutes;

/** Login (SMS and password), register, forgotten password and the TV QR login. */
public class LoginTest extends AppTestBase {

    /** Home → 设置 → 账号安全 while logged out opens the login screen. */
    public static LoginActivity loginScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_main_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next(home, SettingActivity.class)).setup().get();
        setting.findViewById(R.id.activity_setting_account_security).performClick();
        return Robolectric.buildActivity(LoginActivity.class, next(setting, LoginActivity.class)).setup().get();
    }

    public static Intent next(Activity activity, Class<?> target) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Password login on the login screen; true when it opened home. */
    public static boolean passwordLogin(LoginActivity login, String mobile, String psw) {
        while (shadowOf(login).getNextStartedActivity() != null) {
            // drop screens started earlier (the list is the app's, not this screen's)
        }
        login.findViewById(R.id.tv_login_psw).performClick();
        type(login, R.id.et_login_psw_phone, mobile);
        type(login, R.id.et_login_psw, psw);
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        return shadowOf(login).peekNextStartedActivity() != null;
    }

    /** Logs a seeded user in through the login screen. */
    public static void logIn(String mobile, String psw) {
        LoginActivity login = loginScreen();
        assertTrue(passwordLogin(login, mobile, psw));
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the home screen it opened: later waits look for the next screen
        }
    }

    /** The stand-in's SMS inbox, read by SMSContentObserver. */
    public static class SmsInbox extends ContentProvider {
        static String body;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"address", "body"});
            c.addRow(new Object[]{"106900000000", body});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void smsLoginFillsTheCodeFromTheInboxAndStoresTheUser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        LoginActivity login = loginScreen();
        type(login, R.id.et_login_phone_sms, "1380000000");
        login.findViewById(R.id.tv_login_send_sms).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_phone_sms, "13800000001");
        login.findViewById(R.id.tv_login_send_sms).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((TextView) login.findViewById(R.id.tv_login_send_sms)).getText().toString().endsWith("秒后重试"));
        SmsInbox.body = "【市民服务】您的登录验证码为" + AppRoutes.sentCode("13800000001", "1") + "，5分钟内有效。";
        login.getContentResolver().notifyChange(Uri.parse("content://sms/inbox/1"), null);
        waitFor(() -> ((EditText) login.findViewById(R.id.et_login_sms)).getText().length() == 6);

        login.findViewById(R.id.btn_login).performClick();
        next(login, MainActivity.class);
        assertFalse(PreferencesUtil.getString("x-access-token").isEmpty());
        assertEquals("10001", PreferencesUtil.getString("userId"));
        assertEquals("张三", JSON.parseObject(PreferencesUtil.getString("user_info")).getString("realName"));
        assertEquals("13800000001", PreferencesUtil.getString("user_account"));
    }

    @Test
    public void passwordLoginKeepsThePlainPasswordAndRejectsBadInput() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_login_psw).performClick();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(passwordLogin(login, "12345", "Abc12345"));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(passwordLogin(login, "13800000001", "Wrong123"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(passwordLogin(login, "13800000001", "Abc12345"));
        assertEquals("Abc12345", PreferencesUtil.getString("user_psw"));
        assertEquals("13800000001", PreferencesUtil.getString("user_account"));
    }

    @Test
    public void registeredUserCanLogIn() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.rl_register).performClick();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next(login, RegisterActivity.class)).setup().get();
        assertFalse(reg.findViewById(R.id.btn_login).isEnabled());
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(reg.findViewById(R.id.btn_login).isEnabled());

        type(reg, R.id.et_reg_phone, "13800000001"); // taken
        reg.findViewById(R.id.tv_reg_send_sms).performClick();
        waitFor(() -> AppRoutes.sentCode("13800000001", "0") != null);
        type(reg, R.id.et_reg_sms, AppRoutes.sentCode("13800000001", "0"));
        type(reg, R.id.et_reg_psw, "New12345");
        reg.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(reg, R.id.et_reg_phone, "13900001111");
        reg.findViewById(R.id.tv_reg_send_sms).performClick();
        waitFor(() -> AppRoutes.sentCode("13900001111", "0") != null);
        type(reg, R.id.et_reg_sms, AppRoutes.sentCode("13900001111", "0"));
        type(reg, R.id.et_reg_psw, "short");
        reg.findViewById(R.id.btn_login).performClick();
        assertEquals("输入密码格式不正确，请重新输入!", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_reg_psw, "New12345");
        type(reg, R.id.et_reg_invite_code, "INV001");
        reg.findViewById(R.id.btn_login).performClick();
        waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(passwordLogin(login, "13900001111", "New12345"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_login_forget_psw).performClick();
        ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class, next(login, ForgetPswActivity.class)).setup().get();
        type(forget, R.id.et_forget_phone, "13800000003");
        forget.findViewById(R.id.tv_reg_code).performClick();
        waitFor(() -> AppRoutes.sentCode("13800000003", "2") != null);
        String code = AppRoutes.sentCode("13800000003", "2");
        type(forget, R.id.et_reg_code, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_reg_psw, "Reset123");
        forget.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.et_reg_code, AppRoutes.sentCode("13800000003", "2"));
        forget.findViewById(R.id.btn_login).performClick();
        waitFor(forget::isFinishing);

        assertFalse(passwordLogin(login, "13800000003", "Pwd12345"));
        assertTrue(passwordLogin(login, "13800000003", "Reset123"));
    }

    @Test
    public void tvLoginConfirmsTheScannedCode() {
        logIn("13800000001", "Abc12345");
        TVLoginActivity unknown = Robolectric.buildActivity(TVLoginActivity.class,
                new Intent().putExtra("qrResult", "tvlogin-unknown")).setup().get();
        unknown.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "二维码无效或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());

        TVLoginActivity tv = Robolectric.buildActivity(TVLoginActivity.class,
                new Intent().putExtra("qrResult", "tvlogin-7f3a9c")).setup().get();
        tv.findViewById(R.id.btn_login).performClick();
        waitFor(tv::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
