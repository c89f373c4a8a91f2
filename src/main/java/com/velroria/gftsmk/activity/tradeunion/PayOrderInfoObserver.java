package com.velroria.gftsmk.activity.tradeunion;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.activity.tradeunion.pay.TradeUnionPayActivity;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 会费订单：取得主订单号、子订单号、子商户号后发起支付
 */
public class PayOrderInfoObserver extends DuesObserver {
    private final TradeUnionPayActivity activity;

    public PayOrderInfoObserver(TradeUnionPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        if (list(map).isEmpty()) {
            activity.isPay = false;
            return;
        }
        JSONObject order = list(map).getJSONObject(0);
        activity.pay(order.getString("mainOrderNo"), order.getString("orderNo"), order.getString("branchNumber"));
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        super.onFailure(map);
        activity.isPay = false;
    }
}
