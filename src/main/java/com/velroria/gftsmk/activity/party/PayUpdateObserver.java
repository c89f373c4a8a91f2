package com.velroria.gftsmk.activity.party;

import com.velroria.gftsmk.activity.party.pay.PartyPayActivity;
import com.velroria.gftsmk.activity.tradeunion.pay.TradeUnionPayActivity;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 缴费状态已更新：重新查询本期缴费
 */
public class PayUpdateObserver extends DuesObserver {
    private PartyPayActivity party;
    private TradeUnionPayActivity union;

    public PayUpdateObserver(PartyPayActivity activity) {
        this.party = activity;
    }

    public PayUpdateObserver(TradeUnionPayActivity activity) {
        this.union = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        if (party != null) {
            party.selectPayInfo();
        } else {
            union.selectPayInfo();
        }
    }
}
