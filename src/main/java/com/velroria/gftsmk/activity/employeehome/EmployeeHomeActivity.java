/*
 * Home screen with two entries that set the title and open the trade-union pay or party pay screen
 * when the matching text view is tapped.
 */
package com.velroria.gftsmk.activity.employeehome;

import android.os.Bundle;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.party.pay.PartyPayActivity;
import com.velroria.gftsmk.activity.tradeunion.pay.TradeUnionPayActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;

public class EmployeeHomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_home);

        initData();

    }

    private void initData() {
        setBaseTitle("员工之家");
        // The listeners are attached only after setContentView in onCreate, because findViewById
        // needs the inflated layout.
        findViewById(R.id.tv_union).setOnClickListener(view -> lunchActivity(TradeUnionPayActivity.class, false));
        findViewById(R.id.tv_party).setOnClickListener(view -> lunchActivity(PartyPayActivity.class, false));
    }

}
