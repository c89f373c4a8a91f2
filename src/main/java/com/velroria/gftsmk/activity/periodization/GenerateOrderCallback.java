package com.velroria.gftsmk.activity.periodization;

import com.velroria.gftsmk.activity.periodization.detail.OrderDetailActivity;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 还款订单已生成：发起支付
 */
public class GenerateOrderCallback extends DuesObserver {
    private final OrderDetailActivity activity;

    public GenerateOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        activity.pay(data(map).getString("orderNo"));
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        super.onFailure(map);
        activity.isPay = false;
    }
}
