package com.velroria.gftsmk.activity.tradeunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.employeehome.DuesTestBase;
import com.velroria.gftsmk.activity.employeehome.EmployeeHomeActivity;
import com.velroria.gftsmk.activity.tradeunion.bind.TradeUnionBindActivity;
import com.velroria.gftsmk.activity.tradeunion.detail.TradeUnionPayDetailActivity;
import com.velroria.gftsmk.activity.tradeunion.pay.TradeUnionPayActivity;
import com.velroria.gftsmk.activity.tradeunion.record.TradeUnionRecordActivity;
import com.velroria.gftsmk.view.PartyBindAlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Trade-union dues from home → 员工之家 → 工会缴费: half-year pay, records, detail, paying for others. */
public class TradeUnionDuesTest extends DuesTestBase {

    private TradeUnionPayActivity unionPay(String mobile, String password) {
        click(home(mobile, password), R.id.btn_main_employee_home);
        EmployeeHomeActivity employee = open(EmployeeHomeActivity.class);
        click(employee, R.id.tv_union);
        return open(TradeUnionPayActivity.class);
    }

    @Test
    public void halfYearDuesDeclinedThenPaid() {
        TradeUnionPayActivity pay = unionPay("13800000001", "Abc12345");
        waitFor(() -> "30.0".equals(text(pay, R.id.tv_party_money)));
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) >= 6 ? "下半年" : "上半年") + "工会会员会费（元）",
                text(pay, R.id.tv_party_title));
        click(pay, R.id.btn_pay);
        JSONObject order = ysPay(false);
        assertEquals("3000", order.getString("totalAmount"));
        assertEquals("会费支付", order.getString("orderDesc"));
        assertEquals("898520100020001", order.getJSONArray("subOrders").getJSONObject(0).getString("mid"));
        assertEquals("立即缴费", text(pay, R.id.btn_pay));
        click(pay, R.id.btn_pay);
        ysPay(true);
        waitFor(() -> "已缴费".equals(text(pay, R.id.btn_pay)));
    }

    @Test
    public void zeroDuesOnlyToast() {
        TradeUnionPayActivity pay = unionPay("13800000013", "Wu123456");
        waitFor(() -> pay.recordId != null);
        click(pay, R.id.btn_pay);
        waitToast("缴费金额不能小于0");
        assertFalse(pay.isPay);
        assertNull("no pay screen", shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void recordsPayAllThenPaidRowOpensDetailAndPayScreenReloads() {
        TradeUnionPayActivity pay = unionPay("13800000014", "Zl123456");
        waitFor(() -> pay.recordId != null);
        click(pay, R.id.btn_check_record);
        TradeUnionRecordActivity records = open(TradeUnionRecordActivity.class);
        waitFor(() -> !records.dataList.isEmpty()); // this year's half years
        pickYear(records, R.id.tv_year, "2026");
        waitFor(() -> records.dataList.size() == 2); // 2026-01, 2026-07
        assertEquals("会费记录", text(records, R.id.tv_title_center));
        assertEquals("51.0", text(records, R.id.tv_party_money_total));
        click(records, R.id.iv_choose_all);
        assertEquals("￥51.0", text(records, R.id.tv_all_money));
        click(records, R.id.iv_choose_all);
        assertEquals("￥0.0", text(records, R.id.tv_all_money));
        click(records, R.id.iv_choose_all);
        click(records, R.id.btn_one_key_pay);
        JSONObject order = ysPay(true);
        assertEquals("5100", order.getString("totalAmount"));
        assertEquals(2, order.getJSONArray("subOrders").size());
        waitFor(() -> records.isPayAll);
        click(records, R.id.btn_one_key_pay);
        waitToast("所有记录均已缴费");

        clickRow(records.rvRecord, 0, R.id.btn_pay);
        TradeUnionPayDetailActivity detail = open(TradeUnionPayDetailActivity.class);
        waitFor(() -> "25.5".equals(text(detail, R.id.tv_pay_money)));
        assertEquals("2026-01", text(detail, R.id.tv_pay_month));
        assertEquals("工会会费", text(detail, R.id.tv_pay_project));
        assertEquals("市民卡中心工会", text(detail, R.id.tv_pay_party_name));

        // back on the pay screen, this half year shows as this year's records list it
        pickYear(records, R.id.tv_year, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        boolean paid = "1".equals(records.dataList.get(records.dataList.size() - 1).getPayStatus());
        records.onBackPressed();
        pay.btnPay.setText("");
        shadowOf(pay).receiveResult(records.getIntent(), shadowOf(records).getResultCode(), null);
        waitFor(() -> (paid ? "已缴费" : "立即缴费").equals(text(pay, R.id.btn_pay)));
    }

    @Test
    public void bindAddsAMemberOnceAndThePayScreenReloads() {
        TradeUnionPayActivity pay = unionPay("13800000001", "Abc12345");
        waitFor(() -> pay.recordId != null);
        for (int round = 0; round < 2; round++) {
            click(pay, R.id.btn_add_people);
            TradeUnionBindActivity bind = open(TradeUnionBindActivity.class);
            ((EditText) bind.findViewById(R.id.edtName)).setText("李四");
            ((EditText) bind.findViewById(R.id.edtNumber)).setText(round == 0 ? "52010219920202111" : "520102199202021119");
            click(bind, R.id.btnSubmit);
            if (round == 0) {
                waitToast("身份证号格式不正确");
                ((EditText) bind.findViewById(R.id.edtNumber)).setText("520102199202021119");
                click(bind, R.id.btnSubmit);
            }
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PartyBindAlertDialog
                    && ((PartyBindAlertDialog) ShadowDialog.getLatestDialog()).activity == bind);
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.btnSubmit).performClick();
            if (round == 0) {
                waitFor(bind::isFinishing);
                assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
                pay.tvPartyName.setText("");
                shadowOf(pay).receiveResult(bind.getIntent(), Activity.RESULT_OK, null);
                waitFor(() -> "张三".equals(text(pay, R.id.tv_party_name)));
            } else {
                waitToast("该人员已添加");
                assertFalse(bind.isFinishing());
            }
        }
    }
}
