package com.velroria.gftsmk.activity.periodization;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.activity.periodization.detail.OrderDetailActivity;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 账单详情：保存生成订单所需数据并显示
 */
public class OrderQueryCallback extends DuesObserver {
    private final OrderDetailActivity activity;

    public OrderQueryCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        JSONObject bill = data(map);
        activity.jsonData = bill;
        activity.platformAmount = bill.getDoubleValue("platformAmount");
        activity.showData(bill);
    }
}
