/*
 * Lists pension adjustment records for the current person. initView sets up the list,
 * pull-to-refresh and retry, then posts the first query. Every load builds the same nested request
 * with a fresh UUID and hands the reply to PensionChangeObserver, which is given this activity.
 * setHttpData rebuilds dataList, the list the adapter was created with, from the resultData
 * entries and notifies the adapter, or shows an empty-state message for an empty reply or a parse
 * failure.
 */
package com.velroria.gftsmk.activity.socialsecurity.apply;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.adapter.PensionChangeAdapter;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.view.ProDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.data.PensionChangeBean;

/**
 * 养老金调整信息查询
 */
public class PensionChangeActivity extends BaseActivity {

    /**
     * Final and passed to the adapter at construction, so it is cleared and refilled in place
     * rather than replaced.
     */
    public final List<PensionChangeBean> dataList = new ArrayList<>();
    public PensionChangeAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pension_change);
        initView();
    }

    private void initView() {
        TextView titleView = findViewById(R.id.activity_title);
        RecyclerView recyclerView = findViewById(R.id.list_change);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        initRefreshLayout();

        titleView.setText("养老金调整信息");
        adapter = new PensionChangeAdapter(R.layout.item_pension_chang, dataList);
        recyclerView.setAdapter(adapter);
        // The dialog is shown here and in the retry action, not inside initData, so a
        // pull-to-refresh load runs without it.
        ProDialog.show(this);
        initData();

        setOnClickLoadDataListener(() -> {
            ProDialog.show(this);
            initData();
        });

    }

    private void initData() {
        JSONObject businessParam = new JSONObject();//业务参数
        // aae140 is sent as the fixed string 110; the area code comes from
        // Constance.areaCodePension.
        businessParam.put("aae140", "110");
        businessParam.put("aab359", Constance.areaCodePension);
        businessParam.put("aac001", Constance.personNum);
        businessParam.put("cae099", UUID.randomUUID().toString());//UUID随机生成字符串

        JSONObject context = new JSONObject();//context参数
        context.put("method", "netHallTreatmentQueryFacade");//方法
        context.put("serviceName", "Q4103003Adapter");//业务ID
        context.put("businessParam", businessParam);//业务参数（JSON）

        JSONObject param = new JSONObject();//请求参数
        param.put("context", context);//context参数（JSON）

        JSONObject requestMap = MapUtils.buildSocietyJsonParam(param, "getQ4103003Adapter");//构建请求参数JSON对象
        HttpManager.getInstance()
                .doPostJson("/bc/society/queryPensionAdjust", requestMap)
                .to(bindAutoDispose())
                .subscribe(new PensionChangeObserver(this));
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshlayout -> initData());
        // Load-more is off; every reply replaces the whole list rather than appending a page.
        refreshLayout.setEnableLoadMore(false);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setHttpData(Map<String, Object> result) {
        try {
            Map<String, Object> data = (Map<String, Object>) result.get("data");//获取data数据
            if (data != null && !data.isEmpty()) {
                showNoData(false, "");
                // Old rows are cleared and the adapter notified before parsing, so an empty or
                // unreadable resultData leaves the list blank rather than stale.
                dataList.clear();
                adapter.notifyDataSetChanged();
                List<Map<String, Object>> resultData = (List<Map<String, Object>>) data.get("resultData");//获取resultData列表数据
                // A missing resultData throws a NullPointerException here, which the catch turns
                // into the failure message.
                if (resultData.isEmpty()) {
                    showNoData(true, "暂无养老金调整信息");
                } else {
                    for (Map<String, Object> resultDatum : resultData) {
                        PensionChangeBean bean = new PensionChangeBean();
                        bean.setName(MapUtils.getMapValue("aac003", resultDatum));//获取姓名
                        bean.setGrantName(MapUtils.getMapValue("aaa509", resultDatum));//获取待遇类型名称
                        bean.setPersonNum(MapUtils.getMapValue("aac001", resultDatum));//获取个人编号
                        bean.setDate(MapUtils.getDateStringForYM(MapUtils.getMapValue("aae041", resultDatum)));//获取起始年月
                        // Each entry becomes one bean; the amount gets 元 appended and aae041 is
                        // formatted as year-month.
                        bean.setChangeMoney(MapUtils.getMapValue("aae019", resultDatum) + "元");//获取调整金额
                        dataList.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                showNoData(true, "暂无养老金调整信息");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures get a different message from the empty-reply cases above, with retry
            // enabled.
            showNoData(true, "此页面可能去火星旅游了");
        }
    }
}
