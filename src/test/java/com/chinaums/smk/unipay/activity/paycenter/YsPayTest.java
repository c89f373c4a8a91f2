package com.chinaums.smk.unipay.activity.paycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.activity.employeehome.DuesTestBase;
import com.velroria.pay.PaySDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.YsPayRoutes;
import unnamed.UnionPayStarter;

/** PaySDK.ysPay's other rows: the cloud quick pass control (12) and the CITIC account with its PIN (13). */
public class YsPayTest extends DuesTestBase {
    private static final String ORDER = "{\"mchntOrderNo\":\"%s\",\"mchntNo\":\"M01\",\"tid\":\"T01\",\"orderDesc\":\"测试\","
            + "\"totalAmount\":1200,\"originalAmount\":1200,\"platformAmount\":0%s}";
    private String result;

    private ActivityController<ActivityYsPay> ysPay(String json) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaySDK.getInstance().ysPay(host, json, r -> result = r);
        return start(ActivityYsPay.class);
    }

    @Test
    public void cloudQuickPassGetsTheTnReportsTheControlResultAndUnpaidBackGivesCode1() {
        ActivityController<ActivityYsPay> controller = ysPay(String.format(ORDER, "YS-T1", ""));
        ActivityYsPay ys = controller.get();
        ListView rows = ys.findViewById(R.id.lv_card_list);
        assertEquals(3, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(2);
        click(ys, R.id.btn_add);
        waitFor(() -> !ys.payCompleted);
        assertEquals("03", JSON.parseObject(YsPayRoutes.lastBody("order/ys/createOrder")).getString("payType"));
        assertEquals("TN" + YsPayRoutes.lastOrderNo(), UnionPayStarter.lastTn());
        ys.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        assertEquals("云闪付支付失败！", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        waitFor(() -> ys.payCompleted);
        assertFalse(ys.isFinishing());
        ys.onBackPressed();
        assertTrue(result, result.startsWith("{\"code\":1"));
    }

    private static void typePin(ActivityInputPayPwdZx pin, String digits) {
        pin.keyboard.clearInput();
        for (char c : digits.toCharArray()) {
            pin.keyboard.input(c);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void citicRowRefusesAWrongPinThenPaysAndDoneGivesCode0() {
        String zx = ",\"zxPayInfo\":{\"id\":\"10001\",\"userId\":\"ZX10001\",\"amount\":\"12.00\",\"bussId\":\"B2026\"}";
        ActivityController<ActivityYsPay> controller = ysPay(String.format(ORDER, "YS-T2", zx));
        ActivityYsPay ys = controller.get();
        ListView rows = ys.findViewById(R.id.lv_card_list);
        waitFor(() -> rows.getAdapter().getCount() == 4); // registered: the CITIC row
        shadowOf(rows).performItemClick(3);
        click(ys, R.id.btn_add);
        ActivityInputPayPwdZx pin = open(ActivityInputPayPwdZx.class);
        assertEquals("12.00", ((android.widget.TextView) pin.findViewById(R.id.tv_order_amount)).getText().toString());

        typePin(pin, "111111");
        waitFor(() -> YsPayRoutes.lastBody("zh/citic/trade/status/query") != null);
        waitToast("支付未完成");
        assertFalse("refused: the PIN screen stays", pin.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());

        typePin(pin, "135790");
        waitFor(pin::isFinishing);
        assertEquals(JSON.parseObject(YsPayRoutes.lastBody("zh/citic/pre/pay")).getString("password"),
                "d3786ec2413a8cd9413bfcb24be95a73"); // MD5 of the PIN
        ActivityYsPaySuccess done = open(ActivityYsPaySuccess.class);
        assertEquals("商户业务订单号：B2026", text(done, R.id.tv_store_name));
        shadowOf(ys).receiveResult(pin.getIntent(), shadowOf(pin).getResultCode(), null);
        assertTrue(ys.isFinishing());
        assertNull(result);
        click(done, R.id.btn_complete);
        assertTrue(result, result.startsWith("{\"code\":0"));
    }
}
