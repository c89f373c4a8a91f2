/*
 * Shows a person's pension-insurance transfer records in a pull-to-refresh list. initView wires
 * the back button, refresh and adapter, shows the progress dialog and starts the first load.
 * initData posts a fixed query keyed by the user's ID card, and the reply goes to a
 * PensionTransferObserver built with this activity. setHttpData rebuilds the shared dataList from
 * data.resultData, turning each record's codes into display text through MapUtils helpers.
 * Refresh, and the retry listener registered in initView, both call initData again.
 */
package com.velroria.gftsmk.activity.socialsecurity.transfer;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.adapter.PensionTransferAdapter;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.view.ProDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.data.PensionTransferBean;
import com.velroria.gftsmk.utils.MapUtils;

/**
 * Description：
 * 养老保险转移信息
 */
public class PensionTransferActivity extends BaseActivity {


    public SmartRefreshLayout refreshLayout;

    /**
     * The adapter holds this same list instance, so it is cleared and filled in place and never
     * reassigned; each change is followed by notifyDataSetChanged.
     */
    public final List<PensionTransferBean> dataList = new ArrayList<>();
    public PensionTransferAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pension_transfer);
        initView();
    }

    /**
     * No dialog is shown here; only initView shows one before the first load, so refreshes and
     * retries run without it.
     */
    private void initData() {

        JSONObject businessParam = new JSONObject();
        businessParam.put("aac002", Constance.userIdCard);
        businessParam.put("cae099", UUID.randomUUID().toString());

        JSONObject context = new JSONObject();
        context.put("method", "netHallRelationQueryFacade");
        context.put("serviceName", "Q1102057Adapter");
        context.put("businessParam", businessParam);

        JSONObject contextObject = new JSONObject();
        contextObject.put("context", context);

        JSONObject param = MapUtils.buildSocietyJsonParam(contextObject, "getQ1102057Adapter");

        HttpManager.getInstance().doPostJson("/bc/society/queryPensionInsuranceTransfer", param).to(bindAutoDispose()).subscribe(new PensionTransferObserver(this));

    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(layout -> initData());
        // Load-more is turned off because one request returns the whole record list.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initView() {
        TextView titleTv = findViewById(R.id.tv_title);
        RecyclerView rv_transfer = findViewById(R.id.rv_transfer);
        refreshLayout = findViewById(R.id.refreshLayout);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        initRefreshLayout();

        titleTv.setText("养老保险转移信息");

        // The adapter gets the dataList reference itself, which is why in-place edits in
        // setHttpData reach the list view.
        adapter = new PensionTransferAdapter(R.layout.item_pension_transfer, dataList);
        rv_transfer.setAdapter(adapter);

        ProDialog.show(this);
        initData();
        setOnClickLoadDataListener(this::initData);
    }

    public final void setHttpData(Map<String, Object> resultMap) {
        //先清除上次的数据
        dataList.clear();
        adapter.notifyDataSetChanged();
        try {
            Map<String, Object> data = (Map) resultMap.get("data");//处理之后把data处理出来，方便下面取值
            if (data != null && !data.isEmpty()) {
                // If resultData is missing, the for loop throws a NullPointerException, which the
                // catch below turns into the error message.
                List<Map<String, Object>> resultData = (List<Map<String, Object>>) data.get("resultData");

                // Records are numbered in response order from 1, so three records are labelled
                // "第1次转移", "第2次转移" and "第3次转移".
                int count = 1;

                for (Map<String, Object> map : resultData) {

                    PensionTransferBean item = new PensionTransferBean();

                    item.setNumber("第" + count + "次转移");
                    item.setTransferDate(MapUtils.getDateStringForYMD(MapUtils.getMapValue("aae035", map)));

                    // The incoming (aae241) and outgoing (aae140) insurance types share
                    // getInsuranceType, and both area codes (aab301 in, aab299 out) share
                    // getHandleMechanism.
                    item.setIntoInsurance(MapUtils.getInsuranceType(MapUtils.getMapValue("aae241", map)));

                    item.setSystemDirection(MapUtils.getPensionSystemDirection(MapUtils.getMapValue("aic113", map)));
                    item.setIntoAreaCode(MapUtils.getHandleMechanism(MapUtils.getMapValue("aab301", map)));

                    // Amounts get no formatting here: the returned value is shown as-is, followed
                    // by "元".
                    item.setPersonalTransferMoney(MapUtils.getMapValue("aic083", map) + "元");
                    item.setSourceFrom(MapUtils.getTransferSourceFrom(MapUtils.getMapValue("aac306", map)));
                    item.setConfirmSign(MapUtils.getConfirmSign(MapUtils.getMapValue("aae733", map)));
                    item.setOutInsurance(MapUtils.getInsuranceType(MapUtils.getMapValue("aae140", map)));
                    item.setUnitPayment(MapUtils.getMapValue("aic084", map) + "元");
                    item.setTransferAllMoney(MapUtils.getMapValue("aic102", map) + "元");
                    item.setOutAreaCode(MapUtils.getHandleMechanism(MapUtils.getMapValue("aab299", map)));

                    count++;


                    dataList.add(item);
                }
                // An empty resultData gives the no-data message with retry, like a missing data
                // map.
                if (dataList.isEmpty()) {
                    showNoData(true, "暂无养老保险转移信息");
                } else {
                    showNoData(false, "");
                    // This second notify shows the new rows; the earlier one only cleared the
                    // view.
                    adapter.notifyDataSetChanged();
                }
            } else showNoData(true, "暂无养老保险转移信息");
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(true, "此页面可能去火星旅游了");
        }
    }

}
