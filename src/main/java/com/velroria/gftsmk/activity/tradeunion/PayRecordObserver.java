package com.velroria.gftsmk.activity.tradeunion;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.activity.tradeunion.pay.TradeUnionPayActivity;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 本半年会费：记录 id、金额，已缴时按钮显示已缴费
 */
public class PayRecordObserver extends DuesObserver {
    private final TradeUnionPayActivity activity;

    public PayRecordObserver(TradeUnionPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        JSONArray records = list(map);
        if (records.isEmpty()) {
            activity.recordId = null;
            activity.payMoney = 0;
            activity.tvPartyMoney.setText("0.00");
            return;
        }
        JSONObject record = records.getJSONObject(0);
        activity.recordId = record.getInteger("id");
        activity.payMoney = record.getDoubleValue("orderAmount");
        activity.tvPartyMoney.setText(String.valueOf(activity.payMoney));
        boolean paid = "1".equals(record.getString("payStatus"));
        activity.btnPay.setText(paid ? "已缴费" : "立即缴费");
        activity.btnPay.setEnabled(!paid);
    }
}
