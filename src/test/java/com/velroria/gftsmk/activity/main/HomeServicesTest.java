package com.velroria.gftsmk.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinaums.smk.unipay.activity.account.ChangePayPwdActivity;
import com.chinaums.smk.unipay.activity.paycenter.ActivityCcbWallet;
import com.chinaums.smk.unipay.activity.paycenter.ActivitySelectPayCard;
import com.velroria.gftsmk.CardsTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.bill.BillActivity;
import com.velroria.gftsmk.activity.card.CardManagerActivity;
import com.velroria.gftsmk.activity.card.GDCardActivity;
import com.velroria.gftsmk.activity.family.FamilyActivity;
import com.velroria.gftsmk.activity.family.FamilyListActivity;
import com.velroria.gftsmk.activity.message.MessageActivity;
import com.velroria.gftsmk.activity.more.MoreServerActivity;
import com.velroria.gftsmk.activity.none.NoneActivity;
import com.velroria.gftsmk.activity.pay.PayActivity;
import com.velroria.gftsmk.activity.promotioncode.LookPromotionCodeActivity;
import com.velroria.gftsmk.activity.promotioncode.PromotionCodeActivity;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.gftsmk.activity.wallet.AddBankActivity;
import com.velroria.gftsmk.activity.wallet.BankActivity;
import com.velroria.gftsmk.activity.wallet.WalletActivity;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.app.GftApplication;
import com.velroria.gftsmk.data.BannerVO;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.pay.PaySDK;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home entries for pay, wallet, bank, bill, messages, family, promotion code, more services and the home dialogs. */
public class HomeServicesTest extends CardsTestBase {

