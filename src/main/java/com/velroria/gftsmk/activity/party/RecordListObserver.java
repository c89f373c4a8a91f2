package com.velroria.gftsmk.activity.party;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velroria.gftsmk.activity.party.record.PartyRecordActivity;
import com.velroria.gftsmk.activity.tradeunion.record.TradeUnionRecordActivity;
import com.velroria.gftsmk.data.PartyPayRecord;
import com.velroria.gftsmk.net.DuesObserver;
import com.velroria.gftsmk.utils.MonthFormatUtil;

import java.util.List;
import java.util.Map;

/**
 * 缴费记录列表：填充列表，记下是否已全部缴费，显示年度合计，清空选择
 */
public class RecordListObserver extends DuesObserver {
    private PartyRecordActivity party;
    private TradeUnionRecordActivity union;

    public RecordListObserver(PartyRecordActivity activity) {
        this.party = activity;
    }

    public RecordListObserver(TradeUnionRecordActivity activity) {
        this.union = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        List<PartyPayRecord> records = list(map).toJavaList(PartyPayRecord.class);
        boolean payAll = !records.isEmpty();
        double total = 0;
        for (PartyPayRecord record : records) {
            payAll = payAll && "1".equals(record.getPayStatus());
            total = MonthFormatUtil.addDouble(record.getOrderAmount(), total);
        }
        List<PartyPayRecord> dataList = party != null ? party.dataList : union.dataList;
        dataList.clear();
        dataList.addAll(records);
        if (party != null) {
            party.isPayAll = payAll;
            party.totalMoney = total;
        } else {
            union.isPayAll = payAll;
            union.totalMoney = total;
        }
        TextView tvTotal = party != null ? party.tvPartyMoneyTotal : union.tvPartyMoneyTotal;
        TextView tvAllMoney = party != null ? party.tvAllMoney : union.tvAllMoney;
        CheckBox chooseAll = party != null ? party.ivChooseAll : union.ivChooseAll;
        BaseQuickAdapter<?, ?> adapter = party != null ? party.adapter : union.adapter;
        SmartRefreshLayout refreshLayout = party != null ? party.refreshLayout : union.refreshLayout;
        tvTotal.setText(String.valueOf(total));
        tvAllMoney.setText("￥0.0");
        chooseAll.setChecked(false);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        super.onFailure(map);
        (party != null ? party.refreshLayout : union.refreshLayout).finishRefresh();
    }
}
