/*
 * Shows the current installment bill summary and starts repayment. onCreate builds the views, then
 * initData checks login, picks the phone number and sends the installment query, whose reply goes
 * to MyOrderQueryCallback. showData fills the period title, the due-day text, the total and the
 * repay button. Repaying follows the same chain as OrderDetailActivity: getOrderInfo posts
 * jsonData through MyGenerateOrderCallback, pay sends the split-payment request to PaySDK, and
 * success re-queries after three seconds. Tapping the bill row opens OrderDetailActivity for the
 * same phone, and showBindDialog offers to bind another number only when the phone came from the
 * user profile.
 */
package com.velroria.gftsmk.activity.periodization.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.activity.login.LoginActivity;
import com.velroria.gftsmk.activity.periodization.detail.OrderDetailActivity;
import com.velroria.gftsmk.activity.periodization.other.OtherAccountActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.view.NormalAlertDialog;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.velroria.pay.PaySDK;
import com.velroria.gftsmk.utils.ToastUtil;
import io.reactivex.rxjava3.core.Flowable;
import com.chinaums.smk.library.utils.StringUtils;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.config.ApiConfig;
import com.velroria.gftsmk.activity.periodization.MyOrderQueryCallback;
import com.velroria.gftsmk.activity.periodization.BindDialogListener;
import com.velroria.gftsmk.activity.periodization.MyGenerateOrderCallback;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.velroria.gftsmk.utils.DateUtil;
import com.velroria.gftsmk.utils.LogUtil;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.velroria.gftsmk.utils.MonthFormatUtil;

/**
 * 我的页面-信用分期-本期账单
 */
