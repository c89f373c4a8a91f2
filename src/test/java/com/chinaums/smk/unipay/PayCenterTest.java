package com.chinaums.smk.unipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chinaums.smk.unipay.activity.paycenter.ActivityCcbWallet;
import com.chinaums.smk.unipay.activity.paycenter.ActivityInputPayPwd;
import com.chinaums.smk.unipay.activity.paycenter.ActivityOrderPayDetail;
import com.chinaums.smk.unipay.activity.paycenter.ActivityPayCenter;
import com.chinaums.smk.unipay.activity.paycenter.ActivityPaySuccess;
import com.chinaums.smk.unipay.activity.paycenter.ActivitySelectPayCard;
import com.chinaums.smk.unipay.activity.paycenter.ActivitySelectPayChannel;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.pay.PaySDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.UniPayRoutes;

/** The unipay SDK's pay center as the app reaches it: PaySDK.orderPay / selectBankCard and their screens. */
public class PayCenterTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;
    private String result;

    @Before
    public void openHostAndLogin() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.48);
        fix.setLongitude(118.09);
        lm.simulateLocation(fix);
        PaySDK.getInstance().init("pay-13900000007", r -> result = r);
        waitFor(() -> result != null);
        assertEquals("{\"code\":0}", result);
        result = null;
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(a.findViewById(id).performClick());
    }

    /** orderPay → pay center (pay/query) → channel rows → card pay detail → PIN screen. */
    private ActivityInputPayPwd toPin(String orderNo, String merchant, String amount, int channels, Activity[] chain) {
        PaySDK.getInstance().orderPay(host, orderNo, r -> result = r);
        ActivityPayCenter center = next(ActivityPayCenter.class);
        TextView store = center.findViewById(R.id.tv_store_name);
        waitFor(() -> merchant.equals(store.getText().toString()));
        EditText amountEdit = center.findViewById(R.id.et_pay_amount);
        assertEquals(amount, amountEdit.getText().toString());
        assertFalse("amount is locked", amountEdit.isEnabled());
        click(center, R.id.btn_pay);
        ActivitySelectPayChannel channel = next(ActivitySelectPayChannel.class);
        ListView rows = channel.findViewById(R.id.lv_card_list);
        assertEquals(channels, rows.getAdapter().getCount());
        click(channel, R.id.btn_add);
        ActivityOrderPayDetail detail = next(ActivityOrderPayDetail.class);
        waitFor(() -> detail.findViewById(R.id.btn_pay).isEnabled());
        assertTrue(((TextView) detail.findViewById(R.id.tv_bank_name)).getText().toString().contains("7001"));
        click(detail, R.id.btn_pay);
        chain[0] = center;
        chain[1] = channel;
        chain[2] = detail;
        return next(ActivityInputPayPwd.class);
    }

    private static void typePin(ActivityInputPayPwd pin, String digits) {
        ((EditText) pin.findViewById(R.id.pay_password)).setText(digits);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void orderPayOverTheCardBalanceDeclinedWrongPinAndCancelledChannelGiveCode1() {
        Activity[] chain = new Activity[3];
        ActivityInputPayPwd pin = toPin("PC2026121801", "厦门轮渡有限公司", "125.00", 2, chain);
        long balance = UniPayRoutes.cardBalance("13900000007", "C701");
        int before = UniPayRoutes.count("pay/pay");
        typePin(pin, "111111");
        waitToast("支付密码错误");
        typePin(pin, "246810");
        waitToast("银行卡余额不足，交易被拒绝");
        assertEquals(before + 2, UniPayRoutes.count("pay/pay"));
        String body = UniPayRoutes.lastBody("pay/pay");
        assertTrue(body, body.contains("PC2026121801") && body.contains("C701") && body.contains("12500"));
        assertEquals(balance, UniPayRoutes.cardBalance("13900000007", "C701"));
        assertFalse("declined: the PIN screen stays", pin.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(result);
        // the user gives up: channel screen cancelled → the pay center tells the caller code 1
        shadowOf(chain[0]).receiveResult(chain[1].getIntent(), Activity.RESULT_CANCELED, null);
        assertNotNull(result);
        assertTrue(result, result.startsWith("{\"code\":1"));
    }

    @Test
    public void orderTheCardCoversPaysShowsSuccessClosesScreensAndGivesCode0() {
        Activity[] chain = new Activity[3];
        ActivityInputPayPwd pin = toPin("PC2026121802", "厦门自来水公司", "36.00", 1, chain);
        long balance = UniPayRoutes.cardBalance("13900000007", "C701");
        typePin(pin, "246810");
        waitFor(pin::isFinishing);
        assertEquals(balance - 3600, UniPayRoutes.cardBalance("13900000007", "C701"));
        ActivityPaySuccess success = next(ActivityPaySuccess.class);
        assertNotNull(success);
        assertNull(result);
        // the PIN screen's RESULT_OK reaches the pay detail, which closes the pay screens
        shadowOf(chain[2]).receiveResult(pin.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> result != null);
        assertTrue(result, result.startsWith("{\"code\":0"));
        assertTrue(chain[0].isFinishing() && chain[1].isFinishing() && chain[2].isFinishing());
    }

    @Test
    public void selectBankCardGivesTappedCardAsJson() {
        PaySDK.getInstance().selectBankCard(host, r -> result = r);
        ActivitySelectPayCard select = next(ActivitySelectPayCard.class);
        ListView rows = select.findViewById(R.id.lv_card_list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertTrue(rows.performItemClick(null, 0, 0));
        assertNotNull(result);
        assertTrue(result, result.contains("\"cardId\":\"C701\"") && result.contains("工商银行"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void intoCcbShowsWalletOrNotOpened() {
        PaySDK.getInstance().intoCCB(host);
        ActivityCcbWallet wallet = next(ActivityCcbWallet.class);
        TextView holder = wallet.findViewById(R.id.tv_ccb_holder);
        waitFor(() -> "周八".equals(holder.getText().toString()));
        assertEquals("6217001930000077771", ((TextView) wallet.findViewById(R.id.tv_ccb_card_no)).getText().toString());
        assertEquals("13900000007", ((TextView) wallet.findViewById(R.id.tv_ccb_phone)).getText().toString());
        assertTrue(UniPayRoutes.lastBody("ws/ccb-second-family/queryAccountInfo").contains("20007"));
        PaySDK.getInstance().init("pay-13900000004", r -> result = r);
        waitFor(() -> result != null);
        PaySDK.getInstance().intoCCB(host);
        ActivityCcbWallet none = next(ActivityCcbWallet.class);
        TextView state = none.findViewById(R.id.tv_ccb_state);
        waitFor(() -> state.getVisibility() == View.VISIBLE && state.getText().toString().equals(app.getString(R.string.ccb_wallet_not_opened)));
        assertEquals(View.GONE, none.findViewById(R.id.ll_ccb_info).getVisibility());
    }
}
