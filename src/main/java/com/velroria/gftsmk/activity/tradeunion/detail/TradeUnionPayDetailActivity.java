/*
 * Shows the details of one trade union fee payment record. onCreate inflates the layout and calls
 * initView before initData, so every text view is found before any request can fill it. initData
 * reads the record id from the intent and closes the screen if none was passed. Otherwise it shows
 * the progress dialog and calls selectPayInfo, which posts that id to the order list endpoint and
 * hands the response to a PayDetailObserver built with this activity.
 */
package com.velroria.gftsmk.activity.tradeunion.detail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.activity.party.PayDetailObserver;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.StatusBarUtil;

public class TradeUnionPayDetailActivity extends BaseActivity {

    /**
     * Id taken from the "recordId" intent extra; 0 is the default getIntExtra returns when the
     * extra is absent, and is treated as missing.
     */
    public int recordId;

    /**
     * These views are public, so any class holding a reference to this activity can write their
     * text.
     */
    public TextView tvPayMoney;
    public TextView tvPayTime;
    public TextView tvPartyOffshoot;
    public TextView tvPayPartyName;
    public TextView tvPayPartyPhone;
    public TextView tvPayOrderNo;
    public TextView tvOrderNo;
    public TextView tvPayName;
    public TextView tvPayPhone;
    public TextView tvPayMonth;
    public TextView tvPayStatus;
    public TextView tvPayProject;
    public TextView tvPayType;
    public TextView tvChargeUnit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_union_pay_detail);
        initView();
        initData();
    }

    private void initData() {
        setBaseTitle("缴费详情");
        recordId = getIntent().getIntExtra("recordId", 0);
        // A missing id toasts and finishes the screen. The return keeps the dialog from showing
        // and the query from being sent.
        if (recordId == 0) {
            ToastUtil.showToast("没有找到该条记录");
            finish();
            return;
        }
        ProDialog.show(this);
        selectPayInfo();
    }

    private void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.trade_union_bar_color);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tvPayPartyName = findViewById(R.id.tv_pay_party_name);
        tvPayPartyPhone = findViewById(R.id.tv_pay_party_phone);
        tvPayOrderNo = findViewById(R.id.tv_pay_order_no);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvPayName = findViewById(R.id.tv_pay_name);
        tvPayPhone = findViewById(R.id.tv_pay_phone);
        tvPayMonth = findViewById(R.id.tv_pay_month);
        tvPayStatus = findViewById(R.id.tv_pay_status);
        tvPayProject = findViewById(R.id.tv_pay_project);
        tvPayType = findViewById(R.id.tv_pay_type);
        tvPartyOffshoot = findViewById(R.id.tv_party_offshoot);
        tvChargeUnit = findViewById(R.id.tv_charge_unit);
    }

    /**
     * 查询条目详情
     */
    private void selectPayInfo() {
        // Only the id is sent, to the same list endpoint the record screen uses for a whole year,
        // so the result is narrowed to this one record.
        Map<String, Object> map = new HashMap<>(4);
        map.put("id", recordId);
        HttpManager
                .getInstance()
                .doPostForm("/admin/unionOrder/list", map)
                .to(bindAutoDispose())
                .subscribe(new PayDetailObserver(TradeUnionPayDetailActivity.this));
    }
}
