package com.velroria.gftsmk.activity.party;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.activity.party.bind.PartyBindActivity;
import com.velroria.gftsmk.data.BindMember;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 代缴人员列表
 */
public class BindListObserver2 extends DuesObserver {
    private final PartyBindActivity activity;

    public BindListObserver2(PartyBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        activity.dataList.clear();
        for (Object o : list(map)) {
            JSONObject item = (JSONObject) o;
            BindMember member = new BindMember();
            member.setName(item.getString("name"));
            member.setNumber(item.getString("idNumber"));
            activity.dataList.add(member);
        }
        activity.adapter.notifyDataSetChanged();
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        super.onFailure(map);
        activity.refreshLayout.finishRefresh();
    }
}
