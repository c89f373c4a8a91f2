package com.velroria.gftsmk.activity.gd;

import com.alibaba.fastjson.JSONArray;
import com.velroria.gftsmk.activity.gd.list.CardListActivity;
import com.velroria.gftsmk.data.BindCardBean;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 绑定的广电卡号码；没有时显示空页面
 */
public class PhoneListObserver extends DuesObserver {
    private final CardListActivity activity;

    public PhoneListObserver(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        JSONArray phones = list(map);
        activity.dataList.clear();
        activity.dataList.addAll(phones.toJavaList(BindCardBean.class));
        activity.adapter.notifyDataSetChanged();
        activity.showNoDataWithoutRetry(phones.isEmpty(), "暂无绑定的广电卡");
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        super.onFailure(map);
        activity.showNoData(true, String.valueOf(map.get("message")));
    }
}
