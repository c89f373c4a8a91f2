/*
 * Bank card screen whose one wired control, the add button, opens AddBankActivity through
 * BaseActivity's lunchActivity.
 */
package com.velroria.gftsmk.activity.wallet;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;

public class BankActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        initViews();
        setBaseTitle("我的银行卡");
    }

    /**
     * The view id resolves against activity_bank, so setContentView has to run before this.
     */
    private void initViews() {
        findViewById(R.id.btn_add).setOnClickListener(v -> lunchActivity(AddBankActivity.class, false));
    }
}
