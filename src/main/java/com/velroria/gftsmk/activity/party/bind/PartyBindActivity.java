/*
 * Lists the members bound to the current party person and lets the user add more or open one
 * member's records. onCreate must run initView before initData, because initData calls setAdapter
 * on the rvBind that initView looks up. selectBind posts Constance.partyPersonId and hands the
 * reply to BindListObserver2 with this activity. It runs at start, on pull-to-refresh and whenever
 * the add screen returns.
 */
package com.velroria.gftsmk.activity.party.bind;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.activity.party.bind.add.PartyBindAddActivity;
import com.velroria.gftsmk.activity.party.record.PartyRecordActivity;
import com.velroria.gftsmk.adapter.PartyBindAdapter;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.view.ProDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.data.BindMember;
import com.velroria.gftsmk.activity.party.BindListObserver2;
import com.velroria.gftsmk.utils.ScreenUtil;
import com.velroria.gftsmk.utils.StatusBarUtil;

/**
 * 代缴管理
 */
public class PartyBindActivity extends BaseActivity {
    public RecyclerView rvBind;
    /**
     * Capacity 6 only sizes the initial backing array, and more items can still be added. This
     * list is given to the adapter in initData.
     */
    public List<BindMember> dataList = new ArrayList<>(6);
    public PartyBindAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558494);
        initView();
        initData();
    }

    private void initData() {
        setBaseTitle("代缴管理");
        adapter = new PartyBindAdapter(2131558634, dataList);
        adapter.addChildClickViewIds(R.id.btnCheck);
        // Tapping btnCheck in a row reads that row's BindMember and passes its name and number
        // under bindName and bindNumber to PartyRecordActivity.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            BindMember item = (BindMember) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("bindName", item.getName());
            bundle.putString("bindNumber", item.getNumber());
            lunchActivity(PartyRecordActivity.class, bundle, false);
        });
        // A transparent 50dp footer button with 15dp margins adds blank space below the last item.
        Button button = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(this, 50.0F));
        params.leftMargin = ScreenUtil.dp2px(this, 15.0F);
        params.rightMargin = ScreenUtil.dp2px(this, 15.0F);
        params.bottomMargin = ScreenUtil.dp2px(this, 15.0F);
        params.topMargin = ScreenUtil.dp2px(this, 15.0F);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setLayoutParams(params);
        adapter.addFooterView(button);
        rvBind.setAdapter(adapter);
        // selectBind shows no dialog itself, so only this first load shows one; loads from a
        // refresh or from the add screen returning do not.
        ProDialog.show(this);
        selectBind();
    }

    private void initView() {
        StatusBarUtil.setStatusBarColor(this, 2131100032);
        rvBind = findViewById(R.id.rvBind);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more is off but pull-to-refresh stays on, and each pull re-queries the whole list
        // through selectBind.
        refreshLayout.setEnableLoadMore(false);
        findViewById(R.id.btnAdd).setOnClickListener(v -> addBindMember());
        refreshLayout.setOnRefreshListener(refreshLayout -> selectBind());
    }

    /**
     * 添加人员
     */
    private void addBindMember() {
        // Request code 55 is the value onActivityResult checks before reloading the list.
        startActivityForResult(new Intent(this, PartyBindAddActivity.class), 55);
    }

    private void selectBind() {
        Map<String, Object> params = new HashMap<>(4);
        params.put("personId", Constance.partyPersonId);
        HttpManager.getInstance().doPostForm("/admin/partyBind/list", params)
                .to(bindAutoDispose())
                .subscribe(new BindListObserver2(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the list is reloaded even when the add screen closes
        // without adding anyone.
        if (requestCode == 55) {
            selectBind();
        }
    }
}
