/*
 * Shows the current person's unemployment benefit claim record. initView binds twenty result
 * views, sets the title and back button, then calls initData both directly and as the empty-state
 * retry action. initData shows the progress dialog, builds the nested context request for
 * Q4103005Adapter with a fresh UUID, wraps it with MapUtils.buildSocietyJsonParam and subscribes
 * UnemploymentApplyObserver, which is given this activity. setHttpData copies one flat data map
 * onto the views. Dates, coded fields, the bank account and the ID number pass through MapUtils
 * helpers, and an empty or unreadable reply shows an empty-state message instead.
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
 * 失业金申领情况查询
 * 使用Adapter Q4103005
 */
public class SocialUnemploymentApplyActivity extends BaseActivity {

    /**
     * Twenty result views, bound in initView and written in setHttpData; they are null until
     * onCreate runs.
     */
    public TextView tvPaymentMonthCount;//累计缴费月数
    public TextView tvBankName;//开户银行
    public TextView tvBankAccount;//银行账号
    public TextView tvGrantType;//待遇类型
    public TextView tvGrantMoney;//基本待遇金额
    public TextView tvGrantStartDate;//待遇起始
    public TextView tvGrantEndDate;//待遇结束
    public TextView tvContactName;//联系人名称
    public TextView tvContactPhone;//联系人电话
    public TextView tvName;//个人姓名
    public TextView tvIdCard;//身份证号
    public TextView tvApplyDate;//申请日期
    public TextView tvUnitNum;//单位编号
    public TextView tvUnemploymentReason;//失业原因
    public TextView tvUnemploymentDate;//失业时间
    public TextView tvDoTime;//经办时间
    public TextView tvDoMechanism;//经办行政区划名称
    public TextView tvNotPassReason;//未通过说明
    public TextView tvPersonNum;//个人编号
    public TextView tvDoMechanismCode;//经办行政区划代码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_unemployment_apply);
        initView();
    }

    private void initView() {
        tvPaymentMonthCount = findViewById(R.id.tv_payment_month_count);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvBankAccount = findViewById(R.id.tv_bank_account);
        tvGrantType = findViewById(R.id.tv_grant_type);
        tvGrantMoney = findViewById(R.id.tv_grant_money);
        tvGrantStartDate = findViewById(R.id.tv_grant_start_date);
        tvGrantEndDate = findViewById(R.id.tv_grant_end_date);
        tvContactName = findViewById(R.id.tv_contact_name);
        tvContactPhone = findViewById(R.id.tv_contact_phone);
        tvName = findViewById(R.id.tv_name);
        tvIdCard = findViewById(R.id.tv_id_card);
        tvApplyDate = findViewById(R.id.tv_apply_date);
        tvUnitNum = findViewById(R.id.tv_unit_number);
        tvUnemploymentReason = findViewById(R.id.tv_unemployment_reason);
        tvUnemploymentDate = findViewById(R.id.tv_unemployment_date);
        tvDoTime = findViewById(R.id.tv_do_time);
        tvDoMechanism = findViewById(R.id.tv_do_mechanism);
        tvNotPassReason = findViewById(R.id.tv_not_pass_reason);
        // tvPersonNum reads the tv_pension_num id in the layout.
        tvPersonNum = findViewById(R.id.tv_pension_num);
        tvDoMechanismCode = findViewById(R.id.tv_do_mechanism_code);
        findViewById(R.id.iv_back).setOnClickListener(v -> SocialUnemploymentApplyActivity.this.finish());

        setBaseTitle("失业金申领情况查询");
        initData();
        // Retry reuses initData, which shows the progress dialog itself, so each retry also shows
        // it.
        setOnClickLoadDataListener(this::initData);
    }

    private void initData() {
        ProDialog.show(SocialUnemploymentApplyActivity.this);

        JSONObject businessParam = new JSONObject();
        // aae140 is the fixed string 210, the same as on the subsidy page, with the area code
        // taken from Constance.areaCodeUnemployment.
        businessParam.put("aae140", "210");//(基础信息)险种类别
        businessParam.put("aab359", Constance.areaCodeUnemployment);//(基础信息)社会保障经办机构
        businessParam.put("aac001", Constance.personNum);//(基础信息)个人编号
        businessParam.put("cae099", UUID.randomUUID().toString());//UUID随机生成字符串
        JSONObject context = new JSONObject();//context参数
        context.put("method", "netHallTreatmentQueryFacade");//方法
        context.put("serviceName", "Q4103005Adapter");//业务ID
        context.put("businessParam", businessParam);//业务参数（JSON）

        JSONObject param = new JSONObject();//请求参数
        param.put("context", context);//context参数（JSON）

        // buildSocietyJsonParam receives the adapter name as its second argument; the returned
        // object is what gets posted.
        JSONObject requestMap = MapUtils.buildSocietyJsonParam(param, "getQ4103005Adapter");//构建请求参数JSON对象
        HttpManager.getInstance()
                .doPostJson("/bc/society/queryJoblessClaimCondition", requestMap)
                .to(bindAutoDispose())
                .subscribe(new UnemploymentApplyObserver(this));
    }

    public final void setHttpData(Map<String, Object> result) {
        try {
            // Unchecked cast; a non-Map data value throws ClassCastException and lands in the
            // catch.
            Map<String, Object> data = (Map<String, Object>) result.get("data");//获取data数据
            // Null and empty data both show the empty state with retry.
            if (data != null && !data.isEmpty()) {
                // Clears any empty state from an earlier attempt before the fields are written.
                showNoData(false, "");
                tvPaymentMonthCount.setText(MapUtils.getMapValue("ajc062", data));//累计缴费月数
                tvDoMechanismCode.setText(MapUtils.getMapValue("bab049", data));//经办行政区划代码
                tvPersonNum.setText(MapUtils.getMapValue("aac001", data));//个人编号
                tvBankName.setText(MapUtils.getMapValue("aaf217", data));//开户银行
                String aae010 = MapUtils.getMapValue("aae010", data);//银行账号
                // The bank account is passed through MapUtils.desensitizationCode before display,
                // like the ID number further down.
                tvBankAccount.setText(MapUtils.desensitizationCode(aae010));
                // The coded fields aja001 and aae160 go through MapUtils lookups (getGrantType,
                // getUnemploymentReason) instead of being shown raw.
                tvGrantType.setText(MapUtils.getGrantType(MapUtils.getMapValue("aja001", data)));//待遇类型
                // The amount is shown as the raw value plus 元, so 1800 reads 1800元.
                tvGrantMoney.setText(MapUtils.getMapValue("ajc142", data) + "元");//获取基本待遇金额
                // Benefit start and end use the year-month formatter; the apply, unemployment and
                // handling dates below use year-month-day.
                tvGrantStartDate.setText(MapUtils.getDateStringForYM(MapUtils.getMapValue("ajc100", data)));//待遇起始
                tvGrantEndDate.setText(MapUtils.getDateStringForYM(MapUtils.getMapValue("ajc106", data)));//待遇结束
                tvContactName.setText(MapUtils.getMapValue("aae004", data));//联系人名称
                tvContactPhone.setText(MapUtils.getMapValue("aac045", data));//联系人电话
                tvName.setText(MapUtils.getMapValue("aac003",data));//个人姓名
                tvIdCard.setText(MapUtils.desensitizationCode(MapUtils.getMapValue("aac002", data)));
                tvApplyDate.setText(MapUtils.getDateStringForYMD(MapUtils.getMapValue("ajc090", data)));//申请日期
                tvUnitNum.setText(MapUtils.getMapValue("aab001",data));//单位编号
                tvUnemploymentReason.setText(MapUtils.getUnemploymentReason(MapUtils.getMapValue("aae160",data)));//失业原因
                tvUnemploymentDate.setText(MapUtils.getDateStringForYMD(MapUtils.getMapValue("ajc090", data)));//失业时间
                tvDoTime.setText(MapUtils.getDateStringForYMD(MapUtils.getMapValue("aae036", data)));//经办时间
                tvDoMechanism.setText(MapUtils.getMapValue("aab034", data));//经办行政区划名称
                tvNotPassReason.setText(MapUtils.getMapValue("aae359",data));//未通过说明

            } else {
                showNoData(true, "暂无失业金申领信息");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures show a different message from the empty-data case, still with retry.
            showNoData(true, "此页面可能去火星旅游了");
        }
    }
}
