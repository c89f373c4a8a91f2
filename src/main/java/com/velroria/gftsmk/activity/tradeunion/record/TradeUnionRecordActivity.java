/*
 * Lists one member's trade union fee records for a chosen year and pays one or several unpaid
 * ones. initData reads an optional bound member from the intent, builds the adapter and loads the
 * current year through selectPayRecord; the year picker and pull-to-refresh load it again.
 * Selection lives in each PartyPayRecord's choose flag. chooseChanged and handleAllChoose keep the
 * total label and the select-all box in step, and skip rows whose payStatus is "1". A paid row
 * opens the detail screen. An unpaid row, or the batch button, calls getOrderInfo, whose observer
 * receives this activity. pay then sums the records in cents and calls PaySDK, and on success
 * updateRecord marks them paid.
 */
package com.velroria.gftsmk.activity.tradeunion.record;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.tradeunion.detail.TradeUnionPayDetailActivity;
import com.velroria.gftsmk.adapter.TradeUnionRecordAdapter;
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

import com.velroria.pay.PaySDK;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.utils.DateFormatUtil;
import com.velroria.gftsmk.data.PartyPayRecord;
import com.chinaums.smk.library.utils.StringUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.config.ApiConfig;
import com.velroria.gftsmk.activity.tradeunion.BatchPayOrderObserver;
import com.velroria.gftsmk.activity.party.BatchUpdateObserver;
import com.velroria.gftsmk.activity.party.RecordListObserver;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.MonthFormatUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.ScreenUtil;
import com.velroria.gftsmk.utils.StatusBarUtil;

/**
 * 缴费记录页面
 */
public class TradeUnionRecordActivity extends BaseActivity implements TradeUnionRecordAdapter.TradeUnionRecordChooseListener {

    public RecyclerView rvRecord;
    public Button btnOneKeyPay;
    public TextView tvChooseAll;
    public CheckBox ivChooseAll;
    public TextView tvAllMoney;
    public TextView tvPartyMoneyTotal;
    public TradeUnionRecordAdapter adapter;
    /**
     * Backing list handed to the adapter as the same instance, so code that changes its contents
     * must notify the adapter for rows to redraw.
     */
    public final List<PartyPayRecord> dataList = new ArrayList<>(6);
    public double totalMoney = 0.0;
    //是否正在发起缴费
    public boolean isPay;
    //是否是全部缴费完成
    public boolean isPayAll;
    //选中缴费会员的id
    public String bindNumber;