public class MyOrderActivity extends BaseActivity {
    public TextView tvOrderTitle, tvOrderDate, tvMoney;
    public Button btnPay;
    /**
     * month holds the last ioanMonth seen by showData; until then it is null, so the bill-row
     * title reads "null月账单".
     */
    public String phone , month;
    /**
     * needShowDialog becomes true only when no phone extra was given and the profile mobile is
     * used.
     */
    public boolean isPay = false,  needShowDialog;  // isPay : 是否正在支付
    /**
     * Not assigned in this class; while it is null getOrderInfo sends nothing.
     */
    public Map<String, Object> jsonData;  // 保存需要生成账单的必须数据
    /**
     * Amounts in yuan set by showData; platformAmount is not assigned in this class and stays 0.0
     * unless set from outside.
     */
    public double mobileAmount, fixedAmount, installmentAmount , totalAmount , platformAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        initView();
        initData();
    }

    private void initView() {
        tvOrderTitle = findViewById(R.id.tv_order_title);
        tvOrderDate = findViewById(R.id.tv_order_date);
        tvMoney = findViewById(R.id.tv_money);
        btnPay = findViewById(R.id.btn_pay);

        btnPay.setOnClickListener(view -> {
            getOrderInfo();
        });

        // Passes the phone on so the detail screen queries the same number instead of the
        // logged-in user's own.
        findViewById(R.id.cl_call).setOnClickListener(view -> {
            /** 进入账单详情，显示当前月账单 **/
            Bundle bundle = new Bundle();
            bundle.putString("title", month + "月账单");
            bundle.putString("phone", phone);
            lunchActivity(OrderDetailActivity.class, bundle, false);
        });

        findViewById(R.id.cl_other).setOnClickListener(view -> lunchActivity(OtherAccountActivity.class, false));
    }

    private void initData() {
        setBaseTitle("信用分期");

        // The progress dialog appears before the login check, so it is already showing when the
        // login screen opens.
        ProDialog.show(this);
        // 判断登录
        UserInfoVO user = getUserInfo();
        Bundle bundle = new Bundle();
        if (user == null) {
            bundle.putBoolean("isEnterMain", true);
            lunchActivity(LoginActivity.class, bundle, false);
            return;
        }

        phone = getIntent().getStringExtra("phone");
        // Falling back to the profile mobile also turns on the bind prompt.
        if (StringUtils.isEmpty(phone)){
            phone = user.getMobile();
            needShowDialog = true;
        }

        getData();
    }

    //查询账单详情
    private void getData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mblNo", phone);
        // The query is keyed by phone number alone; the reply goes to MyOrderQueryCallback with
        // this activity.
        HttpManager.getInstance().doPostJson("/bc/payment/ws/ws/fq/installmentQuery",paramsMap)
                .to(bindAutoDispose())
                .subscribe(new MyOrderQueryCallback(this));
    }

    //获取生成的账单信息
    private void getOrderInfo() {
        try {
            // Day 24 passes and day 25 onward is refused with a toast; a parse failure is printed
            // and treated as before the cutoff.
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

        // Adds the phone to the shared jsonData map in place under "mblno".
        jsonData.put("mblno", phone);
        HttpManager.getInstance().doPostJson("/admin/periodizationPayOrder/generateOrder",jsonData)
                .to(bindAutoDispose())
                .subscribe(new MyGenerateOrderCallback(this));
    }

    //    付款
    public final void pay(String payParams) {
        LogUtil.e(TAG, "立即还款");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mchntOrderNo", payParams);//商户订单号
        jsonObject.put("mchntNo", "MAIN_MERCHANT_NO");//主商户号
        jsonObject.put("tid", "TERMINAL_ID");//终端号
        jsonObject.put("orderDesc", "分期支付");
        // 元转分
        jsonObject.put("originalAmount", MonthFormatUtil.multiplyDouble(totalAmount,100));//原价-分为单位
        jsonObject.put("totalAmount", MonthFormatUtil.multiplyDouble(totalAmount,100));//支付金额-分为单位
        jsonObject.put("subAppId", "WX_SUB_APP_ID");//微信小程序appId

        // 分账
        double amountMySelf = MonthFormatUtil.subDouble(MonthFormatUtil.addDouble(fixedAmount, mobileAmount), platformAmount);
        // Worked split: fixed 30, mobile 0, installment 50 and platform 0 give an own share of
        // 3000 fen and a consumer-finance share of 5000 fen, which together make the 8000 fen
        // total.
        double amountConsumerFinance = installmentAmount;

        //子分账明细
        JSONObject order1 = new JSONObject();
        order1.put("mid", "SUB_MERCHANT_NO_1");//子商户号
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

        // The test flag selects which notify callback address goes into the request.
        if (ApiConfig.isTestEnv) {
            jsonObject.put("notifyUrl", "http://203.0.113.10/admin/periodizationPayOrder/callback");//回调地址
        } else {
            jsonObject.put("notifyUrl", "http://10.68.52.48/admin/periodizationPayOrder/callback");//回调地址
        }

        LogUtil.i(TAG, " payParams: " + jsonObject.toJSONString());

        // Only code 0 counts as success; isPay is reset after every result, whether success or
        // failure.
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
        // Waits three seconds off the main thread, then re-queries and shows a toast on the main
        // thread.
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
        // A missing ioanMonth key throws here, before any view is updated.
        month = map.get( "ioanMonth" ).toString();

        // 第几期账单
        tvOrderTitle.setText("第" + map.get( "instalmentNumber" ) + "期账单");
        //每月的25号之前还款
        tvOrderDate.setText( "每月" + "25" + "日之前还款");  // 这里的"25"   是一个固定时间,写25号

        // Amounts parsed from their string form; missing or non-numeric values throw.
        mobileAmount = Double.parseDouble(map.get("mobileAmount").toString());
        fixedAmount = Double.parseDouble(map.get("fixedAmount").toString());
        installmentAmount = Double.parseDouble(map.get("installmentAmount").toString());

        // Total is mobile + installment + fixed, e.g. 0 + 50 + 30 = 80.
        totalAmount = MonthFormatUtil.addDouble(mobileAmount, MonthFormatUtil.addDouble(installmentAmount, fixedAmount));

        tvMoney.setText(totalAmount + "");

        String currentRepaymentFlag = (String) map.get("currentRepaymentFlag");  // 0未还  ，1已还
        // For any flag other than "0" the button is hidden, and the amount text set above is
        // replaced with the paid-off label, so this step must run after it.
        if (currentRepaymentFlag.equals("0")) {

            btnPay.setText("立即还款");
            btnPay.setEnabled(true);

        } else {
            // 当月账单已还款
            btnPay.setText("已还款");
            btnPay.setEnabled(false);
            btnPay.setVisibility(View.GONE);
            tvMoney.setText("已还清");
        }

    }

    /** 提示是否绑定其他手机号 **/
    public final void showBindDialog() {
        // Does nothing unless the phone came from the profile; the dialog's choices go to
        // BindDialogListener with this activity.
        if (!needShowDialog)
            return;

        NormalAlertDialog normalAlertDialog = new NormalAlertDialog(this,"温馨提示", "查询到你未办理分期业务，是否需要绑定其他手机号给他缴费!", "确认","取消", new BindDialogListener(this));
        normalAlertDialog.show();
    }
}
