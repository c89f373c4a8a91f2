package com.velroria.gftsmk.activity.pwd;

import static com.velroria.gftsmk.activity.login.LoginTest.logIn;
import static com.velroria.gftsmk.activity.login.LoginTest.next;
import static com.velroria.gftsmk.activity.login.LoginTest.type;
import static com.velroria.gftsmk.activity.security.AccountSecurityTest.security;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.security.AccountSecurityActivity;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangePwdTest extends AppTestBase {

    private static String change(Intent screen, String old, String now) {
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, screen).setup().get();
        type(change, R.id.activity_change_pwd_old, old);
        type(change, R.id.activity_change_pwd_new, now);
        int toasts = ShadowToast.shownToastCount();
        change.findViewById(R.id.activity_change_pwd_confirm).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newPasswordIsCheckedSetAndKeptPlain() {
        logIn("13800000007", "Pwd12345");
        AccountSecurityActivity security = security();
        security.findViewById(R.id.activity_account_security_changePwd).performClick();
        Intent screen = next(security, ChangePwdActivity.class);
        assertEquals("原密码不能为空！", change(screen, "", "Chg12345"));
        assertEquals("新密码不能为空！", change(screen, "Pwd12345", ""));
        assertEquals("输入密码格式不正确，请重新输入!", change(screen, "Pwd12345", "12345"));
        assertEquals("新密码与原密码相同!", change(screen, "Pwd12345", "Pwd12345"));
        assertEquals("修改密码失败:原密码错误", change(screen, "Bad12345", "Chg12345"));
        assertEquals("修改密码成功", change(screen, "Pwd12345", "Chg12345"));
        assertEquals("Chg12345", PreferencesUtil.getString("user_psw"));
        PreferencesUtil.removeAll();
        logIn("13800000007", "Chg12345");
    }
}
