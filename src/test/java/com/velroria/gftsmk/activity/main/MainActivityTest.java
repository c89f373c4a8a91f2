package com.velroria.gftsmk.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chinaums.smk.unipay.activity.account.AccountSecurityActivity;
import com.chinaums.smk.unipay.activity.cardbag.CardBagActivity;
import com.chinaums.smk.unipay.activity.order.ActivityOrderManage;
import com.chinaums.smk.unipay.activity.qrcode.PayCodeActivity;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.gftsmk.activity.welcome.WelcomeActivity;
import com.velroria.gftsmk.service.InitSdkService;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.UniPayRoutes;

public class MainActivityTest extends AppTestBase {
    private void assertEntryOpens(MainActivity home, int button, Class<?> screen) {
        home.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed in at start, the welcome screen hands the user to the pay SDK's sign-in service; the pay entries then open. */
    @Test
    public void entriesOpenTheirScreens() {
        PreferencesUtil.putString("user_account", "13800000001");
        PreferencesUtil.putString("user_psw", "Abc12345");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent sdk = shadowOf(welcome).getNextStartedService();
        while (!InitSdkService.class.getName().equals(sdk.getComponent().getClassName())) {
            sdk = shadowOf(welcome).getNextStartedService();
        }
        int before = UniPayRoutes.count("user/get");
        Robolectric.buildService(InitSdkService.class, sdk).create().startCommand(0, 1);
        waitFor(() -> UniPayRoutes.count("user/get") > before);

        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        assertEntryOpens(home, R.id.btn_main_real_name, RealNameActivity.class);
        assertEntryOpens(home, R.id.btn_main_card_bag, CardBagActivity.class);
        assertEntryOpens(home, R.id.btn_main_pay_code, PayCodeActivity.class);
        assertEntryOpens(home, R.id.btn_main_bill, ActivityOrderManage.class);
        assertEntryOpens(home, R.id.btn_main_account_security, AccountSecurityActivity.class);
    }
}
