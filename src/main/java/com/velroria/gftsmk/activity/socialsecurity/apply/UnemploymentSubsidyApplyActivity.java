/*
 * Shows the current person's unemployment subsidy claim record. It follows the same load path as
 * the unemployment benefit claim page. initView binds the result views and calls initData directly
 * and as the retry action, and initData shows the progress dialog and posts a nested context
 * request for Q4103004Adapter through UnemploymentSubsidyObserver, which is given this activity.
 * setHttpData fills the views from one flat data map, with extra handling for the handling-agency
 * code and the monthly amount.
 */
package com.velroria.gftsmk.activity.socialsecurity.apply;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;
import java.util.UUID;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.MapUtils;

/**
 * 失业补助金申领情况查询
 */
public class UnemploymentSubsidyApplyActivity extends BaseActivity {

    /**
     * Fourteen result views, bound in initView and written in setHttpData.
     */
    public TextView tvName;//申报人姓名
    public TextView tvIdCard;//申报证件号码
    public TextView tvApplyDate;//申报日期
    public TextView tvUnitNum;//就业单位编号
    public TextView tvUnemploymentReason;//失业原因
    public TextView tvBankName;//开户银行
    public TextView tvBankNum;//银行账号
    public TextView tvGrantType;//待遇类型
    public TextView tvGrantMoney;//每月发放金额
    public TextView tvGrantStartTime;//发放起始日期
    public TextView tvGrantStopTime;//发放终止日期
    public TextView tvDoTime;//经办时间
    public TextView tvDoMechanism;//经办行政机构
    public TextView tvPersonNum;//个人编号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_unemployment_subsidy_apply);
        initView();
    }

    private void initView() {
        tvName = findViewById(R.id.tv_name);
        tvIdCard = findViewById(R.id.tv_id_card);
        tvApplyDate = findViewById(R.id.tv_apply_date);
        tvUnitNum = findViewById(R.id.tv_unit_number);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvBankNum = findViewById(R.id.tv_bank_num);
        tvGrantType = findViewById(R.id.tv_grant_type);
        tvGrantMoney = findViewById(R.id.tv_grant_money);
        tvGrantStartTime = findViewById(R.id.tv_grant_start_time);
        tvGrantStopTime = findViewById(R.id.tv_grant_stop_time);
        tvDoTime = findViewById(R.id.tv_do_time);
        tvDoMechanism = findViewById(R.id.tv_do_mechanism);
        tvPersonNum = findViewById(R.id.tv_pension_num);
        tvUnemploymentReason = findViewById(R.id.tv_unemployment_reason);
        findViewById(R.id.iv_back).setOnClickListener(v -> UnemploymentSubsidyApplyActivity.this.finish());

        setBaseTitle("失业补助金申领情况查询");
        initData();
        // Retry reuses initData, which shows its own progress dialog.
        setOnClickLoadDataListener(this::initData);
    }

    private void initData() {
        ProDialog.show(UnemploymentSubsidyApplyActivity.this);

        JSONObject businessParam = new JSONObject();
        // Same fixed aae140 value and Constance.areaCodeUnemployment as the claim page; only the
        // service name, adapter name and path differ.
        businessParam.put("aae140", "210");//(基础信息)险种类别
        businessParam.put("aab359", Constance.areaCodeUnemployment);//(基础信息)社会保障经办机构
        businessParam.put("aac001", Constance.personNum);//(基础信息)个人编号
        businessParam.put("cae099", UUID.randomUUID().toString());//UUID随机生成字符串

        JSONObject context = new JSONObject();//context参数
        context.put("method", "netHallTreatmentQueryFacade");//方法
        context.put("serviceName", "Q4103004Adapter");//业务ID
        context.put("businessParam", businessParam);//业务参数（JSON）

        JSONObject param = new JSONObject();//请求参数
        param.put("context", context);//context参数（JSON）

        JSONObject requestMap = MapUtils.buildSocietyJsonParam(param, "getQ4103004Adapter");//构建请求参数JSON对象
        HttpManager.getInstance()
                .doPostJson("/bc/society/queryJoblessSubsidyCondition", requestMap)
                .to(bindAutoDispose())
                .subscribe(new UnemploymentSubsidyObserver(this));
    }

    public final void setHttpData(Map<String, Object> result) {
        try {
            // Unchecked cast; a non-Map data value throws ClassCastException, handled by the
            // catch.
            Map<String, Object> data = (Map<String, Object>) result.get("data");//获取data数据
            if (data != null && !data.isEmpty()) {
                // Clears any leftover empty state before the fields are written.
                showNoData(false, "");

                tvPersonNum.setText(MapUtils.getMapValue("aac001",data));//个人编号
                // The unemployment reason is read from ajc093 here and decoded with
                // MapUtils.getUnemploymentReason.
                tvUnemploymentReason.setText(MapUtils.getUnemploymentReason(MapUtils.getMapValue("ajc093",data)));//失业原因
                tvName.setText(MapUtils.getMapValue("aac003",data));//申报人姓名
                tvIdCard.setText(MapUtils.desensitizationCode(MapUtils.getMapValue("aac002", data)));//申报证件号码
                tvApplyDate.setText(MapUtils.getDateStringForYMD(MapUtils.getMapValue("ajc090", data)));// 申报日期
                tvUnitNum.setText(MapUtils.getMapValue("aab001", data));//就业单位编号
                tvDoTime.setText(MapUtils.getDateStringForYMD(MapUtils.getMapValue("aae036", data)));//经办时间
                // A null aab034 would throw on length() and end in the catch.
                String aab034 = MapUtils.getMapValue("aab034", data);
                // Only the first six characters are used for the lookup: 12345678 becomes 123456,
                // while values of six characters or fewer pass unchanged.
                if (aab034.length() > 6){
                    aab034 = aab034.substring(0,6);
                }
                tvDoMechanism.setText(MapUtils.getHandleMechanism(aab034));//经办行政机构
                tvGrantType.setText(MapUtils.getGrantType(MapUtils.getMapValue("aja001", data)));//待遇类型
                String aja005 = MapUtils.getMapValue("aja005",data);
                // The literal 无 is replaced by 0, so the amount reads 0元 instead of 无元; other
                // values are shown as given plus 元.
                if (aja005.equals("无")){
                    aja005 ="0";
                }
                tvGrantMoney.setText(aja005 + "元");//待遇金额
                tvBankName.setText(MapUtils.getMapValue("aaf217", data));//开户银行
                // The account number, like the ID number above, passes through
                // MapUtils.desensitizationCode before display.
                tvBankNum.setText(MapUtils.desensitizationCode(MapUtils.getMapValue("aae010", data)));//银行帐号
                // Grant start and stop are year-month; the apply and handling dates use
                // year-month-day.
                tvGrantStartTime.setText(MapUtils.getDateStringForYM(MapUtils.getMapValue("aae041", data)));//发放起始日期
                tvGrantStopTime.setText(MapUtils.getDateStringForYM(MapUtils.getMapValue("aae042", data)));//发放终止日期
            } else {
                showNoData(true, "暂无失业补助金申领信息");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures show a different message from the empty-data branch.
            showNoData(true, "此页面可能去火星旅游了");
        }
    }
}
