/*
 * Shows one person's pension benefit record. On create, and again from the base class's retry
 * hook, initData builds a nested JSON request from the stored person number, a fresh random serial
 * and the pension area code. It posts the request and subscribes an EndowmentTreatmentCallback
 * built with this activity, with the subscription tied to the activity through bindAutoDispose.
 * setHttpData takes a reply map and shows a no-retry empty state when its "data" entry is missing
 * or empty. Otherwise it fills the labels, formatting dates and turning codes into text through
 * MapUtils.
 */
package com.velroria.gftsmk.activity.socialsecurity.treatment;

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

public class EndowmentTreatmentActivity extends BaseActivity {
    public TextView tvPersonNum, tvSecurityNum, tvName, tvUnitName, tvGrantType, tvRetireDate, tvRetireType,
            tvGrantStatus, tvGrantStartDate, tvGrantMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endowment_treatment);
        // The label fields are bound before the request is sent, so they are set by the time a
        // reply is rendered.
        initView();
        initData();
    }

    private void initData() {
        ProDialog.show(this);
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("aac001", Constance.personNum);//个人编号
        // A new random UUID is made on every call, so each retry sends a different serial.
        jsonParam.put("cae099", UUID.randomUUID().toString());//交互流水号
        jsonParam.put("aab359", Constance.areaCodePension);

        JSONObject context = new JSONObject();
        context.put("method", "netHallTreatmentQueryFacade");
        context.put("serviceName", "Q4102053Adapter");
        context.put("businessParam", jsonParam);

        JSONObject requestContext = new JSONObject();
        requestContext.put("context", context);
        // The parameters are nested as businessParam inside context inside requestContext, then
        // handed to MapUtils.buildSocietyJsonParam together with the adapter name string.
        JSONObject requestParam = MapUtils.buildSocietyJsonParam(requestContext, "getQ4102053Adapter");
        HttpManager.getInstance().doPostJson("/bc/society/queryPensionTreatment", requestParam).to(bindAutoDispose())
                .subscribe(new EndowmentTreatmentCallback(this));

    }

    private void initView() {
        findViewById(R.id.ivInsuranceBlank).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tvTitleName);
        title.setText("养老待遇查询");
        tvPersonNum = findViewById(R.id.tvPersonNum);
        tvSecurityNum = findViewById(R.id.tvSecurityNum);
        tvName = findViewById(R.id.tvName);
        tvUnitName = findViewById(R.id.tvUnitName);
        tvGrantType = findViewById(R.id.tvGrantType);
        tvRetireDate = findViewById(R.id.tvRetireDate);
        tvRetireType = findViewById(R.id.tvRetireType);
        tvGrantStatus = findViewById(R.id.tvGrantStatus);
        tvGrantStartDate = findViewById(R.id.tvGrantStartDate);
        tvGrantMoney = findViewById(R.id.tvGrantMoney);
        // The base class's reload hook reruns the whole request and shows the progress dialog
        // again.
        setOnClickLoadDataListener(this::initData);
    }

    public final void setHttpData(Map<String, Object> data) {
        try {
            Map map = (Map) data.get("data");
            // A missing or empty record uses the no-retry variant, so no reload is offered for a
            // person who has no pension data.
            if (map == null || map.isEmpty()) {
                showNoDataWithoutRetry(true, "暂无养老待遇信息");
                return;
            }
            // Clears any empty or error view left by an earlier attempt.
            showNoData(false, "");
            tvPersonNum.setText(MapUtils.getMapValue("aac001", map));
            tvSecurityNum.setText(MapUtils.desensitizationCode(MapUtils.getMapValue("aac002", map)));
            tvName.setText(MapUtils.getMapValue("aac003", map));
            tvUnitName.setText(MapUtils.getMapValue("aab004", map));
            tvGrantType.setText(MapUtils.getGrantType(MapUtils.getMapValue("aae145", map)));
            // yyyyMMdd -> yyyy年MM月dd日
            String date = MapUtils.getMapValue("aic162", map);
            // Expects yyyyMMdd, for example "20230105" becomes "2023年01月05日". A null or too-short
            // value makes substring throw, which lands in the catch below.
            String str = date.substring(0, 4) + "年";
            str += date.substring(4, 6) + "月";
            str += date.substring(6) + "日";
            tvRetireDate.setText(str);
            tvRetireType.setText(MapUtils.getRetireType(MapUtils.getMapValue("aic161", map)));
            tvGrantStatus.setText(MapUtils.getGrantStatus(MapUtils.getMapValue("aae116", map)));
            // Expects yyyyMM, for example "202302" becomes "2023年02月", using plain substrings
            // rather than a MapUtils helper.
            str = MapUtils.getMapValue("aic160", map);
            str = str.substring(0, 4) + "年" + str.substring(4) + "月";
            tvGrantStartDate.setText(str);
            tvGrantMoney.setText(MapUtils.getMapValue("aic142", map) + "元");
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(true, "此页面可能去火星旅游了");
        }
    }
}
