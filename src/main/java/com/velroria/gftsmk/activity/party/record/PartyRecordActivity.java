/*
 * Lists one year's party-fee records for the signed-in user, or for a bound member, and lets
 * unpaid ones be paid together. selectPayRecord posts the member id and year to the order list
 * endpoint, and RecordListObserver handles the reply. A row's pay button opens the detail screen
 * for a paid record. For an unpaid record it starts a one-item order. The batch button orders
 * every chosen record. getOrderInfo requests a batch order for BatchPayInfoObserver. pay then
 * builds one main order with a sub-order per record and calls PaySDK, and on success updateRecord
 * marks all of them paid. The select-all checkbox and the adapter's chooseChanged callback keep
 * the records' choose flags, the checkbox and the total text in step.
 */
package com.velroria.gftsmk.activity.party.record;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.activity.party.detail.PartyPayDetailActivity;
import com.velroria.gftsmk.adapter.PartyRecordAdapter;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.view.ProDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.velroria.gftsmk.config.ApiConfig;
import com.velroria.gftsmk.activity.party.BatchPayInfoObserver;
import com.velroria.gftsmk.activity.party.BatchUpdateObserver;
import com.velroria.gftsmk.utils.DateFormatUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.velroria.gftsmk.utils.ScreenUtil;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.MonthFormatUtil;
import com.velroria.gftsmk.data.PartyPayRecord;
import com.velroria.pay.PaySDK;
import com.velroria.gftsmk.activity.party.RecordListObserver;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.StatusBarUtil;
import com.chinaums.smk.library.utils.StringUtils;
import com.velroria.gftsmk.utils.ToastUtil;

/**
 * 党费记录明细
 */
