package com.velroria.gftsmk.activity.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chinaums.smk.unipay.app.UniPaySDK;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.activity.employeehome.EmployeeHomeActivity;
import com.velroria.gftsmk.activity.periodization.order.MyOrderActivity;
import com.velroria.gftsmk.activity.gd.list.CardListActivity;
import com.velroria.gftsmk.video.view.MainCallActivity;
import com.velroria.gftsmk.activity.socialsecurity.SocialSecurityActivity;

/**
 * 首页：标题加入口列表（ll_main_entries 中的按钮，id 为 btn_main_&lt;页面&gt;），
 * 每个入口打开一个没有其他页面会打开的页面。新页面加入时，在布局中加按钮并在 onClick 中加一个分支。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setBaseTitle(getString(R.string.app_name));
        ViewGroup entries = findViewById(R.id.ll_main_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_main_real_name:
                lunchActivity(RealNameActivity.class, false);
                break;
            case R.id.btn_main_card_bag:
                UniPaySDK.callCardBag(this);
                break;
            case R.id.btn_main_pay_code:
                UniPaySDK.payCode(this);
                break;
            case R.id.btn_main_bill:
                UniPaySDK.callBill(this);
                break;
            case R.id.btn_main_account_security:
                UniPaySDK.callAccountSecurity(this);
                break;
            // cards, codes and web gateway

            // account and settings
            case R.id.btn_main_setting:
                lunchActivity(com.velroria.gftsmk.activity.setting.SettingActivity.class, false);
                break;
            case R.id.btn_main_cancellation:
                new com.velroria.gftsmk.view.CancellationAlertDialog(this, getString(R.string.account_cancellation_alert)).show();
                break;

            // social security
            case R.id.btn_main_social_security:
                if (checkNotLogin() != null) {
                    lunchActivity(SocialSecurityActivity.class, false);
                }
                break;

            // dues, instalments, 5G
            case R.id.btn_main_employee_home:
                lunchActivity(EmployeeHomeActivity.class, false);
                break;
            case R.id.btn_main_my_order:
                lunchActivity(MyOrderActivity.class, false);
                break;
            case R.id.btn_main_gd_card_list:
                lunchActivity(CardListActivity.class, false);
                break;

            // video call
            case R.id.btn_main_video_call:
                lunchActivity(MainCallActivity.class, false);
                break;

            default:
                break;
        }
    }
}
