/*
 * Shows one installment bill in detail and lets the user repay it. onCreate builds the views, then
 * initData checks login, picks the phone number and sends the installment query, whose reply goes
 * to OrderQueryCallback. showData turns a reply map into the cycle label, the total, the repay
 * button state and four list rows. Pressing repay runs getOrderInfo, which posts jsonData to
 * generate an order through GenerateOrderCallback; pay then builds the split-payment request for
 * PaySDK, and a success code starts refreshData, which queries again after three seconds. The
 * amount fields set by showData feed pay, so a payment made before any showData call would carry
 * zero amounts.
 */
package com.velroria.gftsmk.activity.periodization.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.activity.login.LoginActivity;
import com.velroria.gftsmk.adapter.OrderDetailAdapter;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.view.ProDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.velroria.pay.PaySDK;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.utils.DateFormatUtil;
import io.reactivex.rxjava3.core.Flowable;
import com.chinaums.smk.library.utils.StringUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.data.OrderDetailBean;
import com.velroria.gftsmk.activity.periodization.OrderQueryCallback;
import com.velroria.gftsmk.activity.periodization.GenerateOrderCallback;
import com.velroria.gftsmk.config.ApiConfig;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.velroria.gftsmk.utils.DateUtil;
import com.velroria.gftsmk.utils.LogUtil;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.velroria.gftsmk.utils.MonthFormatUtil;
import com.velroria.gftsmk.utils.MapUtils;

/**
 * 我的页面-信用分期-账单详情
 */
public class OrderDetailActivity extends BaseActivity {
    public TextView tvOrderCycle;  //账单周期
    public TextView tvOrderMoney;  //账单金额
    public TextView tvOrderMoneyStatus;    //账单金额状态
    public Button btnPay;  //还款按钮
    public RecyclerView rv;

    public String phone;
    public String selectYear; //选择的年份
    /**
     * Blocks a second repay tap; set before the order request and cleared only inside the PaySDK
     * result handler.
     */
    public boolean isPay = false;

