/*
 * Shows the cards bound to the signed-in account's phone. onCreate builds the views, attaches an
 * adapter over an initially empty dataList and asks the server for the bound phones; the reply
 * goes to PhoneListObserver together with this activity. Pull-to-refresh and load-more are both
 * switched off, so the list is reloaded only at start, on RxBus events of type 3 or 4, and through
 * the base class's load-data callback. showNoDataWithoutRetry decides whether the list area or the
 * empty view is on screen.
 */
package com.velroria.gftsmk.activity.gd.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.activity.gd.bind.BindCardActivity;
import com.velroria.gftsmk.adapter.GdCardListAdapter;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.RxEvent;
import com.velroria.gftsmk.view.ProDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.velroria.gftsmk.data.BindCardBean;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.activity.gd.PhoneListObserver;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.RxBus;
import com.velroria.gftsmk.utils.ScreenUtil;

public class CardListActivity extends BaseActivity {

    public RecyclerView rv;
    public LinearLayout dataLayout;
    public ConstraintLayout noDataLayout;
    /**
     * Starts empty and is the list handed to the adapter in initView.
     */
    public List<BindCardBean> dataList;
    public GdCardListAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558455);
        initView();
    }

    private void initView() {
        setBaseTitle("我的广电卡");
        findViewById(R.id.iv_gd_card_back).setOnClickListener(v -> finish());
        rv = findViewById(R.id.rv_gd_card_list);
        dataLayout = findViewById(R.id.ll_bind_card_view);
        noDataLayout = findViewById(R.id.cl_no_bind_card_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        // With both gestures disabled, refreshLayout serves only as the container whose visibility
        // showNoDataWithoutRetry toggles.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        dataList = new ArrayList<>();
        adapter = new GdCardListAdapter(2131558629, dataList);
        // The bind button is added as a child of dataLayout, not as a list row. Its 50dp height
        // and 15dp margins are converted to pixels for the current screen density by dp2px.
        Button button = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(this, 50.0F));
        params.leftMargin = ScreenUtil.dp2px(this, 15.0F);
        params.rightMargin = ScreenUtil.dp2px(this, 15.0F);
        params.bottomMargin = ScreenUtil.dp2px(this, 15.0F);
        params.topMargin = ScreenUtil.dp2px(this, 15.0F);
        button.setOnClickListener(v -> bindCard());
        button.setLayoutParams(params);
        button.setBackgroundResource(2131231236);
        button.setText("绑定其他号码");
        button.setTextColor(Color.WHITE);
        button.setTextSize(17);
        dataLayout.addView(button);

        rv.setAdapter(adapter);
        loadPhoneList();
        // Events of any other type are ignored. A type 3 or 4 event triggers a full reload, which
        // shows the progress dialog again.
        RxBus.getInstance().toObservable(RxEvent.class)
                .to(bindAutoDispose())
                .subscribe(event -> {
                    if (event.getType() == 4 || event.getType() == 3) {
                        LogUtil.e("CardListActivity", "重新刷新卡列表");
                        loadPhoneList();
                    }
                });
        setOnClickLoadDataListener(() -> loadPhoneList());
    }

    /**
     * 载入绑定的卡列表
     */
    private void loadPhoneList() {
        // The progress dialog is shown before every request. The phone sent is whatever
        // PreferencesUtil currently holds under user_account.
        ProDialog.show(this);
        Map<String, Object> params = new HashMap<>();
        params.put("userPhone", PreferencesUtil.getString("user_account"));
        HttpManager.getInstance().doPostJson("/admin/SMS5G/bindPhone/findAll", params)
                .to(bindAutoDispose())
                .subscribe(new PhoneListObserver(this));
    }

    @Override
    public void showNoDataWithoutRetry(boolean isShow, String text) {
        super.showNoDataWithoutRetry(isShow, text);
        // After each call exactly one of refreshLayout and noDataLayout is visible: true shows the
        // empty view, false shows the list.
        if (isShow) {
            refreshLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    private void bindCard() {
        lunchActivity(BindCardActivity.class, null, false);
    }
}
