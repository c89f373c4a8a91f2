/*
 * Shows one person's work-injury benefit record. initData posts a query whose businessParam
 * carries the fixed insurance-type code "410" and the stored person number, with no serial or area
 * code. The reply goes to an InjuryTreatmentCallback built with this activity, and the
 * subscription is bound to the activity's lifecycle. setHttpData reads the "data" map from a
 * reply. It shows a no-retry empty state when that map is missing or empty. Otherwise it fills
 * eighteen labels, each from one reply key, turning codes into text and dates into year-month or
 * year-month-day strings through MapUtils helpers. Any exception while filling switches to a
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

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.MapUtils;

public class InjuryTreatmentActivity extends BaseActivity {
    /**
     * Eighteen labels. Each one is bound in initView and set from exactly one reply key in
     * setHttpData.
     */
    public TextView tvPersonNum, tvInsuranceType, tvStartDate, tvTreatmentPersonType, tvOrganizationNum,
            tvTreatmentTotal, tvProvence, tvDoPerson, tvDoTime, tvUnitName, tvRemark, tvRetireStatus, tvBig,
            tvInsureArea, tvDoPlaceArea, tvUnitNum, tvTreatmentStartDate, tvPersonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_injury_treatment);
        initView();
        initData();
    }

    private void initData() {
        ProDialog.show(this);
        JSONObject jsonParam = new JSONObject();
        // Fixed insurance-type code sent with every query from this screen.
        jsonParam.put("aae140", "410");//险种
        jsonParam.put("aac001", Constance.personNum);//个人编号

        JSONObject context = new JSONObject();
        context.put("method", "netHallTreatmentQueryFacade");
        context.put("serviceName", "Q4102026Adapter");
        context.put("businessParam", jsonParam);

        JSONObject requestContext = new JSONObject();
        requestContext.put("context", context);
        JSONObject requestParam = MapUtils.buildSocietyJsonParam(requestContext, "getQ4102026Adapter");
        // Uses the same endpoint path as the pension query. Only serviceName and the adapter name
        // string tell the services apart.
        HttpManager.getInstance().doPostJson("/bc/society/queryPensionTreatment", requestParam).to(bindAutoDispose())
                .subscribe(new InjuryTreatmentCallback(this));

    }

    private void initView() {
        findViewById(R.id.ivInsuranceBlank).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tvTitleName);
        title.setText("工伤待遇查询");
        tvPersonNum = findViewById(R.id.tvPersonNum);
        tvInsuranceType = findViewById(R.id.tvInsuranceType);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvTreatmentPersonType = findViewById(R.id.tvTreatmentPersonType);
        tvOrganizationNum = findViewById(R.id.tvOrganizationNum);
        tvTreatmentTotal = findViewById(R.id.tvTreatmentTotal);
        tvProvence = findViewById(R.id.tvProvence);
        tvDoPerson = findViewById(R.id.tvDoPerson);
        tvDoTime = findViewById(R.id.tvDoTime);
        tvUnitName = findViewById(R.id.tvUnitName);
        tvRemark = findViewById(R.id.tvRemark);
        tvRetireStatus = findViewById(R.id.tvRetireStatus);
        tvBig = findViewById(R.id.tvBig);
        tvInsureArea = findViewById(R.id.tvInsureArea);
        tvDoPlaceArea = findViewById(R.id.tvDoPlaceArea);
        tvUnitNum = findViewById(R.id.tvUnitNum);
        tvTreatmentStartDate = findViewById(R.id.tvTreatmentStartDate);
        tvPersonId = findViewById(R.id.tvPersonId);
        // The reload hook repeats the request and shows the progress dialog again.
        setOnClickLoadDataListener(this::initData);
    }

    public final void setHttpData(Map<String, Object> data) {
        try {
            Map map = (Map) data.get("data");
            // An empty record gets no retry button, the same as the pension screen.
            if (map == null || map.isEmpty()) {
                showNoDataWithoutRetry(true, "暂无工伤待遇信息");
                return;
            }
            showNoData(false, "");
            tvPersonNum.setText(MapUtils.getMapValue("aac001", map));
            tvUnitName.setText(MapUtils.getMapValue("aab004", map));
            tvInsuranceType.setText(MapUtils.getInsuranceType(MapUtils.getMapValue("aae140", map)));
            // Start date and the other month-level dates go through the year-month helper.
            // Date-time values such as the handling time use the year-month-day helper.
            tvStartDate.setText(MapUtils.getDateStringForYM(MapUtils.getMapValue("aae041", map)));
            tvTreatmentPersonType.setText(MapUtils.getGrantPersonType(MapUtils.getMapValue("aac309", map)));
            tvOrganizationNum.setText(MapUtils.getMapValue("aab034", map));
            // The summed amount is shown as returned, with "元" appended.
            tvTreatmentTotal.setText(MapUtils.getMapValue("aae019_sum", map) + "元");
            tvProvence.setText(MapUtils.getProvince(MapUtils.getMapValue("aaf018", map)));
            tvDoPerson.setText(MapUtils.getMapValue("aae011", map));
            tvDoTime.setText(MapUtils.getDateStringForYMD(MapUtils.getMapValue("aae036", map)));
            tvRemark.setText(MapUtils.getMapValue("aae013", map));
            tvRetireStatus.setText(MapUtils.getGrantStatus(MapUtils.getMapValue("aae116", map)));
            tvBig.setText(MapUtils.getDateStringForYM(MapUtils.getMapValue("aae814", map)));
            // Both the insured area and the handling area are turned into text by the same
            // MapUtils.getHandleMechanism lookup.
            tvInsureArea.setText(MapUtils.getHandleMechanism(MapUtils.getMapValue("aab359", map)));
            tvDoPlaceArea.setText(MapUtils.getHandleMechanism(MapUtils.getMapValue("aab360", map)));
            tvUnitNum.setText(MapUtils.getMapValue("aab001", map));
            // The person ID passes through MapUtils.desensitizationCode before it is displayed.
            tvPersonId.setText(MapUtils.desensitizationCode(MapUtils.getMapValue("aaz159", map)));
            tvTreatmentStartDate.setText(MapUtils.getDateStringForYM(MapUtils.getMapValue("aic160", map)));
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(true, "此页面可能去火星旅游了");
        }
    }
}
