package com.velroria.gftsmk.activity.party;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.activity.party.detail.PartyPayDetailActivity;
import com.velroria.gftsmk.activity.tradeunion.detail.TradeUnionPayDetailActivity;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 缴费详情：14 项
 */
public class PayDetailObserver extends DuesObserver {
    private static final String[] FIELDS = {"mainOrderNo", "orderAmount", "payTime", "branchName", "branchPhone",
            "orderNo", "name", "chargeUnit", "payMemberPhone", "payMonth", "payStatusName", "payProject", "payType",
            "offshootBranch"};
    private final TextView[] views;

    public PayDetailObserver(PartyPayDetailActivity a) {
        views = new TextView[]{a.tvOrderNo, a.tvPayMoney, a.tvPayTime, a.tvPayPartyName, a.tvPayPartyPhone,
                a.tvPayOrderNo, a.tvPayName, a.tvChargeUnit, a.tvPayPhone, a.tvPayMonth, a.tvPayStatus,
                a.tvPayProject, a.tvPayType, a.tvPartyOffshoot};
    }

    public PayDetailObserver(TradeUnionPayDetailActivity a) {
        views = new TextView[]{a.tvOrderNo, a.tvPayMoney, a.tvPayTime, a.tvPayPartyName, a.tvPayPartyPhone,
                a.tvPayOrderNo, a.tvPayName, a.tvChargeUnit, a.tvPayPhone, a.tvPayMonth, a.tvPayStatus,
                a.tvPayProject, a.tvPayType, a.tvPartyOffshoot};
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        JSONArray records = list(map);
        if (records.isEmpty()) {
            return;
        }
        JSONObject record = records.getJSONObject(0);
        for (int i = 0; i < FIELDS.length; i++) {
            views[i].setText(record.getString(FIELDS[i]));
        }
    }
}
