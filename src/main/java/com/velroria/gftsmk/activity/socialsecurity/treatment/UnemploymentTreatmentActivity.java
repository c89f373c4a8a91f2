/*
 * Shows one person's unemployment-insurance benefit record. initData posts a query built from the
 * stored person number, a fresh random serial and the unemployment area code. It subscribes an
 * UnemploymentTreatmentCallback built with this activity and tied to the activity's lifecycle.
 * setHttpData reads the "data" map from a reply. When that map is missing or empty it shows an
 * empty state that, unlike the pension and injury screens, offers a retry. Otherwise it fills
 * eleven labels, masking the ID number, turning codes into text, and formatting the start date as
 * year-month-day and the grant-start and stop dates as year-month. Any exception switches to a
 * retryable error view.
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

public class UnemploymentTreatmentActivity extends BaseActivity {
    public TextView tvPersonNum, tvIdCard, tvName, tvUnitName, tvGrantType, tvUnemploymentStartDate, tvChangeReason,
            tvUnemploymentStopDate, tvGrantStatus, tvGrantStartDate, tvTreatmentStandard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unemployment_treatment);
        initView();
        initData();
    }

    private void initData() {
        ProDialog.show(this);
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("aac001", Constance.personNum);//个人编号
        // A new random UUID is made per request, so each retry sends a different serial.
        jsonParam.put("cae099", UUID.randomUUID().toString());//交互流水号
        // Uses the unemployment area code, where the pension screen uses its own pension area
        // code.
        jsonParam.put("aab359", Constance.areaCodeUnemployment);

        JSONObject context = new JSONObject();
        context.put("method", "netHallTreatmentQueryFacade");
        context.put("serviceName", "Q4102062Adapter");
        context.put("businessParam", jsonParam);

        JSONObject requestContext = new JSONObject();
        requestContext.put("context", context);
        JSONObject requestParam = MapUtils.buildSocietyJsonParam(requestContext, "getQ4102062Adapter");
        // The same endpoint path as the pension and injury queries. serviceName selects the
        // service.
        HttpManager.getInstance().doPostJson("/bc/society/queryPensionTreatment", requestParam).to(bindAutoDispose())
                .subscribe(new UnemploymentTreatmentCallback(this));

    }

    private void initView() {
        findViewById(R.id.ivInsuranceBlank).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tvTitleName);
        title.setText("失业保险待遇信息查询");
        tvPersonNum = findViewById(R.id.tvPersonNum);
        tvIdCard = findViewById(R.id.tvIdCard);
        tvName = findViewById(R.id.tvName);
        tvUnitName = findViewById(R.id.tvUnitName);
        tvGrantType = findViewById(R.id.tvGrantType);
        tvChangeReason = findViewById(R.id.tvChangeReason);
        tvUnemploymentStopDate = findViewById(R.id.tvUnemploymentStopDate);
        tvGrantStatus = findViewById(R.id.tvGrantStatus);
        tvGrantStartDate = findViewById(R.id.tvGrantStartDate);
        tvTreatmentStandard = findViewById(R.id.tvTreatmentStandard);
        tvUnemploymentStartDate = findViewById(R.id.tvUnemploymentStartDate);
        // The reload hook resends the query and shows the progress dialog again.
        setOnClickLoadDataListener(this::initData);
    }

    public final void setHttpData(Map<String, Object> data) {
        try {
            Map map = (Map) data.get("data");
            if (map == null || map.isEmpty()) {
                // Uses showNoData rather than the no-retry variant, so an empty result still
                // offers a reload.
                showNoData(true, "暂无失业待遇信息");
                return;
            }
            showNoData(false, "");
            tvPersonNum.setText(MapUtils.getMapValue("aac001", map));
            // The ID number is masked through MapUtils.desensitizationCode before it is displayed.
            String idCard = MapUtils.desensitizationCode(MapUtils.getMapValue("aac002", map));
            tvIdCard.setText(idCard);
            tvName.setText(MapUtils.getMapValue("aac003", map));
            tvUnitName.setText(MapUtils.getMapValue("aab004", map));
            tvGrantType.setText(MapUtils.getGrantType(MapUtils.getMapValue("aae145", map)));
            String startDateTime = MapUtils.getMapValue("ajc090", map);
            // The unemployment start date uses the year-month-day helper. The grant-start and stop
            // dates below use the year-month helper.
            String startDate = MapUtils.getDateStringForYMD(startDateTime);
            tvUnemploymentStartDate.setText(startDate);
            tvChangeReason.setText(MapUtils.getChangeReason(MapUtils.getMapValue("aae160", map)));
            tvGrantStatus.setText(MapUtils.getGrantStatus(MapUtils.getMapValue("aae116", map)));
            String grantDateTime = MapUtils.getMapValue("aic160", map);
            String grantStartDate = MapUtils.getDateStringForYM(grantDateTime);
            tvGrantStartDate.setText(grantStartDate);
            String stopDateTime = MapUtils.getMapValue("ajc056", map);
            String stopDate = MapUtils.getDateStringForYM(stopDateTime);
            tvUnemploymentStopDate.setText(stopDate);
            // The benefit standard is shown as returned, with "元" appended.
            tvTreatmentStandard.setText(MapUtils.getMapValue("aja005", map) + "元");
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(true, "此页面可能去火星旅游了");
        }
    }
}