    private static Dialog latestDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInUserUsesPayBillFamilyMoreAndDialogs() {
        MainActivity home = home(USER1);
        PayActivity pay = open(home, R.id.btn_main_pay, PayActivity.class);
        pay.findViewById(R.id.rl_pay_card_gd).performClick();
        assertNext(pay, GDCardActivity.class);
        pay.findViewById(R.id.rl_pay_yb).performClick();
        assertEquals("电子医保凭证", started(pay, WebActivity.class).getStringExtra("url_name"));

        BillActivity bill = open(home, R.id.btn_main_my_bill, BillActivity.class);
        RecyclerView list = bill.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("2021-03-15 10:25:30", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bill_item_date)).getText().toString());

        FamilyListActivity family = open(home, R.id.btn_main_family, FamilyListActivity.class);
        assertEquals("张三", text(family, R.id.tv_name));
        assertEquals("男", text(family, R.id.tv_gender));
        FamilyActivity add = open(family, R.id.rl_family_add, FamilyActivity.class);
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入家庭成员", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_input)).setText("李四");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_alter).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(add.isFinishing());

        MoreServerActivity more = open(home, R.id.btn_main_more_server, MoreServerActivity.class);
        more.findViewById(R.id.rl_more_dsjf).performClick();
        assertTrue(started(more, WebActivity.class).getStringExtra("url_key").endsWith("/static/tv-pay.html"));
        more.findViewById(R.id.rl_more_yygh).performClick();
        Intent yygh = started(more, WebActivity.class);
        assertEquals("预约挂号", yygh.getStringExtra("url_name"));
        assertTrue(yygh.getStringExtra("url_key").contains("/third-party/hlk-uaa/userService/getThreeUser?access_token="));

        home.findViewById(R.id.btn_main_to_card_manager).performClick();
        latestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        assertNext(home, CardManagerActivity.class);
        home.findViewById(R.id.btn_main_medical_insurance).performClick();
        latestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("便民医保", started(home, WebActivity.class).getStringExtra("url_name"));
        home.findViewById(R.id.btn_main_location).performClick();
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "贵阳市".equals(PreferencesUtil.getString("location_city")));
        assertEquals("贵阳市", ((TextView) home.findViewById(R.id.btn_main_location)).getText().toString());
    }

    @Test
    public void levelZeroUserIsSentToRealNameAndHasNoBill() {
        MainActivity home = home(USER2);
        home.findViewById(R.id.btn_main_wallet).performClick();
        WalletActivity wallet = org.robolectric.Robolectric.buildActivity(WalletActivity.class, started(home, WalletActivity.class)).setup().get();
        assertNext(wallet, RealNameActivity.class);
        home.findViewById(R.id.btn_main_family).performClick();
        FamilyListActivity family = org.robolectric.Robolectric.buildActivity(FamilyListActivity.class, started(home, FamilyListActivity.class)).setup().get();
        assertNext(family, RealNameActivity.class);
        PayActivity pay = open(home, R.id.btn_main_pay, PayActivity.class);
        pay.findViewById(R.id.rl_pay_scan).performClick();
        assertNext(pay, RealNameActivity.class);
        // the fixed order belongs to another user: unknown order → 我的账单 placeholder
        BillActivity bill = open(home, R.id.btn_main_my_bill, BillActivity.class);
        NoneActivity none = org.robolectric.Robolectric.buildActivity(NoneActivity.class, started(bill, NoneActivity.class)).setup().get();
        assertEquals("我的账单", text(none, R.id.tv_title_center));
    }

    @Test
    public void bankCardMessagesAndPromotionCode() {
        MainActivity home = home(USER1);
        BankActivity bank = open(home, R.id.btn_main_bank, BankActivity.class);
        AddBankActivity add = open(bank, R.id.btn_add, AddBankActivity.class);
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_bank_no)).setText("6222020000000000");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        MessageActivity msg = open(home, R.id.btn_main_message, MessageActivity.class);
        RecyclerView list = msg.findViewById(R.id.recyclerView);
        msg.findViewById(R.id.tv_message_system).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("欢迎来的贵服通", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        assertTrue(msg.findViewById(R.id.tv_message_system).isSelected());

        PromotionCodeActivity promo = open(home, R.id.btn_main_promotion_code, PromotionCodeActivity.class);
        promo.findViewById(R.id.tv_city).performClick();
        Dialog picker = latestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(2);
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        assertEquals("遵义", text(promo, R.id.tv_city));
        assertEquals("5203", ((TextView) promo.findViewById(R.id.tv_city)).getTag());
        LookPromotionCodeActivity look = open(promo, R.id.btn_check_result, LookPromotionCodeActivity.class);
        look.findViewById(R.id.btn_look_code).performClick();
        assertEquals(View.VISIBLE, look.findViewById(R.id.layout_promotion_code).getVisibility());
        assertEquals(View.GONE, look.findViewById(R.id.layout_input_content).getVisibility());
    }

    /** The first view of the type in the tree. */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void walletRowsAndPayScanOpenThePaySdkScreens() {
        MainActivity home = home(USER1);
        String[] init = new String[1];
        PaySDK.getInstance().init("pay-13800000001", r -> init[0] = r);
        waitFor(() -> init[0] != null);
        WalletActivity wallet = open(home, R.id.btn_main_wallet, WalletActivity.class);
        wallet.findViewById(R.id.rl_wallet_bank).performClick();
        assertEquals("01", started(wallet, ActivitySelectPayCard.class).getStringExtra("bizType"));
        wallet.findViewById(R.id.rl_wallet_psw).performClick();
        assertNext(wallet, ChangePayPwdActivity.class);
        wallet.findViewById(R.id.rl_wallet).performClick();
        assertNext(wallet, ActivityCcbWallet.class);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PayActivity pay = open(home, R.id.btn_main_pay, PayActivity.class);
        pay.findViewById(R.id.rl_pay_scan).performClick();
        assertNext(pay, CaptureActivity.class);
    }

    @Test
    public void advertisBannerOpensItsPageAndHomeSearchFindsLinks() {
        MainActivity home = home(USER1);
        BannerVO banner = GftApplication.getInstance().getBannerList().get(0);
        banner.setConnectType(1);
        banner.setAfterOpen("go_url");
        banner.setUrl("http://127.0.0.1:18080/static/ad.html");
        home.findViewById(R.id.btn_main_advertis).performClick();
        latestDialog().findViewById(2131362393).performClick();
        assertEquals(banner.getUrl(), started(home, WebActivity.class).getStringExtra("url_key"));
        banner.setAfterOpen("go_page");
        banner.setAndroidPage(BillActivity.class.getName());
        home.findViewById(R.id.btn_main_advertis).performClick();
        latestDialog().findViewById(2131362393).performClick();
        assertNext(home, BillActivity.class);
        banner.setAndroidPage("com.velroria.gftsmk.activity.NoSuchActivity");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.btn_main_advertis).performClick();
        latestDialog().findViewById(2131362393).performClick();
        assertEquals("跳转页面路径配置错误", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.btn_main_home_search).performClick();
        AutoCompleteTextView input = find(latestDialog().getWindow().getDecorView(), AutoCompleteTextView.class);
        input.setText("电视缴");
        waitFor(() -> input.getAdapter().getCount() == 1);
        ListView list = new ListView(home);
        list.setAdapter(input.getAdapter());
        input.getOnItemClickListener().onItemClick(list, null, 0, 0);
        Intent web = started(home, WebActivity.class);
        assertEquals("电视缴费", web.getStringExtra("url_name"));
        assertTrue(web.getStringExtra("url_key").endsWith("/static/tv-pay.html"));
    }
}
