package com.velroria.gftsmk.activity.periodization;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.activity.periodization.order.MyOrderActivity;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 本期账单：保存生成订单所需数据并显示；没有账单时询问是否绑定其他号码
 */
public class MyOrderQueryCallback extends DuesObserver {
    private final MyOrderActivity activity;

    public MyOrderQueryCallback(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        JSONObject bill = data(map);
        activity.jsonData = bill;
        activity.platformAmount = bill.getDoubleValue("platformAmount");
        activity.showData(bill);
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        super.onFailure(map);
        activity.showBindDialog();
    }
}
