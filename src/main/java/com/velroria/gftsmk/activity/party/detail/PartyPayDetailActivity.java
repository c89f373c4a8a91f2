/*
 * Shows the details of one party-fee payment record. The record id comes from the launching
 * intent. A progress dialog is shown, and the id is posted to the order list endpoint, with the
 * response handed to a PayDetailObserver that is given this activity. initView must run before
 * initData so that every text view is bound before the request can return. The text views are
 * public fields, so code in another package, such as that observer, can reach them.
 */
package com.velroria.gftsmk.activity.party.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.activity.party.PayDetailObserver;
import com.velroria.gftsmk.utils.StatusBarUtil;
import com.velroria.gftsmk.utils.ToastUtil;

public class PartyPayDetailActivity extends BaseActivity {

    /**
     * Zero means the intent carried no "recordId" extra, because zero is the default passed to
     * getIntExtra.
     */
    public int recordId;//订单id
    public TextView tvOrderNo;//缴费详情 - 订单号
    public TextView tvPayMoney;//缴费详情 - 缴费金额
    public TextView tvPayTime;//缴费详情 - 缴费时间
    public TextView tvPayPartyName;//缴费详情 - 所属党支部
    public TextView tvPayPartyPhone;//缴费详情 - 支部联系电话
    public TextView tvPayOrderNo;//缴费详情 - 订单号
    public TextView tvPayName;//缴费详情 - 党员姓名
    public TextView tvChargeUnit; //开票单位
    public TextView tvPayPhone;//缴费详情 - 联系电话
    public TextView tvPayMonth;//缴费详情 - 缴费月份
    public TextView tvPayStatus;//缴费详情 - 缴费状态
    public TextView tvPayProject;//缴费详情 - 缴费项目
    public TextView tvPayType;//缴费详情 - 缴费类型
    public TextView tvPartyOffshoot;//缴费详情 - 始建支部

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or findViewById would find nothing.
        setContentView(R.layout.activity_pay_detail);
        initView();
        initData();
    }

    private void initData() {
        setBaseTitle("缴费详情");
        recordId = getIntent().getIntExtra("recordId", 0);
        // Without a record id there is nothing to query, so the screen closes. The return keeps
        // the dialog and the request from starting after finish().
        if (recordId == 0) {
            ToastUtil.showToast("没有找到该条记录");
            finish();
            return;
        }
        ProDialog.show(this);
        selectPayInfo();
    }

    private void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tvPayPartyName = findViewById(R.id.tv_pay_party_name);
        tvPayPartyPhone = findViewById(R.id.tv_pay_party_phone);
        // Both this field and tvOrderNo are labelled as the order number, but they bind to
        // different views: tv_pay_order here and tv_pay_order_no on the next line.
        tvPayOrderNo = findViewById(R.id.tv_pay_order);
        tvOrderNo = findViewById(R.id.tv_pay_order_no);
        tvPayName = findViewById(R.id.tv_pay_name);
        tvPayPhone = findViewById(R.id.tv_pay_phone);
        tvPayMonth = findViewById(R.id.tv_pay_month);
        tvPayStatus = findViewById(R.id.tv_pay_status);
        tvPayProject = findViewById(R.id.tv_pay_project);
        tvPayType = findViewById(R.id.tv_pay_type);
        tvPartyOffshoot = findViewById(R.id.tv_pay_offshoot_party);
        tvChargeUnit = findViewById(R.id.tv_charge_unit);
    }

    /**
     * 查询缴费信息
     */
    private void selectPayInfo() {
        // The map holds only the record id, so the initial capacity of 4 is more than enough.
        Map<String, Object> param = new HashMap<>(4);
        param.put("id", recordId);
        HttpManager.getInstance().doPostForm("/admin/partyOrder/list", param).to(bindAutoDispose()).subscribe(new PayDetailObserver(this));
    }
}
