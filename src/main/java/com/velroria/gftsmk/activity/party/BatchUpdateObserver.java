package com.velroria.gftsmk.activity.party;

import com.velroria.gftsmk.activity.party.record.PartyRecordActivity;
import com.velroria.gftsmk.activity.tradeunion.record.TradeUnionRecordActivity;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 批量缴费状态已更新：重新查询记录
 */
public class BatchUpdateObserver extends DuesObserver {
    private PartyRecordActivity party;
    private TradeUnionRecordActivity union;

    public BatchUpdateObserver(PartyRecordActivity activity) {
        this.party = activity;
    }

    public BatchUpdateObserver(TradeUnionRecordActivity activity) {
        this.union = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        if (party != null) {
            party.selectPayRecord();
        } else {
            union.selectPayRecord();
        }
    }
}
