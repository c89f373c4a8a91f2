/*
 * Shows the account security screen with two rows that each open a pay-password screen: the change
 * row starts ChangePayPwdActivity and the reset row starts ResetPayPwdActivity, both through the
 * shared onClick. The title bar gets a back icon and a black title.
 */
package com.chinaums.smk.unipay.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.unipay.R;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initTitleBar(ActivityTitleBar navBar) {
        ImageView ivBack = navBar.getIv_back();
        ivBack.setImageResource(R.drawable.icon_back);
        TextView tvTitle = navBar.getTv_titleText();
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setText(R.string.account_security);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the two rows registered in onCreate use this listener, so any click that is not on
        // the change row comes from the reset row.
        if (v.getId() == R.id.rv_change_paypwd) {
            intent = new Intent(this, ChangePayPwdActivity.class);
        } else {
            intent = new Intent(this, ResetPayPwdActivity.class);
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_account_security, this);
        findViewById(R.id.rv_change_paypwd).setOnClickListener(this);
        findViewById(R.id.rv_reset_paypwd).setOnClickListener(this);
    }
}
