package com.velroria.gftsmk.activity.tradeunion;

import com.velroria.gftsmk.activity.tradeunion.record.TradeUnionRecordActivity;
import com.velroria.gftsmk.data.PartyPayRecord;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 会费批量订单：按返回的各条订单发起支付
 */
public class BatchPayOrderObserver extends DuesObserver {
    private final TradeUnionRecordActivity activity;

    public BatchPayOrderObserver(TradeUnionRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        if (list(map).isEmpty()) {
            activity.isPay = false;
            return;
        }
        activity.pay(list(map).toJavaList(PartyPayRecord.class));
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        super.onFailure(map);
        activity.isPay = false;
    }
}