    //列表刷新控件
    public SmartRefreshLayout refreshLayout;
    public TextView tvYear;
    /**
     * Four-digit year sent as payMonth. It starts at the current year and changes through the
     * picker.
     */
    public String selectYear;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_union_record);
        initView();
        initData();
    }

    private void initData() {
        String bindName = getIntent().getStringExtra("bindName");
        bindNumber = getIntent().getStringExtra("bindNumber");
        setBaseTitle("会费记录");
        if (StringUtils.isNotEmpty(bindName)) {
            setBaseTitle(bindName + "会费记录");
        }
        adapter = new TradeUnionRecordAdapter(R.layout.adapter_item_party_pay_record, dataList);
        adapter.addChildClickViewIds(R.id.btn_pay);
        // Child clicks come only from each row's pay button, and they go to handlerRvClick, which
        // decides between detail and payment by payStatus.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> handlerRvClick((PartyPayRecord) adapter1.getItem(position)));
        adapter.setRecordChooseListener(this);

        // A transparent 50dp footer button with 15dp margins on every side adds empty space below
        // the last row.
        Button button = new Button(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(this, 50));
        layoutParams.leftMargin = ScreenUtil.dp2px(this, 15);
        layoutParams.rightMargin = ScreenUtil.dp2px(this, 15);
        layoutParams.bottomMargin = ScreenUtil.dp2px(this, 15);
        layoutParams.topMargin = ScreenUtil.dp2px(this, 15);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setLayoutParams(layoutParams);
        adapter.addFooterView(button);

        rvRecord.setAdapter(adapter);

        //查询当前年份
        selectYear = DateFormatUtil.format(new Date(), "yyyy");
        tvYear.setText(selectYear + "年");

        ProDialog.show(this);
        selectPayRecord();
    }

    @Override
    public void onBackPressed() {
        // The result 88 matches the pay screen's request code. That screen checks only the request
        // code, so any back press here makes it reload membership.
        setResult(88);
        super.onBackPressed();
    }

    private void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.trade_union_bar_color);
        rvRecord = findViewById(R.id.rv_record);
        btnOneKeyPay = findViewById(R.id.btn_one_key_pay);
        tvChooseAll = findViewById(R.id.tv_choose_all);
        ivChooseAll = findViewById(R.id.iv_choose_all);
        tvAllMoney = findViewById(R.id.tv_all_money);
        refreshLayout = findViewById(com.chinaums.smk.unipay.R.id.refreshLayout);
        // Only pull-to-refresh is on, because a year's records come back in one request.
        refreshLayout.setEnableLoadMore(false);

        tvYear = findViewById(R.id.tv_year);

        tvPartyMoneyTotal = findViewById(R.id.tv_party_money_total);

        tvYear.setOnClickListener(v -> showYearSelect());
        refreshLayout.setOnRefreshListener(refreshLayout -> selectPayRecord());
        btnOneKeyPay.setOnClickListener(v -> batchPay());
        // Checked-change only relabels; the click listener does the selecting. As a result,
        // setChecked calls from chooseChanged update the box without selecting or clearing rows.
        ivChooseAll.setOnCheckedChangeListener((buttonView, isChecked) -> allCheckedChanged(isChecked));
        ivChooseAll.setOnClickListener(v -> handleAllChoose());
    }

    private void allCheckedChanged(boolean choose) {
        if (choose) {
            tvChooseAll.setText("全选");
        } else {
            tvChooseAll.setText("全选");
        }
    }

    /**
     * 处理一键缴费
     */
    private void batchPay() {
        // isPayAll is public and not assigned here. While it is true, the button only shows a
        // toast.
        if (isPayAll) {
            ToastUtil.showToast("所有记录均已缴费");
        } else {
            // Gathers chosen records in list order. If none are chosen, only a toast is shown.
            boolean hasChoose = false;
            List<PartyPayRecord> payRecords = new ArrayList<>();
            for (PartyPayRecord datum : dataList) {
                final boolean choose = datum.isChoose();
                if (choose) {
                    //有选中的
                    hasChoose = true;
                    payRecords.add(datum);
                }
            }
            if (hasChoose) {
                //和单个会费缴费使用同一个接口
                getOrderInfo(payRecords);
            } else {
                ToastUtil.showToast("至少选择一项");
            }
        }
    }

    /**
     * 根据记录id获取订单信息
     */
    private void getOrderInfo(List<PartyPayRecord> records) {
        // Shared with pay: set here and cleared only in the payment SDK callback.
        if (isPay) return;
        isPay = true;
        // Ids are joined with commas and no trailing comma, so records 5, 9 and 12 give "5,9,12".
        // One record gives just its id.
        StringBuilder recordIds = new StringBuilder();
        for (int i = 0; i < records.size(); i++) {
            PartyPayRecord payRecord = records.get(i);
            recordIds.append(payRecord.getId());
            if (i < records.size() - 1) {
                recordIds.append(",");
            }
        }
        UserInfoVO userInfoVO = getUserInfo();
        Map<String, Object> map = new HashMap<>(4);
        map.put("ids", recordIds.toString());
        // isBatch 1 tells the endpoint that ids holds a list. A single unpaid row from
        // handlerRvClick takes this path too, as a one-item list.
        map.put("isBatch", 1);
        map.put("payPeopleName", userInfoVO.getRealName());
        map.put("payMemberId", userInfoVO.getCertifId());
        map.put("payMemberPhone", PreferencesUtil.getString("user_account"));
        map.put("paySource", "01");
        HttpManager
                .getInstance()
                .doPostForm("/admin/unionOrder/info", map)
                .to(bindAutoDispose())
                .subscribe(new BatchPayOrderObserver(TradeUnionRecordActivity.this));
    }

    public final void pay(List<PartyPayRecord> records) {
        LogUtil.e(TAG, "去缴费");
        JSONObject payParams = new JSONObject();
        // The whole payment uses the first record's main order number, while each record adds its
        // own sub-order below.
        payParams.put("mchntOrderNo", records.get(0).getMainOrderNo());
        payParams.put("mchntNo", "YOUR_MCHNT_NO");
        payParams.put("tid", "YOUR_TID");
        payParams.put("orderDesc", "会费支付");
        payParams.put("subAppId", "YOUR_WECHAT_APP_ID");
        JSONArray jsonArray = new JSONArray();
        // This local totalMoney hides the field of the same name, which stays unchanged.
        double totalMoney = 0;
        double originalMoney = 0;
        for (PartyPayRecord record : records) {
            //金额累积
            originalMoney = MonthFormatUtil.addDouble(record.getOrderAmount(), originalMoney);
            totalMoney = MonthFormatUtil.addDouble(record.getOrderAmount(), totalMoney);
            JSONObject object = new JSONObject();
            // Each sub-order names the record's branch merchant number, its own order number and
            // its amount in cents.
            object.put("mid", record.getBranchNumber());
            object.put("merOrderId", record.getOrderNo());
            object.put("totalAmount", MonthFormatUtil.multiplyDouble(record.getOrderAmount(), 100));
            jsonArray.add(object);
        }
        payParams.put("originalAmount", MonthFormatUtil.multiplyDouble(originalMoney, 100));
        payParams.put("totalAmount", MonthFormatUtil.multiplyDouble(totalMoney, 100));
        payParams.put("subOrders", jsonArray);
        payParams.put("platformAmount", 0);
        payParams.put("divisionFlag", true);
        if (ApiConfig.isDebug) {
            payParams.put("notifyUrl", "http://203.0.113.10/admin/unionOrder/callback");
        } else {
            payParams.put("notifyUrl", "http://203.0.113.11/admin/unionOrder/callback");
        }

        LogUtil.i(TAG, " payParams: " + payParams.toJSONString());
        // A result code of 0 marks every record in the list paid through updateRecord. isPay is
        // cleared on any result.
        PaySDK.getInstance().ysPay(TradeUnionRecordActivity.this, payParams.toJSONString(), payResult -> {
            LogUtil.i(TAG, " payResult " + payResult);
            JSONObject jData = JSON.parseObject(payResult);
            int code = jData.getInteger("code");
            if (code == 0) {
                ToastUtil.showToast("支付成功");
                updateRecord(records);
            }
            isPay = false;
        });
    }

    /**
     * 查询缴费记录
     */
    public final void selectPayRecord() {
        Map<String, Object> map = new HashMap<>(4);
        // A bound member's number from the intent takes precedence over the signed-in user's id
        // card number.
        if (StringUtils.isNotEmpty(bindNumber)) {
            map.put("unionMemberId", bindNumber);
        } else {
            map.put("unionMemberId", Constance.userIdCard);
        }
        // Unlike the pay screen's year-month value, payMonth here holds only the four-digit year,
        // so the whole year is listed.
        map.put("payMonth", selectYear);
        HttpManager
                .getInstance()
                .doPostForm("/admin/unionOrder/list", map)
                .to(bindAutoDispose())
                .subscribe(new RecordListObserver(TradeUnionRecordActivity.this));
    }

    private void updateRecord(List<PartyPayRecord> records) {
        Map<String, Object> map = new HashMap<>(4);
        StringBuilder recordIds = new StringBuilder();
        for (int i = 0; i < records.size(); i++) {
            PartyPayRecord payRecord = records.get(i);
            recordIds.append(payRecord.getId());
            if (i < records.size() - 1) {
                recordIds.append(",");
            }
        }

        // Uses the same comma-joined id string as getOrderInfo. payStatus "1" is the value this
        // screen treats as paid.
        map.put("ids", recordIds.toString());
        map.put("payStatus", "1");
        HttpManager
                .getInstance()
                .doPostForm("/admin/unionOrder/update", map)
                .to(bindAutoDispose())
                .subscribe(new BatchUpdateObserver(TradeUnionRecordActivity.this));
    }

    private void handlerRvClick(PartyPayRecord record) {
        // A payStatus of "1" means paid, and such rows pass their id to lunchActivity for the
        // detail screen, which reads it as "recordId". Other rows are paid on their own.
        if (record.getPayStatus().equals("1")) {
            //跳转详情
            Bundle bundle = new Bundle();
            bundle.putInt("recordId", record.getId());
            lunchActivity(TradeUnionPayDetailActivity.class, bundle, false);
        } else {
            List<PartyPayRecord> records = new ArrayList<>();
            records.add(record);
            getOrderInfo(records);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showYearSelect() {
        Calendar startDate = Calendar.getInstance();
        // The picker runs from 2012 to the current year and opens on the current date.
        startDate.set(Calendar.YEAR, 2012);
        Calendar endDate = Calendar.getInstance();
        TimePickerBuilder builder = new TimePickerBuilder(this, (date, v) -> {
            LogUtil.e(TAG, "当前选择日期:" + DateFormatUtil.format(date, "yyyy"));
            selectYear = DateFormatUtil.format(date, "yyyy");
            tvYear.setText(selectYear + "年");
            ProDialog.show(TradeUnionRecordActivity.this);
            selectPayRecord();
        });
        builder.setRangDate(startDate, endDate)
                .setDate(endDate)
                .setType(new boolean[]{true, false, false, false, false, false})
                .build()
                .show();
    }

    @Override
    public void chooseChanged(boolean choose) {
        // Starts true and is cleared by any unpaid row left unchosen. Paid rows are ignored, so
        // with no unpaid rows the box ends checked.
        boolean isAllChoose = true;
        //注意被选中的条目在判断一次是否是缴费了的 如果缴费了 就不可选
        double allMoney = 0;
        for (PartyPayRecord datum : dataList) {
            if (!datum.getPayStatus().equals("1")) {
                if (datum.isChoose()) {
                    allMoney = MonthFormatUtil.addDouble(datum.getOrderAmount(), allMoney);
                } else {
                    //全选取消
                    isAllChoose = false;
                }
            }
        }
        // The total uses the double's default string form, so 75.5 shows as ￥75.5.
        tvAllMoney.setText("￥" + allMoney);
        // This fires only the checked-change listener, which relabels. The click handler that
        // changes rows is not run, so rows keep their own choices.
        ivChooseAll.setChecked(isAllChoose);
    }

    private void handleAllChoose() {
        //如果是全选改变 则遍历 都选中
        boolean update = false;
        // Unpaid rows copy the select-all box's state, and paid rows are forced to unchosen.
        for (PartyPayRecord datum : dataList) {
            if (!datum.getPayStatus().equals("1")) {
                //不是支付状态
                if (datum.isChoose() != ivChooseAll.isChecked()) {
                    datum.setChoose(ivChooseAll.isChecked());
                    update = true;
                }
            } else {
                datum.setChoose(false);
            }
        }
        if (update) {
            // The full list is redrawn only if some row's flag actually changed.
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
        // When checked, the total is recomputed from the chosen unpaid rows. When unchecked, no
        // unpaid row is left chosen, so it shows 0.0.
        if (ivChooseAll.isChecked()) {
            double money = 0;
            for (PartyPayRecord datum : dataList) {
                if (!datum.getPayStatus().equals("1")) {
                    if (datum.isChoose()) {
                        //选中的条目
                        money = MonthFormatUtil.addDouble(datum.getOrderAmount(), money);
                    }
                }
            }
            tvAllMoney.setText("￥" + money);
        } else {
            tvAllMoney.setText("￥" + 0.0);
        }
    }
}
