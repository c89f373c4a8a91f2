package com.velroria.gftsmk.activity.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.chinaums.smk.unipay.app.UniPaySDK;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.bill.BillActivity;
import com.velroria.gftsmk.activity.card.CardManagerActivity;
import com.velroria.gftsmk.activity.card.KangQianCodeActivity;
import com.velroria.gftsmk.activity.employeehome.EmployeeHomeActivity;
import com.velroria.gftsmk.activity.family.FamilyListActivity;
import com.velroria.gftsmk.activity.gd.list.CardListActivity;
import com.velroria.gftsmk.activity.message.MessageActivity;
import com.velroria.gftsmk.activity.more.MoreServerActivity;
import com.velroria.gftsmk.activity.pay.PayActivity;
import com.velroria.gftsmk.activity.periodization.order.MyOrderActivity;
import com.velroria.gftsmk.activity.promotioncode.PromotionCodeActivity;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.gftsmk.activity.socialsecurity.SocialSecurityActivity;
import com.velroria.gftsmk.activity.wallet.BankActivity;
import com.velroria.gftsmk.activity.wallet.WalletActivity;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.activity.wisdomscenic.WisdomScenicActivity;
import com.velroria.gftsmk.adapter.HomeSearchAdapter;
import com.velroria.gftsmk.app.GftApplication;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.BannerVO;
import com.velroria.gftsmk.data.LinkVO;
import com.velroria.gftsmk.video.view.MainCallActivity;
import com.velroria.gftsmk.view.AdvertisAlertDialog;
import com.velroria.gftsmk.view.LocationAlertDialog;
import com.velroria.gftsmk.view.MedicalInsuranceDialog;
import com.velroria.gftsmk.view.ToCardManagerDialog;

import java.util.ArrayList;
import java.util.List;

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

            case R.id.btn_main_card_manager:
                lunchActivity(CardManagerActivity.class, false);
                break;
            case R.id.btn_main_kangqian_code:
                lunchActivity(KangQianCodeActivity.class, false);
                break;
            case R.id.btn_main_pay:
                lunchActivity(PayActivity.class, false);
                break;
            case R.id.btn_main_wallet:
                lunchActivity(WalletActivity.class, false);
                break;
            case R.id.btn_main_bank:
                lunchActivity(BankActivity.class, false);
                break;
            case R.id.btn_main_my_bill:
                lunchActivity(BillActivity.class, false);
                break;
            case R.id.btn_main_message:
                lunchActivity(MessageActivity.class, false);
                break;
            case R.id.btn_main_family:
                lunchActivity(FamilyListActivity.class, false);
                break;
            case R.id.btn_main_promotion_code:
                lunchActivity(PromotionCodeActivity.class, false);
                break;
            case R.id.btn_main_more_server:
                lunchActivity(MoreServerActivity.class, false);
                break;
            case R.id.btn_main_wisdom_scenic:
                lunchActivity(WisdomScenicActivity.class, false);
                break;
            case R.id.btn_main_advertis:
                List<BannerVO> banners = GftApplication.getInstance().getBannerList();
                if (banners != null && banners.size() > 0) {
                    new AdvertisAlertDialog(this, banners.get(0)).show();
                }
                break;
            case R.id.btn_main_to_card_manager:
                new ToCardManagerDialog(this).setPositiveListener(view -> lunchActivity(CardManagerActivity.class, false)).show();
                break;
            case R.id.btn_main_medical_insurance:
                new MedicalInsuranceDialog(this).setPositiveListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_key", GftApplication.getInstance().getUrlByName("便民医保"));
                    bundle.putString("url_name", "便民医保");
                    lunchActivity(WebActivity.class, bundle, false);
                }).show();
                break;
            case R.id.btn_main_location:
                LocationAlertDialog.getInstance().showDialog(this, "贵阳市", (TextView) v);
                break;
            case R.id.btn_main_home_search:
                showHomeSearch();
                break;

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

    /**
     * 搜索服务：按链接名称联想，选中后打开对应网页
     */
    private void showHomeSearch() {
        List<LinkVO> links = GftApplication.getInstance().getLinkList();
        AutoCompleteTextView input = new AutoCompleteTextView(this);
        input.setThreshold(1);
        input.setAdapter(new HomeSearchAdapter(this, links == null ? new ArrayList<>() : links));
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("搜索服务").setView(input).create();
        input.setOnItemClickListener((parent, view, position, id) -> {
            LinkVO link = (LinkVO) parent.getItemAtPosition(position);
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("url_key", link.getUrl());
            bundle.putString("url_name", link.getLinkName());
            lunchActivity(WebActivity.class, bundle, false);
        });
        dialog.show();
    }
}
