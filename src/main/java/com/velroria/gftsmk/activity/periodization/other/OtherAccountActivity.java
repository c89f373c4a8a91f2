/*
 * Lists the phone numbers bound to the current user and lets the user add one or open a number's
 * order details. getData posts the user id to the selectBind endpoint and hands the reply to
 * SelectBindObserver, which is given this activity. showData then fills dataList, which the
 * adapter shares, and redraws the list. Pull-to-refresh and load-more are switched off, so loads
 * happen only on creation and after returning from AddAccountActivity.
 */
package com.velroria.gftsmk.activity.periodization.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.activity.periodization.detail.OrderDetailActivity;
import com.velroria.gftsmk.adapter.OrderOtherAccountAdapter;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.view.ProDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.data.OtherAccountBean;
import com.velroria.gftsmk.activity.periodization.SelectBindObserver;

public class OtherAccountActivity extends BaseActivity {
    public RecyclerView rv;
    public OrderOtherAccountAdapter adapter;
    /**
     * The adapter is built over this same list, so showData changes it in place; being final, it
     * cannot be replaced out from under the adapter.
     */
    public final List<OtherAccountBean> dataList = new ArrayList<>(6);
    /**
     * Page marker; the shown code only ever sets it to 1, so every load replaces the whole list.
     */
    public int current;
    public SmartRefreshLayout refreshLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_account);
        initView();
        initData();
    }

    private void getData(){
        Map<String,Object>reqMap = new HashMap<>();
        reqMap.put("userId",getUserInfo().getUserId());
        HttpManager.getInstance().doPostJson("/admin/periodizationPayOrder/selectBind",reqMap).to(bindAutoDispose())
                .subscribe(new SelectBindObserver(this));
    }

    private void initData() {
        setBaseTitle("其他账户");
        adapter = new OrderOtherAccountAdapter(R.layout.item_other_account,dataList);
        adapter.addChildClickViewIds(R.id.btnSee);
        // The position indexes dataList directly, so the list must match what the adapter shows;
        // the bound phone is passed under the key phone.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("phone",dataList.get(position).getUserBindPhone());
            lunchActivity(OrderDetailActivity.class,bundle,false);
        });
        rv.setAdapter(adapter);
        current = 1;
        ProDialog.show(this);
        getData();
    }

    private void initView() {
        rv = findViewById(R.id.rv);
        refreshLayout  = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 88 ties this launch to the reload in onActivityResult.
                startActivityForResult(new Intent(OtherAccountActivity.this,AddAccountActivity.class),88);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 88 whatever the result code, so backing out of
        // AddAccountActivity also fetches the list again.
        if(requestCode==88){
            current = 1;
            ProDialog.show(this);
            getData();
        }
    }

    /**
     * userBindPhone and userPhone are cast to String, so a non-string value throws
     * ClassCastException; remark goes through MapUtils.getMapValue. An empty reply with current at
     * 1 clears the list and shows no rows.
     */
    public final void showData(List<Map<String,Object>>re){
        if(current==1){
            dataList.clear();
        }
        for (Map<String, Object> map : re) {
            OtherAccountBean bean = new OtherAccountBean();
            bean.setUserBindPhone((String) map.get("userBindPhone"));
            bean.setRemark(MapUtils.getMapValue("remark",map));
            bean.setUserPhone((String) map.get("userPhone"));
            dataList.add(bean);

        }
        adapter.notifyDataSetChanged();
    }
}
