package com.velroria.gftsmk.activity.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.employeehome.DuesTestBase;
import com.velroria.gftsmk.activity.employeehome.EmployeeHomeActivity;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.party.bind.PartyBindActivity;
import com.velroria.gftsmk.activity.party.bind.add.PartyBindAddActivity;
import com.velroria.gftsmk.activity.party.detail.PartyPayDetailActivity;
import com.velroria.gftsmk.activity.party.pay.PartyPayActivity;
import com.velroria.gftsmk.activity.party.record.PartyRecordActivity;
import com.velroria.gftsmk.view.PartyBindAlertDialog;
import com.velroria.gftsmk.view.PartyTipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Party dues from home → 员工之家 → 缴纳党费: pay, records, detail, paying for others. */
public class PartyDuesTest extends DuesTestBase {

    private PartyPayActivity partyPay(String mobile, String password) {
        MainActivity home = home(mobile, password);
        click(home, R.id.btn_main_employee_home);
        EmployeeHomeActivity employee = open(EmployeeHomeActivity.class);
        assertEquals("员工之家", text(employee, R.id.tv_title_center));
        click(employee, R.id.tv_party);
        return open(PartyPayActivity.class);
    }

    @Test
    public void monthDuesDeclinedStayUnpaidThenPaidInWholeFen() {
        PartyPayActivity pay = partyPay("13800000001", "Abc12345");
        waitFor(() -> "0.29".equals(text(pay, R.id.tv_party_money)));
        assertEquals("张三", text(pay, R.id.tv_party_name));
        assertEquals("市民卡中心第一党支部", text(pay, R.id.tv_party_branch));

        click(pay, R.id.btn_pay);
        JSONObject order = ysPay(false);
        // 0.29 yuan is 29 fen (0.29 * 100 would give 28.999…)
        assertEquals("29", order.getString("totalAmount"));
        assertEquals("29", order.getJSONArray("subOrders").getJSONObject(0).getString("totalAmount"));
        assertEquals("898520100010001", order.getJSONArray("subOrders").getJSONObject(0).getString("mid"));
        assertFalse(pay.isPay);
        assertEquals("立即缴费", text(pay, R.id.btn_pay));

        click(pay, R.id.btn_pay);
        ysPay(true);
        waitFor(() -> "已缴费".equals(text(pay, R.id.btn_pay)));
        assertFalse(pay.btnPay.isEnabled());
    }

    @Test
    public void recordsByYearPickOneOrAllThenPaidRowOpensDetail() {
        PartyPayActivity pay = partyPay("13800000014", "Zl123456");
        waitFor(() -> pay.recordId != null);
        click(pay, R.id.btn_switch_party);
        PartyRecordActivity records = open(PartyRecordActivity.class);
        waitFor(() -> !records.dataList.isEmpty()); // this year's periods, this month's among them

        // year picker: 2012 … this year; 2025 has no dues yet, 2026 has 2026-10 (paid), -11, -12
        pickYear(records, R.id.tv_select_year, "2025");
        ListAdapter years = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2012 + 1, years.getCount());
        assertEquals("2012", String.valueOf(years.getItem(0)));
        waitFor(() -> records.dataList.isEmpty() && "0.0".equals(text(records, R.id.tv_party_total)));
        pickYear(records, R.id.tv_select_year, "2026");
        waitFor(() -> records.dataList.size() == 3);
        assertEquals("0.87", text(records, R.id.tv_party_total));

        click(records, R.id.btn_one_key_pay);
        waitToast("至少选择一项");
        click(records, R.id.iv_choose_all);
        assertEquals("￥0.58", text(records, R.id.tv_total_money));
        click(records, R.id.iv_choose_all);
        assertEquals("￥0.0", text(records, R.id.tv_total_money));
        click(records, R.id.iv_choose_all);
        clickRow(records.rvRecord, 2, R.id.cb_choose); // untick 2026-12
        assertEquals("￥0.29", text(records, R.id.tv_total_money));
        assertFalse(((CheckBox) records.findViewById(R.id.iv_choose_all)).isChecked());

        click(records, R.id.btn_one_key_pay); // pays 2026-11
        ysPay(true);
        waitFor(() -> "1".equals(records.dataList.get(1).getPayStatus()));
        assertEquals("0", records.dataList.get(2).getPayStatus());
        clickRow(records.rvRecord, 2, R.id.btn_pay); // the row's own button pays 2026-12
        ysPay(true);
        waitFor(() -> records.isPayAll);
        click(records, R.id.btn_one_key_pay);
        waitToast("所有记录均已缴费");

