package com.velroria.gftsmk.activity.security;

import static com.velroria.gftsmk.activity.login.LoginTest.logIn;
import static com.velroria.gftsmk.activity.login.LoginTest.next;
import static com.velroria.gftsmk.activity.login.LoginTest.passwordLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.login.LoginActivity;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.pwd.ChangePwdActivity;
import com.velroria.gftsmk.activity.setting.SettingActivity;
import com.velroria.gftsmk.activity.userinfo.UserInfoActivity;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountSecurityTest extends AppTestBase {

    /** Home → 设置 → 账号安全 (logged in). */
    public static AccountSecurityActivity security() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_main_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next(home, SettingActivity.class)).setup().get();
        setting.findViewById(R.id.activity_setting_account_security).performClick();
        return Robolectric.buildActivity(AccountSecurityActivity.class, next(setting, AccountSecurityActivity.class)).setup().get();
    }

    @Test
    public void rowsOpenTheirScreensAndCancelRemovesTheAccount() {
        logIn("13800000004", "Pwd12345");
        AccountSecurityActivity security = security();
        security.findViewById(R.id.activity_account_security_info).performClick();
        next(security, UserInfoActivity.class);
        security.findViewById(R.id.activity_account_security_changePwd).performClick();
        next(security, ChangePwdActivity.class);

        security.findViewById(R.id.activity_account_security_delete).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(security, LoginActivity.class)).setup().get();
        assertEquals("注销用户成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferencesUtil.getString("x-access-token"));
        assertFalse(passwordLogin(login, "13800000004", "Pwd12345"));
    }
}
