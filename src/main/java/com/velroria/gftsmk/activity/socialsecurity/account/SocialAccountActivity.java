/*
 * Shows one person's pension individual-account summary, fetched with a single POST. onCreate sets
 * the layout, then initView binds the value views, sets the title and back button, and initData
 * runs the first loadData and registers loadData as the empty-state retry action. loadData nests
 * the business parameters inside a context object, wraps it with MapUtils.buildSocietyJsonParam
 * and subscribes SocialAccountObserver, which is given this activity. setHttpData turns the
 * response map into text on the views, or shows an empty-state message when data is empty or
 * cannot be read.
 */
package com.velroria.gftsmk.activity.socialsecurity.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;
import java.util.UUID;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.MapUtils;

/**
 * 养老个人账户查询
 * Q4102085
 */
public class SocialAccountActivity extends BaseMVPActivity<ISocialAccountView, SocialAccountPresenter>
        implements View.OnClickListener, ISocialAccountView {


    /**
     * Thirteen result views, bound in initView and written in setHttpData; they are null until
     * onCreate has run, so setHttpData must not be reached earlier.
     */
    public TextView tvUnitNum;//单位编号
    public TextView tvUnitName;//单位名称
    public TextView tvWorkStart;//参加工作日期
    public TextView tvInsuredDate;//参保日期
    public TextView tvAccountEstablishmentDate;//个人账户建立日期
    public TextView tvIndividualPaymentAmount;//个人缴费
    public TextView tvAmountByCompany;//单位缴费
    public TextView tvCumulativePaymentMonths;//累计缴费月数
    public TextView tvPrincipal;//账户本金
    public TextView tvInterest;//账户利息
    public TextView tvIndividualPaymentBefore;//截止上年缴纳个人总额
    public TextView tvPaymentMonthsBefore;//截止上年累计缴费月数
    public TextView tvCumulativeMoney;//当前个人账户总余额

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_account);
        initView();
    }

    private void initView() {
        tvUnitNum = findViewById(R.id.tv_unit_number);
        tvUnitName = findViewById(R.id.tv_unit_name);
        tvWorkStart = findViewById(R.id.tv_work_start);
        tvInsuredDate = findViewById(R.id.tv_insured_date);
        tvAccountEstablishmentDate = findViewById(R.id.tv_account_establishment_date);
        tvIndividualPaymentAmount = findViewById(R.id.tv_individual_payment_amount);
        tvAmountByCompany = findViewById(R.id.tv_amount_by_company);
        tvCumulativePaymentMonths = findViewById(R.id.tv_cumulative_payment_months);
        tvPrincipal = findViewById(R.id.tv_principal);
        tvInterest = findViewById(R.id.tv_interest);
        tvIndividualPaymentBefore = findViewById(R.id.tv_individual_payment_before);
        tvPaymentMonthsBefore = findViewById(R.id.tv_payment_months_before);
        tvCumulativeMoney = findViewById(R.id.tv_cumulative_money);
        TextView titleView = findViewById(R.id.activity_title);
        titleView.setText("养老个人账户");
        findViewById(R.id.iv_back).setOnClickListener(this);

        initData();
    }

    private void initData() {
        loadData();
        // The retry action repeats loadData, which shows the progress dialog again and builds a
        // fresh request, including a new UUID.
        setOnClickLoadDataListener(() -> loadData());
    }

    private void loadData() {
        ProDialog.show(this);
        JSONObject businessParam = new JSONObject();//业务参数
        businessParam.put("aac001", Constance.personNum);//(基础信息)个人编码
        // A new random UUID string is generated on every call, so each retry sends a different
        // cae099.
        businessParam.put("cae099", UUID.randomUUID().toString());//UUID随机生成字符串

        JSONObject context = new JSONObject();//context参数
        context.put("method", "netHallTreatmentQueryFacade");//方法
        context.put("serviceName", "Q4102085Adapter");//业务ID
        context.put("businessParam", businessParam);//业务参数（JSON）

        JSONObject param = new JSONObject();//请求参数
        param.put("context", context);//context参数（JSON）

        // The nested param object is handed to MapUtils.buildSocietyJsonParam together with the
        // adapter name, and the returned object is what gets posted.
        JSONObject requestMap = MapUtils.buildSocietyJsonParam(param, "getQ4102085Adapter");//构建请求参数JSON对象
        // The subscription goes through mView.bindAutoDispose(); the response is handled by
        // SocialAccountObserver, which holds this activity.
        HttpManager.getInstance()
                .doPostJson("/bc/society/queryPensionAccounts", requestMap)
                .to(mView.bindAutoDispose())
                .subscribe(new SocialAccountObserver(this));
    }

    @SuppressLint("SetTextI18n")
    public final void setHttpData(Map<String, Object> result) {
        // Any exception here, including a missing "data" key, is printed and the empty state with
        // retry is shown instead of the account fields.
        try {
            // Unchecked cast: a data value that is not a Map throws ClassCastException, which the
            // catch below also handles.
            Map<String, Object> data = (Map<String, Object>) result.get("data");//获取data数据
            // If "data" is absent this throws a NullPointerException, which the catch below
            // handles.
            if (data.isEmpty()) {
                // An empty map is a valid reply with no account, so the empty state is shown
                // without the retry action, unlike the failure path.
                showNoDataWithoutRetry(true, "暂无养老个人账户信息");
            } else {
                // Hides any empty state left over from an earlier failed attempt before the fields
                // are filled.
                showNoData(false, "");
                tvUnitNum.setText(MapUtils.getMapValue("aab001", data));//获取单位编号
                tvUnitName.setText(MapUtils.getMapValue("aab004", data));//获取单位名称
                // Dates go through getDateStringForYMD, except the account-creation value below,
                // which uses the year-month form getDateStringForYM.
                tvWorkStart.setText(MapUtils.getDateStringForYMD(MapUtils.getMapValue("aac007", data)));//获取社保首次参加工作时间
                tvInsuredDate.setText(MapUtils.getDateStringForYMD(MapUtils.getMapValue("aac030", data)));//获取社保首次参保日期
                tvAccountEstablishmentDate.setText(MapUtils.getDateStringForYM(MapUtils.getMapValue("aae206", data)));//获取养老个人账户建立年月
                // Amounts are shown as the raw value with 元 appended, so a value of 1200.50 reads
                // 1200.50元; month counts get no suffix.
                tvIndividualPaymentAmount.setText(MapUtils.getMapValue("grjf", data) + "元");//获取养老个人账户个人缴费累计元
                tvAmountByCompany.setText(MapUtils.getMapValue("dwhr", data) + "元");//获取单位缴费累计元
                tvCumulativePaymentMonths.setText(MapUtils.getMapValue("month_all", data));//获取缴费累计月数
                tvPrincipal.setText(MapUtils.getMapValue("aae238", data) + "元");//获取养老个人账户总本金元
                tvInterest.setText(MapUtils.getMapValue("aae239", data) + "元");//获取养老个人账户总利息元
                tvIndividualPaymentBefore.setText(MapUtils.getMapValue("grjf_jzq", data) + "元");//获取截至去年个人缴费总额
                tvCumulativeMoney.setText(MapUtils.getMapValue("aae240", data) + "元");//获取截至今年个人累计总余额
                tvPaymentMonthsBefore.setText(MapUtils.getMapValue("month_jzq", data));//获取截至去年缴费月数
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures show the empty state with retry enabled, so the user can rerun loadData.
            showNoData(true, "暂无养老个人账户信息");
        }
    }

    @Override
    public ISocialAccountView createView() {
        return this;
    }

    @Override
    public SocialAccountPresenter createPresenter() {
        return new SocialAccountPresenter();
    }

    @Override
    public void onClick(View view) {
        // Only iv_back has this activity as its click listener, so any other id is ignored.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
