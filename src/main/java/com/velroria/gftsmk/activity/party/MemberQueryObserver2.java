package com.velroria.gftsmk.activity.party;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.activity.party.bind.add.PartyBindAddActivity;
import com.velroria.gftsmk.activity.tradeunion.bind.TradeUnionBindActivity;
import com.velroria.gftsmk.net.DuesObserver;
import com.velroria.gftsmk.utils.ToastUtil;

import java.util.Map;

/**
 * 添加代缴人员前的查询：找到时记下人员 id、支部并弹出确认框
 */
public class MemberQueryObserver2 extends DuesObserver {
    private PartyBindAddActivity party;
    private TradeUnionBindActivity union;

    public MemberQueryObserver2(PartyBindAddActivity activity) {
        this.party = activity;
    }

    public MemberQueryObserver2(TradeUnionBindActivity activity) {
        this.union = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        JSONArray members = list(map);
        if (members.isEmpty()) {
            ToastUtil.showToast("未查询到该人员信息");
            return;
        }
        JSONObject member = members.getJSONObject(0);
        if (party != null) {
            party.bindPersonId = member.getIntValue("id");
            party.partyBranch = member.getString("branchName");
            party.showConfirmDialog();
        } else {
            union.bindPersonId = member.getIntValue("id");
            union.partyBranch = member.getString("branchName");
            union.showConfirmDialog();
        }
    }
}