    /**
     * Backs the adapter directly; showData clears and refills it with exactly four rows, then
     * notifies the adapter.
     */
    public final List<OrderDetailBean> dataList = new ArrayList<OrderDetailBean>(6);  //数据集合
    public OrderDetailAdapter adapter;
    /**
     * Bill amounts in yuan, filled by showData; platformAmount is not assigned in this class, so
     * it stays 0.0 unless set from outside.
     */
    public double mobileAmount, fixedAmount, installmentAmount, platformAmount;
    /**
     * Body for the order-generation request; it is not assigned in this class, and while it is
     * null getOrderInfo sends nothing.
     */
    public Map<String, Object> jsonData ;
    public SmartRefreshLayout refreshLayout;
    public double totalAmount ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setBaseTitle("账单详情");
        // initView must run first, because initData sets the adapter on rv and the query reply
        // writes to the views it finds.
        initView();
        initData();
    }

    private void initData() {
        // 判断登录
        UserInfoVO user = getUserInfo();
        Bundle bundle = new Bundle();
        // With no logged-in user, login opens with isEnterMain and the method returns before the
        // adapter is created or any query is sent.
        if (user == null) {
            bundle.putBoolean("isEnterMain", true);
            lunchActivity(LoginActivity.class, bundle, false);
            return;
        }

        // An explicit phone extra, as passed by MyOrderActivity, takes priority; otherwise the
        // logged-in user's mobile is used.
        phone = getIntent().getStringExtra("phone");
        if (StringUtils.isEmpty(phone))
            phone = user.getMobile();

        adapter = new OrderDetailAdapter(R.layout.item_order_detail, dataList);
        rv.setAdapter(adapter);

        ProDialog.show(this);

        // selectYear starts at the current month as yyyy-MM; the query below sends only mblNo.
        selectYear = DateUtil.getStringFormatDate("yyyy-MM");
        getData();
    }

    private void initView() {
        tvOrderCycle = findViewById(R.id.tv_order_cycle);
        tvOrderMoney = findViewById(R.id.tv_order_money);
        tvOrderMoneyStatus = findViewById(R.id.tv_order_money_status);
        btnPay = findViewById(R.id.btn_pay);
        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull gestures are off, so the list changes only through refreshData, the date picker or
        // the first query.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        findViewById(R.id.cl_select_date).setOnClickListener(view -> showYearSelect());
        btnPay.setOnClickListener(view -> getOrderInfo());
    }

    //查询账单详情
    private void getData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mblNo", phone);
        // The query is keyed by phone number alone; the subscription goes through bindAutoDispose
        // and the reply is handled by OrderQueryCallback, which is given this activity.
        HttpManager.getInstance().doPostJson("/bc/payment/ws/ws/fq/installmentQuery",paramsMap)
                .to(bindAutoDispose())
                .subscribe(new OrderQueryCallback(this));
    }

    //获取生成的账单信息
    private void getOrderInfo() {
        try {
            // Repay cutoff by day of month: 24 passes, while 25 through month end shows the toast
            // and stops; if parsing throws, the trace is printed and the flow goes on as if before
            // the cutoff.
            int day = Integer.parseInt(DateUtil.getStringFormatDate("dd"));
            if (day >= 25) {
                ToastUtil.showToast("已经超过还款日期， 请去支付宝支付");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isPay || jsonData == null)
            return;

        isPay = true;

        // Writes the phone into jsonData in place under "mblno", a different key from the query's
        // "mblNo"; repeated taps overwrite the same entry.
        jsonData.put("mblno", phone);
        HttpManager.getInstance().doPostJson("/admin/periodizationPayOrder/generateOrder",jsonData)
                .to(bindAutoDispose())
                .subscribe(new GenerateOrderCallback(this));
    }

    //    付款
    public final void pay(String orderNum) {
        LogUtil.e(TAG, "立即还款");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mchntOrderNo", orderNum);//商户订单号
        jsonObject.put("mchntNo", "MAIN_MERCHANT_NO");//主商户号
        jsonObject.put("tid", "TERMINAL_ID");//终端号
        jsonObject.put("orderDesc", "分期支付");
        // 元转分
        jsonObject.put("originalAmount", MonthFormatUtil.multiplyDouble(totalAmount,100));//原价-分为单位
        jsonObject.put("totalAmount", MonthFormatUtil.multiplyDouble(totalAmount,100));//支付金额-分为单位
        jsonObject.put("subAppId", "WX_SUB_APP_ID");//微信小程序appId

        // 分账
        double amountMySelf = MonthFormatUtil.subDouble(MonthFormatUtil.addDouble(fixedAmount, mobileAmount), platformAmount);
        // Worked split: fixed 20, mobile 10.5, installment 100 and platform 0 give an own share of
        // 30.5 (3050 fen) and a consumer-finance share of 100 (10000 fen); the two sub-orders plus
        // platformAmount add up to totalAmount, 13050 fen.
        double amountConsumerFinance = installmentAmount;

        //子分账明细
        JSONObject order1 = new JSONObject();
        order1.put("mid", "SUB_MERCHANT_NO_1");//子商户号
        // Each sub-order takes its own number from getOrderNo, separate from the main merchant
        // order number.
        order1.put("merOrderId", MonthFormatUtil.getOrderNo());//子订单号
        order1.put("totalAmount", MonthFormatUtil.multiplyDouble(amountMySelf,100));

        JSONObject order2 = new JSONObject();
        order2.put("mid", "SUB_MERCHANT_NO_2");//子商户号 消费金融
        order2.put("merOrderId", MonthFormatUtil.getOrderNo());//子订单号
        order2.put("totalAmount", MonthFormatUtil.multiplyDouble(amountConsumerFinance,100));

        JSONArray orders = new JSONArray();
        orders.add(order1);
        orders.add(order2);

        jsonObject.put("subOrders", orders);
        jsonObject.put("platformAmount", MonthFormatUtil.multiplyDouble(platformAmount, 100));
        jsonObject.put("divisionFlag", true);

        // The notify callback address depends on ApiConfig.isTestEnv.
        if (ApiConfig.isTestEnv) {
            jsonObject.put("notifyUrl", "http://203.0.113.10/admin/periodizationPayOrder/callback");//回调地址
        } else {
            jsonObject.put("notifyUrl", "http://10.68.52.48/admin/periodizationPayOrder/callback");//回调地址
        }

        LogUtil.i(TAG, " payParams: " + jsonObject.toJSONString());

        // The result arrives as a JSON string; only code 0 counts as success and triggers the
        // refresh, while isPay is cleared in every case so the button works again.
        PaySDK.getInstance().ysPay(this, jsonObject.toJSONString(), payResult -> {
            LogUtil.i(TAG, " payResult " + payResult);
            com.alibaba.fastjson.JSONObject jb = JSON.parseObject(payResult);
            if (jb.getInteger("code") == 0) {
                ToastUtil.showToast("支付成功");
                refreshData();
            }

            isPay = false;

        });
    }

    //刷新界面数据
    private void refreshData() {
        // Shows the progress dialog, waits three seconds on the io scheduler, then re-queries and
        // shows a toast on the main thread, with the chain tied to bindAutoDispose.
        ProDialog.show(this,"正在充值中");
        Flowable.just(1).delay(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(t -> {
                    getData();
                    ToastUtil.showToast("充值成功");
                }).to(bindAutoDispose()).subscribe();
    }

    @SuppressLint("SetTextI18n")
    public final void showData(Map<String, Object> map) {
        // The cycle label joins the current year and the ioanMonth value with a dash.
        tvOrderCycle.setText(DateUtil.getStringFormatDate("yyyy")+"-"+map.get("ioanMonth"));
        // Each amount goes through toString and parseDouble, so a missing key throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        mobileAmount = Double.parseDouble(map.get("mobileAmount").toString());
        fixedAmount = Double.parseDouble(map.get("fixedAmount").toString());
        installmentAmount = Double.parseDouble(map.get("installmentAmount").toString());


        // Sum of the three parts, e.g. 10.5 + 100 + 20 = 130.5, shown as raw double text.
        totalAmount = MonthFormatUtil.addDouble(mobileAmount, MonthFormatUtil.addDouble(installmentAmount, fixedAmount));

        double amountPerPeriod = Double.parseDouble(map.get("amountPerPeriod").toString());

        tvOrderMoney.setText(totalAmount + "");

        // Flag "0" shows an enabled repay button; any other value hides it, and only "1" reveals
        // the status label, so other values leave its visibility unchanged. A null flag throws on
        // equals.
        String currentRepaymentFlag = (String) map.get("currentRepaymentFlag");  // 0未还  ，1已还
        if (currentRepaymentFlag.equals("0")) {
            tvOrderMoneyStatus.setVisibility(View.INVISIBLE);
            btnPay.setText("立即还款");
            btnPay.setEnabled(true);
            btnPay.setVisibility(View.VISIBLE);
        } else {
            if (currentRepaymentFlag.equals("1")) {
                tvOrderMoneyStatus.setVisibility(View.VISIBLE);
            }
            btnPay.setText("已还款");
            btnPay.setEnabled(false);
            btnPay.setVisibility(View.GONE);
        }

        // Cleared first so that repeated queries replace the rows instead of adding to them.
        dataList.clear();

        OrderDetailBean orderDetailBean1 = new OrderDetailBean();
        orderDetailBean1.setTitle("套餐名称");
        orderDetailBean1.setDesc("" );
        orderDetailBean1.setMoney(MapUtils.getMapValue( "productNm" , map ) );

        OrderDetailBean orderDetailBean2 = new OrderDetailBean();
        orderDetailBean2.setTitle("分期金额");
        orderDetailBean2.setDesc("" );
        orderDetailBean2.setMoney(amountPerPeriod + "元" );

        OrderDetailBean orderDetailBean3 = new OrderDetailBean();
        orderDetailBean3.setTitle("当前期数");
        orderDetailBean3.setDesc("" );
        orderDetailBean3.setMoney("第" + map.get( "instalmentNumber" ) + "期" );

        OrderDetailBean orderDetailBean4 = new OrderDetailBean();
        orderDetailBean4.setTitle("总分期数");
        orderDetailBean4.setDesc("" );
        orderDetailBean4.setMoney(map.get( "ioanMonth" ) + "期" );

        dataList.add(orderDetailBean1);
        dataList.add(orderDetailBean2);
        dataList.add(orderDetailBean3);
        dataList.add(orderDetailBean4);

        adapter.notifyDataSetChanged();
    }

    //显示年份选择器
    private void showYearSelect() {
        // The picker runs from the current date back to any date in 2012 and shows only year and
        // month columns; a choice updates selectYear and the cycle label, then sends a new query.
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR, 2012);

        TimePickerBuilder builder = new TimePickerBuilder(this, (v, listener) -> {
            LogUtil.e(TAG, "当前选择日期:" + DateFormatUtil.format(v, "yyyy"));
            selectYear = DateFormatUtil.format(v, "yyyy-MM");
            tvOrderCycle.setText(selectYear);
            ProDialog.show(this);
            getData();
        })
                .setRangDate(startCalendar, endCalendar)
                .setDate(endCalendar)
                .setType(new boolean[]{true, true, false, false, false, false})
                ;
        builder.build().show();
    }
}
