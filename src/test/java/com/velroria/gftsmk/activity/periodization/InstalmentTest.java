package com.velroria.gftsmk.activity.periodization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.employeehome.DuesTestBase;
import com.velroria.gftsmk.activity.periodization.detail.OrderDetailActivity;
import com.velroria.gftsmk.activity.periodization.order.MyOrderActivity;
import com.velroria.gftsmk.activity.periodization.other.AddAccountActivity;
import com.velroria.gftsmk.activity.periodization.other.OtherAccountActivity;
import com.velroria.gftsmk.view.NormalAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import standin.DuesRoutes;

/** Credit instalments from home → 信用分期: the bill, repaying it, other accounts and their bills. */
public class InstalmentTest extends DuesTestBase {

    @After
    public void realComputationScheduler() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Repaying closes on the 25th of each month (InstalmentDayRuleTest): paying tests run on the 24th. */
    private static void repayingOpen() {
        ShadowDateUtil.day = "24";
    }

    private MyOrderActivity myOrder(String mobile, String password) {
        click(home(mobile, password), R.id.btn_main_my_order);
        return open(MyOrderActivity.class);
    }

    @Test
    public void billDeclinedThenRepaidShowsRepaidOnTheRequery() {
        repayingOpen();
        MyOrderActivity order = myOrder("13800000001", "Abc12345");
        waitFor(() -> "第5期账单".equals(text(order, R.id.tv_order_title)));
        assertEquals("170.19", text(order, R.id.tv_money));
        click(order, R.id.btn_pay);
        JSONObject pay = ysPay(false);
        assertEquals("17019", pay.getString("totalAmount"));
        assertEquals("10", pay.getString("platformAmount")); // 0.10 yuan in fen
        assertEquals("6980", pay.getJSONArray("subOrders").getJSONObject(0).getString("totalAmount"));
        assertEquals("10029", pay.getJSONArray("subOrders").getJSONObject(1).getString("totalAmount"));
        assertFalse(order.isPay);
        assertEquals("170.19", text(order, R.id.tv_money));

        click(order, R.id.btn_pay);
        ysPay(true);
        waitFor(() -> "已还清".equals(text(order, R.id.tv_money)));
        assertEquals(View.GONE, order.btnPay.getVisibility());

        click(order, R.id.cl_call);
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.tv_order_money_status).getVisibility() == View.VISIBLE);
        assertEquals("170.19", text(detail, R.id.tv_order_money));
        assertEquals(View.GONE, detail.btnPay.getVisibility());
    }

    @Test
    public void noBillAsksToBindAnotherPhoneAndPayingDoesNothing() {
        MyOrderActivity order = myOrder("13800000013", "Wu123456");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.tv_content)).getText().toString().contains("未办理分期业务"));
        click(order, R.id.btn_pay); // no bill yet: nothing happens
        assertFalse(order.isPay);
        assertNull(shadowOf(app).peekNextStartedActivity());
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        open(OtherAccountActivity.class); // waits for it
    }

    @Test
    public void otherAccountAddedWithSmsCodeThenItsBillPays() {
        repayingOpen();
        MyOrderActivity order = myOrder("13800000001", "Abc12345");
        click(order, R.id.cl_other);
        OtherAccountActivity others = open(OtherAccountActivity.class);
        click(others, R.id.btnOk);
        AddAccountActivity add = open(AddAccountActivity.class);
        EditText phone = add.findViewById(R.id.tvMobile);
        EditText code = add.findViewById(R.id.tvSms);
        phone.setText("1390000002");
        click(add, R.id.tvSendSms);
        waitToast("手机号格式有误");
        phone.setText("13900000021");
        TestScheduler clock = new TestScheduler(); // the 60 s countdown runs on it
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        click(add, R.id.tvSendSms);
        waitToast("验证码已发送");
        String first = DuesRoutes.smsCode("13900000021", "05");
        clock.triggerActions();
        waitFor(() -> "60秒后重试".equals(text(add, R.id.tvSendSms)));
        click(add, R.id.tvSendSms); // ignored during the countdown
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        waitFor(() -> "获取验证码".equals(text(add, R.id.tvSendSms)));
        assertEquals(first, DuesRoutes.smsCode("13900000021", "05"));
        click(add, R.id.tvSendSms); // a new code after the countdown
        waitFor(() -> !first.equals(DuesRoutes.smsCode("13900000021", "05")));

        code.setText("000000".equals(DuesRoutes.smsCode("13900000021", "05")) ? "111111" : "000000");
        click(add, R.id.btnOk);
        waitToast("验证码错误");
        assertFalse(add.isFinishing());
        code.setText(DuesRoutes.smsCode("13900000021", "05"));
        ((EditText) add.findViewById(R.id.edtRemark)).setText("父亲");
        click(add, R.id.btnOk);
        waitFor(add::isFinishing);

        shadowOf(others).receiveResult(add.getIntent(), 0, null);
        waitFor(() -> others.dataList.size() == 1);
        assertEquals("父亲", others.dataList.get(0).getRemark());
        RecyclerView rows = others.findViewById(R.id.rv);
        clickRow(rows, 0, R.id.btnSee);
        RxJavaPlugins.setComputationSchedulerHandler(null);
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        assertEquals("13900000021", detail.phone);
        waitFor(() -> "119.5".equals(text(detail, R.id.tv_order_money)));
        assertTrue(text(detail, R.id.tv_order_cycle).endsWith("-24"));
        assertEquals(4, detail.adapter.getData().size());
        assertEquals("第3期", detail.dataList.get(2).getMoney());
        click(detail, R.id.btn_pay);
        ysPay(true);
        waitFor(() -> detail.btnPay.getVisibility() == View.GONE);
    }
}
