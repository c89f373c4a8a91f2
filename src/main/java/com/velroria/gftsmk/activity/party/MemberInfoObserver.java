package com.velroria.gftsmk.activity.party;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.activity.party.pay.PartyPayActivity;
import com.velroria.gftsmk.activity.tradeunion.pay.TradeUnionPayActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.net.DuesObserver;

import java.util.Map;

/**
 * 党员/会员信息：显示姓名、支部并查询本期缴费；查不到时提示无权限
 */
public class MemberInfoObserver extends DuesObserver {
    private PartyPayActivity party;
    private TradeUnionPayActivity union;

    public MemberInfoObserver(PartyPayActivity activity) {
        this.party = activity;
    }

    public MemberInfoObserver(TradeUnionPayActivity activity) {
        this.union = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        JSONArray members = list(map);
        if (members.isEmpty()) {
            if (party != null) {
                party.showNoPermission();
            } else {
                union.showNoPermission();
            }
            return;
        }
        JSONObject member = members.getJSONObject(0);
        Constance.partyPersonId = member.getString("id");
        if (party != null) {
            party.tvPartyName.setText(member.getString("name"));
            party.tvPartyBranch.setText(member.getString("branchName"));
            party.selectPayInfo();
        } else {
            union.tvPartyName.setText(member.getString("name"));
            union.tvPartyBranch.setText(member.getString("branchName"));
            union.selectPayInfo();
        }
    }
}
