package com.velroria.gftsmk.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.chinaums.smk.unipay.activity.account.AccountSecurityActivity;
import com.chinaums.smk.unipay.activity.cardbag.CardBagActivity;
import com.chinaums.smk.unipay.activity.order.ActivityOrderManage;
import com.chinaums.smk.unipay.activity.qrcode.PayCodeActivity;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.pay.PaySDK;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {
    private String result;

    private void assertEntryOpens(MainActivity home, int button, Class<?> screen) {
        home.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEntryOpens(home, R.id.btn_main_real_name, RealNameActivity.class);

        PaySDK.getInstance().init("pay-13800000001", r -> result = r);
        waitFor(() -> result != null);
        assertEntryOpens(home, R.id.btn_main_card_bag, CardBagActivity.class);
        assertEntryOpens(home, R.id.btn_main_pay_code, PayCodeActivity.class);
        assertEntryOpens(home, R.id.btn_main_bill, ActivityOrderManage.class);
        assertEntryOpens(home, R.id.btn_main_account_security, AccountSecurityActivity.class);
    }
}
