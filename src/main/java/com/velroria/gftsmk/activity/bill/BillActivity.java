/*
 * Shows the user's bill records as a list holding one order. onCreate sets up a RecyclerView with
 * a BillAdapter and starts a POST query. On success the response's "data" value is parsed into a
 * single BillVO and becomes the adapter's only item. On a server failure or any parse exception it
 * instead opens NoneActivity with a title in its Bundle.
 */
package com.velroria.gftsmk.activity.bill;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.none.NoneActivity;
import com.velroria.gftsmk.adapter.BillAdapter;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.BillVO;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：账单首页
 */
public class BillActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private BillAdapter billAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        // Starts the network request as well, so the adapter must already be attached when the
        // response arrives.
        initViews();
        setBaseTitle("我的账单记录");
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        billAdapter = new BillAdapter(R.layout.layout_item_bill);
        recyclerView.setAdapter(billAdapter);
        requestBIll();
    }

    /**
     * 请求服务器账单查询
     */
    private void requestBIll() {
        Map<String, Object> param = new HashMap<>();
        // The order number is a fixed literal, so every opening of this screen queries the same
        // order.
        param.put("mchntOrderNo", "WP202103150259778958");
        HttpManager.getInstance().doPostJson("/bc/payment/ws/order-pay/query", param).to(bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        LogUtil.e(TAG, "response " + response);
                        try {
                            // Prefixing with "" turns the data value into its String form before
                            // fastjson parses it; the result is always wrapped as a one-element
                            // list.
                            BillVO billVO = JSON.parseObject("" + response.get("data"), BillVO.class);
                            List<BillVO> list = new ArrayList<>();
                            list.add(billVO);
                            billAdapter.setList(list);
                        } catch (Exception e) {
                            // Parse failures reuse the failure path with the same response, so the
                            // user lands on the same NoneActivity screen as for a server error.
                            onFailure(response);
                        }
                    }

                    @Override
                    public void onFailure(Map<String, Object> response) {
                        LogUtil.e(TAG, "response " + response);
                        Bundle bundle = new Bundle();
                        // The title placed here is what NoneActivity receives, in place of this
                        // screen's own title.
                        bundle.putString("title", "我的账单");
                        lunchActivity(NoneActivity.class, bundle, true);
                    }
                });
    }

}
