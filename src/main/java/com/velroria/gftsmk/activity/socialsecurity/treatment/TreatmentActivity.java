/*
 * Lists a person's work-injury cognizance records in a RecyclerView that supports pull-to-refresh.
 * The MVP base class supplies mPresenter through createPresenter and attaches this activity as the
 * view through createView. Loading is triggered on create, by pull-to-refresh and by the base
 * class's reload hook, and every trigger calls mPresenter.loadData. The presenter answers through
 * loadDataSuccess or loadDataFail. Both stop a running refresh and dismiss the progress dialog.
 * Success replaces the contents of dataList, which the adapter shares, and failure shows the
 * message as an empty state.
 */
package com.velroria.gftsmk.activity.socialsecurity.treatment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.adapter.TreatmentAdapter;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.view.ProDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.velroria.gftsmk.data.TreatmentBean;

public class TreatmentActivity extends BaseMVPActivity<ITreatmentView, TreatmentPresenter> implements ITreatmentView, View.OnClickListener {
    public SmartRefreshLayout refreshLayout;
    /**
     * The same list instance is given to the adapter. It is cleared and refilled in place so the
     * adapter keeps seeing it.
     */
    public final List<TreatmentBean> dataList = new ArrayList<>();
    public TreatmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment);
        initView();
    }

    private void initView() {
        TextView tvTitleName = findViewById(R.id.tvTitleName);
        RecyclerView rvPayedRecord = findViewById(R.id.rvPayedRecord);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.ivInsuranceBlank).setOnClickListener(this);
        initRefreshLayout();
        // The progress dialog is shown only for the first load. Both presenter callbacks dismiss
        // it.
        ProDialog.show(TreatmentActivity.this);
        this.initData();
        tvTitleName.setText("工伤认定结论查询");
        adapter = new TreatmentAdapter(R.layout.item_treatment, dataList);
        rvPayedRecord.setAdapter(adapter);
        // The reload hook calls initData without showing the dialog.
        setOnClickLoadDataListener(this::initData);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivInsuranceBlank) {
            finish();
        }
    }

    @Override
    public TreatmentPresenter createPresenter() {
        return new TreatmentPresenter();
    }

    @Override
    public ITreatmentView createView() {
        return this;
    }

    @Override
    public void loadDataSuccess(List<TreatmentBean> data) {
        // The refresh animation is finished only when pull-to-refresh started this load.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        ProDialog.dismiss();
        // An empty result shows the empty state and leaves the previous items in dataList
        // untouched.
        if (data.isEmpty()) {
            showNoData(true, "暂无工伤认定结论信息");
        } else {
            showNoData(false, "");
            dataList.clear();
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataFail(String msg) {
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        ProDialog.dismiss();
        showNoData(true, msg);
    }

    @SuppressLint("Range")
    private void initRefreshLayout() {
        // Pull-to-refresh reruns the same query; there is no paging.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
        // Load-more is turned off because the whole list arrives in one response.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initData() {
        mPresenter.loadData();
    }
}
