/*
 * Wallet screen whose three rows hand off to PaySDK: bank card selection, payment password change,
 * and intoCCB. After the layout is built, checkNotLogin supplies the user. A user whose real-name
 * level is zero or below is sent to RealNameActivity, and this screen closes.
 */
package com.velroria.gftsmk.activity.wallet;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.pay.PaySDK;

public class WalletActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initViews();
        UserInfoVO userInfo = checkNotLogin();
        // When checkNotLogin returns null, the level check is skipped and the wallet screen stays
        // open.
        if (userInfo != null) {
            if (userInfo.getRealNameLevel() <= 0) {
                lunchActivity(RealNameActivity.class, false);
                finish();
            }
        }
    }

    private void initViews() {
        setBaseTitle("钱包余额");
        findViewById(R.id.rl_wallet_bank).setOnClickListener(v -> {
            // The selection result is only logged; nothing on this screen reacts to it.
            PaySDK.getInstance().selectBankCard(this, new PaySDK.IcallBack() {
                @Override
                public void result(String result) {
                    LogUtil.i("result " + result);
                }
            });
        });
        findViewById(R.id.rl_wallet_psw).setOnClickListener(v -> PaySDK.getInstance().changePayPwd(this));
        findViewById(R.id.rl_wallet).setOnClickListener(v -> PaySDK.getInstance().intoCCB(this));
    }
}