public class PartyRecordActivity extends BaseActivity implements PartyRecordAdapter.PartyRecordChooseListener {
    /**
     * The adapter is built over this same list instance, so the list stays final and only its
     * contents change.
     */
    public final List<PartyPayRecord> dataList = new ArrayList<>(6);
    public RecyclerView rvRecord;
    /**
     * Only read here, in batchPay, to refuse a batch payment when everything is already paid.
     */
    public boolean isPayAll;//是否已经全部缴费
    public double totalMoney = 0;//缴费总金额
    public Button btnOneKeyPay;//一键缴费按钮
    public TextView tvChooseAll;//全选
    public TextView tvAllMoney;//合计
    public CheckBox ivChooseAll;//选中全部
    public PartyRecordAdapter adapter;
    /**
     * In-flight guard for getOrderInfo. Only the PaySDK callback in pay clears it.
     */
    public boolean isPay;//是否支付
    public SmartRefreshLayout refreshLayout;
    public String selectYear;//年
    public TextView tvYear;//选中年份
    public TextView tvPartyMoneyTotal;//党费总金额
    /**
     * When this is non-empty, it replaces Constance.userIdCard as the member whose records are
     * listed.
     */
    public String bindNumber;//绑定身份证


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record_new);
        initView();
        initData();
    }

    /**
     * 处理是否全部选择
     *
     * @param isChecked 是否选择全部
     */
    private void allCheckedChanged(boolean isChecked) {
        if (isChecked) {
            tvChooseAll.setText("全选");
        } else {
            tvChooseAll.setText("全选");
        }
    }

    private void initData() {
        Intent intent = getIntent();
        String bindName = intent.getStringExtra("bindName");//绑定姓名
        bindNumber = intent.getStringExtra("bindNumber");
        setBaseTitle("党费记录");
        if (StringUtils.isNotEmpty(bindName)) {
            setBaseTitle(bindName + "党费记录");
        }
        adapter = new PartyRecordAdapter(R.layout.item_party_pay_item, dataList);
        // Only clicks on a row's btn_pay view reach the child click listener below.
        adapter.addChildClickViewIds(R.id.btn_pay);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            //处理点击事件
            PartyPayRecord record = (PartyPayRecord) adapter.getItem(position);
            handlerRvClick(record);
        });
        adapter.setRecordChooseListener(this);
        // A transparent 50dp button with 15dp margins is added as a footer. It leaves blank space
        // below the last row.
        Button btnBottom = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(this, 50f));
        params.leftMargin = ScreenUtil.dp2px(this, 15f);
        params.rightMargin = ScreenUtil.dp2px(this, 15f);
        params.bottomMargin = ScreenUtil.dp2px(this, 15f);
        params.topMargin = ScreenUtil.dp2px(this, 15f);
        btnBottom.setBackgroundColor(Color.TRANSPARENT);
        btnBottom.setLayoutParams(params);
        adapter.addFooterView(btnBottom);
        rvRecord.setAdapter(adapter);
        // The list starts at the current year. The year picker can change it later.
        selectYear = DateFormatUtil.format(new Date(), "yyyy");
        tvYear.setText(selectYear + "年");
        ProDialog.show(this);
        selectPayRecord();
    }

    /**
     * 查询缴费记录
     */
    public final void selectPayRecord() {
        Map<String, Object> param = new HashMap<>(4);
        if (StringUtils.isNotEmpty(bindNumber)) {
            param.put("partyMemberId", bindNumber);
        } else {
            param.put("partyMemberId", Constance.userIdCard);
        }
        // Only a four-digit year is sent as payMonth, so the whole year's records come back.
        param.put("payMonth", selectYear);
        HttpManager.getInstance().doPostForm("/admin/partyOrder/list", param).to(bindAutoDispose())
                .subscribe(new RecordListObserver(this));
    }

    /**
     * 处理Rv点击事件
     *
     * @param record 点击项
     */
    private void handlerRvClick(PartyPayRecord record) {
        // Status "1" means paid: that row opens the detail screen by id instead of paying.
        // getPayStatus must not be null here.
        if (record.getPayStatus().equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putInt("recordId", record.getId());
            lunchActivity(PartyPayDetailActivity.class, bundle, false);
            return;
        }
        // This local list shadows the field and wraps just the clicked record, so a row pay goes
        // through the same batch order path.
        List<PartyPayRecord> dataList = new ArrayList<>();
        dataList.add(record);
        getOrderInfo(dataList);
    }

    private void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
        rvRecord = findViewById(R.id.rv_pay_record);
        btnOneKeyPay = findViewById(R.id.btn_one_key_pay);
        tvChooseAll = findViewById(R.id.tv_choose_all);
        ivChooseAll = findViewById(R.id.iv_choose_all);
        tvAllMoney = findViewById(R.id.tv_total_money);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The list is fetched in one request, so only pull-to-refresh is enabled. A refresh
        // reloads without showing the progress dialog.
        refreshLayout.setEnableLoadMore(false);
        tvYear = findViewById(R.id.tv_select_year);
        tvPartyMoneyTotal = findViewById(R.id.tv_party_total);
        tvYear.setOnClickListener(v -> {
            //展示年份选择
            showYearSelect();
        });
        refreshLayout.setOnRefreshListener(re -> {
            //重新获取订单列表
            selectPayRecord();
        });
        btnOneKeyPay.setOnClickListener(view -> batchPay());
        // The checked-change listener only updates the label. Selection logic runs on click, so a
        // setChecked call from chooseChanged does not re-run handleAllChoose.
        ivChooseAll.setOnCheckedChangeListener((compoundButton, isChecked) -> allCheckedChanged(isChecked));
        ivChooseAll.setOnClickListener(view -> handleAllChoose());
    }

    /**
     * 处理全选事件
     */
    private void handleAllChoose() {
        // Each unpaid record takes the checkbox state, and each paid record is forced unchosen.
        // The adapter is refreshed only if an unpaid record actually changed.
        boolean isChange = false;
        for (PartyPayRecord record : dataList) {
            if (!record.getPayStatus().equals("1")) {
                if (record.isChoose() != ivChooseAll.isChecked()) {
                    record.setChoose(ivChooseAll.isChecked());
                    isChange = true;
                }
            } else {
                record.setChoose(false);
            }
        }
        if (isChange) {
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
        //处理选择全部时缴费总金额
        if (ivChooseAll.isChecked()) {
            double payTotal = 0;
            for (PartyPayRecord record : dataList) {
                //判断是否缴纳过以及是否选择
                if (!record.getPayStatus().equals("1") && record.isChoose()) {
                    // For example, two unpaid records of 10 and 20.5 give a total of 30.5, shown
                    // as "￥30.5".
                    payTotal = MonthFormatUtil.addDouble(record.getOrderAmount(), payTotal);
                }
            }
            tvAllMoney.setText("￥" + payTotal);
        } else {
            // When the box is unchecked, every unpaid record was just cleared, so the total is
            // shown as "￥0.0".
            tvAllMoney.setText("￥" + 0d);
        }
    }

    /**
     * 展示年份选择
     */
    private void showYearSelect() {
        // The picker shows only the year column and spans the year 2012 up to the current date,
        // with the current date preselected.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.YEAR, 2012);
        Calendar end = Calendar.getInstance();
        new TimePickerBuilder(this, (Date date, View v) -> {
            LogUtil.e(TAG, "当前选择日期:" + DateFormatUtil.format(date, "yyyy"));
            selectYear = DateFormatUtil.format(date, "yyyy");
            tvYear.setText(selectYear + "年");
            ProDialog.show(this);
            selectPayRecord();
        }).setRangDate(start, end)
                .setDate(end)
                .setType(new boolean[]{true, false, false, false, false, false})
                .build()
                .show();
    }

    /**
     * 批量缴费
     */
    private void batchPay() {
        if (isPayAll) {
            ToastUtil.showToast("所有记录均已缴费");
            return;
        }
        boolean isChoose = false;
        List<PartyPayRecord> dataList = new ArrayList<>();
        // Paid records are cleared whenever select-all runs, so normally only unpaid, chosen
        // records are collected here.
        for (PartyPayRecord record : this.dataList) {
            if (record.isChoose()) {
                isChoose = true;
                dataList.add(record);
            }
        }
        if (!isChoose) {
            ToastUtil.showToast("至少选择一项");
            return;
        }
        getOrderInfo(dataList);
    }

    /**
     * 获取订单信息
     *
     * @param list 缴费列表
     */
    private void getOrderInfo(List<PartyPayRecord> list) {
        // A second call while a payment is in flight is ignored. The flag stays set until pay's
        // callback runs.
        if (isPay) {
            return;
        }
        isPay = true;
        // Ids are joined with commas and no trailing comma, so records 3, 7 and 9 give "3,7,9".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            PartyPayRecord record = list.get(i);
            builder.append(record.getId());
            if (i < list.size() - 1) {
                builder.append(",");
            }
        }
        // The user info is dereferenced without a null check.
        UserInfoVO userInfoVO = getUserInfo();
        Map<String, Object> param = new HashMap<>(4);
        param.put("ids", builder.toString());
        param.put("isBatch", 1);
        param.put("payPeopleName", userInfoVO.getRealName());
        param.put("payMemberId", userInfoVO.getCertifId());
        param.put("payMemberPhone", PreferencesUtil.getString("user_account"));
        param.put("paySource", "01");
        HttpManager.getInstance().doPostForm("/admin/partyOrder/info", param)
                .to(bindAutoDispose()).subscribe(new BatchPayInfoObserver(this));
    }


    /**
     * 进行支付
     *
     * @param list 缴费列表
     */
    public final void pay(List<PartyPayRecord> list) {
        LogUtil.e(TAG, "去缴费");
        JSONObject payParams = new JSONObject();
        // The main order number is taken from the first record only, so the list must not be
        // empty.
        payParams.put("mchntOrderNo", list.get(0).getMainOrderNo());
        payParams.put("mchntNo", "YOUR_MCHNT_NO");
        payParams.put("tid", "YOUR_TID");
        payParams.put("orderDesc", "党费支付");
        payParams.put("subAppId", "YOUR_SUB_APP_ID");
        JSONArray subOrder = new JSONArray();
        double originalTotal = 0;
        double totalAmount = 0;
        // Both totals add up the same amounts, so they are always equal. For example, 10 and 20.5
        // make 30.5, which is sent as 3050.
        for (PartyPayRecord record : list) {
            originalTotal = MonthFormatUtil.addDouble(record.getOrderAmount(), originalTotal);
            totalAmount = MonthFormatUtil.addDouble(record.getOrderAmount(), totalAmount);
            JSONObject subOrderObject = new JSONObject();
            // Each sub-order uses its record's branch number as mid, and its own order number and
            // amount times 100.
            subOrderObject.put("mid", record.getBranchNumber());
            subOrderObject.put("merOrderId", record.getOrderNo());
            subOrderObject.put("totalAmount", MonthFormatUtil.multiplyDouble(record.getOrderAmount(), 100));
            subOrder.add(subOrderObject);
        }
        payParams.put("originalAmount", MonthFormatUtil.multiplyDouble(originalTotal, 100));
        payParams.put("totalAmount", MonthFormatUtil.multiplyDouble(totalAmount, 100));
        payParams.put("subOrders", subOrder);
        payParams.put("platformAmount", 0);
        payParams.put("divisionFlag", true);
        if (ApiConfig.isDebug) {
            payParams.put("notifyUrl", "http://203.0.113.10/admin/partyOrder/callback");
        } else {
            payParams.put("notifyUrl", "http://203.0.113.20/admin/partyOrder/callback");
        }
        LogUtil.i(TAG, " payParams: " + payParams.toJSONString());
        PaySDK.getInstance().ysPay(this, payParams.toJSONString(), payResult -> {
            LogUtil.i(TAG, " payResult " + payResult);
            JSONObject jData = JSON.parseObject(payResult);
            // Only code 0 marks the records as paid. isPay is cleared after any result, which
            // allows a retry.
            if (jData.getInteger("code") == 0) {
                ToastUtil.showToast("支付成功");
                updateRecord(list);
            }
            isPay = false;
        });
    }

    /**
     * 更新记录
     *
     * @param list 缴费记录
     */
    private void updateRecord(List<PartyPayRecord> list) {
        Map<String, Object> param = new HashMap<>(4);
        StringBuilder builder = new StringBuilder();
        // The ids are joined the same way as in getOrderInfo, so the update covers exactly the
        // records that were paid.
        for (int i = 0; i < list.size(); i++) {
            PartyPayRecord record = list.get(i);
            builder.append(record.getId());
            if (i < list.size() - 1) {
                builder.append(",");
            }
        }
        param.put("ids", builder.toString());
        param.put("payStatus", "1");
        HttpManager.getInstance().doPostForm("/admin/partyOrder/update", param).to(bindAutoDispose())
                .subscribe(new BatchUpdateObserver(this));
    }

    @Override
    public void chooseChanged(boolean isAllCheck) {
        boolean isChange = true;
        double payTotal = 0;
        for (PartyPayRecord record : dataList) {
            if (!record.getPayStatus().equals("1")) {
                if (!record.isChoose()) {
                    isChange = false;
                } else {
                    payTotal = MonthFormatUtil.addDouble(record.getOrderAmount(), payTotal);
                }
            }
        }
        tvAllMoney.setText("￥" + payTotal);
        ivChooseAll.setChecked(isChange);
    }

    @Override
    public void onBackPressed() {
        // Result 88 is sent back, but PartyPayActivity reloads based on its own request code, not
        // on this value.
        setResult(88);
        super.onBackPressed();
    }
}