        clickRow(records.rvRecord, 1, R.id.btn_pay); // paid: opens the detail
        PartyPayDetailActivity detail = open(PartyPayDetailActivity.class);
        waitFor(() -> "0.29".equals(text(detail, R.id.tv_pay_money)));
        int[] fields = {R.id.tv_pay_order_no, R.id.tv_pay_time, R.id.tv_pay_party_name, R.id.tv_pay_party_phone,
                R.id.tv_pay_order, R.id.tv_pay_name, R.id.tv_charge_unit, R.id.tv_pay_phone, R.id.tv_pay_month,
                R.id.tv_pay_status, R.id.tv_pay_project, R.id.tv_pay_type, R.id.tv_pay_offshoot_party};
        for (int id : fields) {
            assertFalse(text(detail, id).isEmpty());
        }
        assertEquals("2026-11", text(detail, R.id.tv_pay_month));
        assertEquals("已缴费", text(detail, R.id.tv_pay_status));
        assertEquals("13800000014", text(detail, R.id.tv_pay_phone));
        clickRow(records.rvRecord, 0, R.id.btn_pay); // 2026-10, paid before: its order
        PartyPayDetailActivity earlier = open(PartyPayDetailActivity.class);
        waitFor(() -> "DF202610160930002".equals(text(earlier, R.id.tv_pay_order_no)));
        assertEquals("2026-10-16 09:30:00", text(earlier, R.id.tv_pay_time));

        PartyPayDetailActivity noId = Robolectric.buildActivity(PartyPayDetailActivity.class).setup().get();
        assertEquals("没有找到该条记录", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(noId.isFinishing());
    }

    @Test
    public void bindAddChecksInputThenBindsAMemberWhoseRecordsOpen() {
        PartyPayActivity pay = partyPay("13800000001", "Abc12345");
        waitFor(() -> pay.recordId != null);
        click(pay, R.id.btn_switch_record);
        PartyBindActivity binds = open(PartyBindActivity.class);
        click(binds, R.id.btnAdd);
        PartyBindAddActivity add = open(PartyBindAddActivity.class);
        EditText name = add.findViewById(R.id.edtName);
        EditText number = add.findViewById(R.id.edtNumber);
        String[][] bad = {{"", "520102199202021119", "请输入姓名"}, {"李四", " ", "请输入身份证号"},
                {"李四", "520102199202021118", "身份证号格式不正确"}};
        for (String[] typed : bad) {
            name.setText(typed[0]);
            number.setText(typed[1]);
            click(add, R.id.btnSubmit);
            assertEquals(typed[2], String.valueOf(ShadowToast.getTextOfLatestToast()));
        }
        name.setText("李四");
        number.setText("520102199202021119");
        click(add, R.id.btnSubmit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PartyBindAlertDialog
                && ((PartyBindAlertDialog) ShadowDialog.getLatestDialog()).activity == add);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("市民卡中心第二党支部", ((TextView) confirm.findViewById(R.id.tv_party_branch)).getText().toString());
        confirm.findViewById(R.id.btnSubmit).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(binds).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> binds.dataList.size() == 1);
        assertEquals("520102199202021119", binds.dataList.get(0).getNumber());
        clickRow(binds.rvBind, 0, R.id.btnCheck);
        PartyRecordActivity records = open(PartyRecordActivity.class);
        assertEquals("李四党费记录", text(records, R.id.tv_title_center));
        waitFor(() -> !records.dataList.isEmpty());
        pickYear(records, R.id.tv_select_year, "2026");
        waitFor(() -> records.dataList.size() == 2 && records.dataList.get(0).getOrderAmount() == 12.5);
    }

    @Test
    public void noIdOrNotAMemberSeesTheTipAndLeaves() {
        for (String[] user : new String[][]{{"13800000002", "Xyz12345"}, {"13800000013", "Wu123456"}}) {
            PartyPayActivity pay = partyPay(user[0], user[1]);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PartyTipDialog
                    && ((PartyTipDialog) ShadowDialog.getLatestDialog()).activity == pay);
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) tip.findViewById(R.id.tv_party_tips)).getText().toString().contains("党费缴纳仅供党员使用"));
            tip.findViewById(R.id.btnSubmit).performClick();
            assertTrue(pay.isFinishing());
        }
    }
}
