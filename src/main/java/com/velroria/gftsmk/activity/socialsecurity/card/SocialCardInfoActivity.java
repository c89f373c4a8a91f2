/*
 * Queries the social security card records for the identity number in Constance.userIdCard and
 * shows them in a list. The request nests a param object holding that number inside an outer
 * object with the ApiConfig credentials and the code Y1100. MapUtils.buildSocietyCardParam wraps
 * it, HttpManager posts it, and the result goes to a SocialCardSubscriber built on this activity.
 * setHttpData turns a response map into SocialCardBean rows kept in dataList, the list the adapter
 * was built on. onCreate must inflate the layout before initView looks up the views.
 */
package com.velroria.gftsmk.activity.socialsecurity.card;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.adapter.SocialCardAdapter;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.view.ProDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.data.SocialCardBean;
import com.velroria.gftsmk.config.ApiConfig;
import com.velroria.gftsmk.utils.MapUtils;

public class SocialCardInfoActivity extends BaseActivity {
    /**
     * Shared with the adapter by reference, so setHttpData clears and refills it instead of
     * replacing it, and the adapter keeps seeing the current rows.
     */
    public final List<SocialCardBean> dataList = new ArrayList<>();
    public SocialCardAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    /**
     * Runs on first load, on pull-to-refresh and on retry; each call builds a fresh request and
     * sends the same query again.
     */
    private void initData() {
        JSONObject sendJson = new JSONObject();
        sendJson.put("aac002", Constance.userIdCard);
        final JSONObject json = new JSONObject();
        json.put("username", ApiConfig.getSocialCardUserName());
        json.put("password", ApiConfig.getSocialCardUserPassword());
        json.put("jybh", "Y1100");
        json.put("param", sendJson);
        final JSONObject param = MapUtils.buildSocietyCardParam(json, "getY1100");
        HttpManager.getInstance()
                .doPostJson("/bc/society/querySocialSecurityCard", param)
                .to(bindAutoDispose())
                .subscribe(new SocialCardSubscriber(this));
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });
        // With load-more off, pulling down is the only way to re-query from the list.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        setBaseTitle("社保卡查询");
        setOnClickLoadDataListener(() -> {
            initData();
        });
        initRefreshLayout();
        // setHttpData dereferences adapter, so it is created before the first request goes out.
        adapter = new SocialCardAdapter(R.layout.item_social_card_info, dataList);
        final RecyclerView rv = findViewById(R.id.rv_social_card_info);
        rv.setAdapter(adapter);

        ProDialog.show(this);
        initData();
        setOnClickLoadDataListener(() -> {
            ProDialog.show(this);
            initData();
        });
    }

    /**
     * A null or empty data map and a null or empty rows list both show the no-data message and
     * leave dataList as it was; only a non-empty rows list replaces its contents. Any exception,
     * such as a ClassCastException when data or rows has another type, ends in the generic error
     * message.
     */
    public final void setHttpData(Map<String, Object> map) {
        try {
            Map mapData = (Map) map.get("data");
            if (mapData == null || mapData.isEmpty()) {
                showNoData(true, "暂无社保卡信息");
            } else {
                showNoData(false, "");
                List<Map> rows = (List<Map>) mapData.get("rows");
                if (rows == null || rows.isEmpty()) {
                    showNoData(true, "暂无社保卡信息");
                } else {
                    dataList.clear();
                    for (Map row : rows) {
                        final SocialCardBean bean = new SocialCardBean();
                        // Each field is read from the row by key through MapUtils; the sex, card
                        // status and card progress codes go through their own MapUtils helpers
                        // before being stored.
                        bean.setName(MapUtils.getMapValue("aac003", row));
                        bean.setIdCard(MapUtils.desensitizationCode(MapUtils.getMapValue("aac002", row)));
                        bean.setSex(MapUtils.getSexValue(MapUtils.getMapValue("aac004", row)));
                        bean.setSocialCardNum(MapUtils.getMapValue("aaz501", row));
                        bean.setPhone(MapUtils.getMapValue("aae005", row));
                        bean.setNetCode(MapUtils.getMapValue("aff002", row));
                        bean.setBankCardNum(MapUtils.desensitizationCode(MapUtils.getMapValue("yae010", row)));
                        bean.setBankAccount(MapUtils.getMapValue("aae010", row));
                        bean.setCardStatus(MapUtils.getCardStatus(MapUtils.getMapValue("aaz502", row)));
                        bean.setCardProgress(MapUtils.getCardProgress(MapUtils.getMapValue("yac357", row)));
                        bean.setBankCode(MapUtils.getMapValue("aae008", row));
                        bean.setBankName(MapUtils.getMapValue("yac202", row));
                        dataList.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(true, "此页面可能去火星旅游了");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_card_info);
        initView();
    }
}
