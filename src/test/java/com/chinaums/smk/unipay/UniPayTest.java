package com.chinaums.smk.unipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.unipay.activity.account.AccountSecurityActivity;
import com.chinaums.smk.unipay.activity.account.ChangePayPwdActivity;
import com.chinaums.smk.unipay.activity.account.ResetPayPwdActivity;
import com.chinaums.smk.unipay.activity.account.SetPayPwdActivity;
import com.chinaums.smk.unipay.activity.cardbag.ActivityBankCardDetail;
import com.chinaums.smk.unipay.activity.cardbag.ActivityUnbindCardHintDialog;
import com.chinaums.smk.unipay.activity.cardbag.CardBagActivity;
import com.chinaums.smk.unipay.activity.cardbag.add.ActivityAddBankCardGuide1;
import com.chinaums.smk.unipay.activity.cardbag.add.ActivityAddBankCardGuide2;
import com.chinaums.smk.unipay.activity.cardbag.add.ActivityAddBankCardGuide3;
import com.chinaums.smk.unipay.activity.order.ActivityOrderDetail;
import com.chinaums.smk.unipay.activity.order.ActivityOrderManage;
import com.chinaums.smk.unipay.app.UniPaySDK;
import com.chinaums.smk.unipay.model.PinnedItem;
import com.chinaums.smk.unipay.net.UniPayNetApi;
import com.chinaums.smk.unipay.net.action.GetOrderDetailAction;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.pay.PaySDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.UniPayRoutes;

/** The unipay SDK's entries as the app reaches them: through PaySDK / UniPaySDK entries and their screens. */
public class UniPayTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;
    private String result;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void login(String mobile) {
        result = null;
        PaySDK.getInstance().init("pay-" + mobile, r -> result = r);
        waitFor(() -> result != null);
        assertEquals("{\"code\":0}", result);
    }

    /** The screen the last step started (an intent must have been sent), created and shown. */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Lets time pass (click guards, posted runnables). */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        pass(1100);
        assertTrue(a.findViewById(id).performClick());
    }

    private static Object rowData(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getItem(position);
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    @Test
    public void startUpThenInitOpensEntriesAndUnknownTokenClosesThem() {
        String base = app.getString(com.velroria.gftsmk.R.string.base_url);
        assertEquals(base + "/unipay/app/", UniPayNetApi.BaseUrl.BASE_URL);
        assertEquals(base + "/", UniPayNetApi.BaseUrl.NEW_BASE_URL);
        assertEquals(base + "/unipay/cardBag/privacyPolicy.html",
                UniPayNetApi.HelpURL.getStaticUrl(UniPayNetApi.HelpURL.QUICKPAY_PRIVACY_PROTOCAL));
        assertEquals("gftsmk", UniPaySDK.appId);
        PaySDK.getInstance().setWechatAppId("wx-test");
        assertEquals("wx-test", UniPaySDK.wechatAppId);

        login("13800000001");
        assertEquals("张三", SessionManager.getInstance().getUserInfo().userRealName);
        assertTrue(SessionManager.getInstance().getUserInfo().hasSetPayPwd());
        assertNotNull(UniPaySDK.createBankCardFragment(host));

        // an unknown token: error toast, no callback, and the gated entries are shut again
        result = null;
        PaySDK.getInstance().init("nobody", r -> result = r);
        waitToast("登录已失效，请重新登录");
        pass(500);
        assertNull(result);
        UniPaySDK.callCardBag(host);
        assertEquals(app.getString(R.string.get_userinfo_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(UniPaySDK.createBankCardFragment(host));
        PaySDK.getInstance().changePayPwd(host);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cardBagListsPayCardsOpensDetailAndShowsEmptyView() {
        login("13800000001");
        UniPaySDK.callCardBag(host);
        CardBagActivity bag = next(CardBagActivity.class);
        ListView list = bag.findViewById(R.id.lv_card_list);
        waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        // the repay-only card (bizType 02) is left out; the inactive one is listed
        assertEquals(2, rows(list));
        MyBankCardItemBean inactive = (MyBankCardItemBean) rowData(list, 1);
        assertEquals("0", inactive.getStatus());
        assertEquals("6225********5678", inactive.getCardNumber());
        list.getOnItemClickListener().onItemClick(list, null, 2, 0);
        ActivityBankCardDetail detail = next(ActivityBankCardDetail.class);
        assertEquals("6225 **** **** 5678", ((TextView) detail.findViewById(R.id.tv_card_number)).getText().toString().trim());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_bankcard_detail_activate).getVisibility());
        // inactive card tap -> bank-info -> Guide2 to activate
        detail.findViewById(R.id.rl_bg).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent activate = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityAddBankCardGuide2.class.getName(), activate.getComponent().getClassName());
        assertEquals("active_bank_card", activate.getStringExtra("pageFrom"));

        login("13800000002");
        UniPaySDK.callCardBag(host);
        CardBagActivity empty = next(CardBagActivity.class);
        waitFor(() -> empty.findViewById(R.id.tv_empty_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_blank_cardlist).getVisibility());
    }

    @Test
    public void addCreditCardGuide1To3BindsWithExistingPassword() {
        login("13900000005");
        UniPaySDK.addBankCard(host);
        ActivityAddBankCardGuide1 g1 = next(ActivityAddBankCardGuide1.class);
        TextView name = g1.findViewById(R.id.et_card_person_name);
        assertEquals("*六", name.getText().toString());
        assertFalse(name.isEnabled());
        type(g1, R.id.et_card_number, "6259080000001");
        assertFalse(g1.findViewById(R.id.tv_next).isEnabled());
        type(g1, R.id.et_card_number, "9999000000000000");
        click(g1, R.id.tv_next);
        waitToast(app.getString(R.string.ppplugin_not_supportcard_prompt));
        assertNull(shadowOf(app).getNextStartedActivity());
        type(g1, R.id.et_card_number, "6259080000004321");
        click(g1, R.id.tv_next);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        ActivityAddBankCardGuide2 g2 = next(ActivityAddBankCardGuide2.class);
        assertEquals(View.VISIBLE, g2.findViewById(R.id.layout_dai0).getVisibility());
        type(g2, R.id.check_card_date, "0329");
        type(g2, R.id.check_card_cvn2, "123");
        type(g2, R.id.check_card_mobile, "13900000005");
        assertFalse(g2.findViewById(R.id.btn_next).isEnabled());
        ((CheckBox) g2.findViewById(R.id.cb_accept_agreement)).setChecked(true);
        assertTrue(g2.findViewById(R.id.btn_next).isEnabled());
        click(g2, R.id.btn_next);

        ActivityAddBankCardGuide3 g3 = next(ActivityAddBankCardGuide3.class);
        click(g3, R.id.ppplugin_get_verifycode_again_btn);
        waitFor(() -> UniPayRoutes.smsCode("13900000005") != null);
        String code = UniPayRoutes.smsCode("13900000005");
        type(g3, R.id.ppplugin_input_verifycode, code.equals("000000") ? "111111" : "000000");
        click(g3, R.id.ppplugin_input_verifycode_btn_complete);
        waitToast("短信验证码错误");
        assertFalse(g3.isFinishing());
        type(g3, R.id.ppplugin_input_verifycode, code);
        click(g3, R.id.ppplugin_input_verifycode_btn_complete);
        waitToast(app.getString(R.string.ppplugin_bindcard_success_prompt));
        assertTrue(g3.isFinishing());
        // the server got CVN2 and expiry (yyMM) it could decipher, and no password
        String sent = UniPayRoutes.lastBody("card/bank-card/bind");
        assertTrue(sent.contains("\"cardCVN2\""));
        assertFalse(sent.contains("payPwd"));
    }

    @Test
    public void debitCardHidesCvn2AndExpiry() {
        login("13800000001");
        MyBankCardItemBean card = new MyBankCardItemBean();
        card.setBankCardType("0");
        card.setBankName("工商银行");
        card.setCardNumber("6222020200009999");
        ActivityAddBankCardGuide2 g2 = Robolectric.buildActivity(ActivityAddBankCardGuide2.class,
                new Intent(app, ActivityAddBankCardGuide2.class).putExtra("data", card).putExtra("pageFrom", "add_bank_card"))
                .setup().get();
        assertEquals(View.GONE, g2.findViewById(R.id.layout_dai0).getVisibility());
        assertEquals(View.GONE, g2.findViewById(R.id.layout_dai).getVisibility());
        EditText mobile = g2.findViewById(R.id.check_card_mobile);
        mobile.setText("13800");
        mobile.getText().append(" "); // a typed space is dropped
        assertEquals("138 00", mobile.getText().toString());
        type(g2, R.id.check_card_mobile, "13800000001");
        assertEquals(13, mobile.getSelectionStart()); // after the pasted number
        ((CheckBox) g2.findViewById(R.id.cb_accept_agreement)).setChecked(true);
        assertTrue(g2.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void nameTypedAfterTheCardNumberEnablesNext() {
        login("13800000002");
        UniPaySDK.addBankCard(host);
        ActivityAddBankCardGuide1 g1 = next(ActivityAddBankCardGuide1.class);
        type(g1, R.id.et_card_number, "6259080000004321");
        assertFalse(g1.findViewById(R.id.tv_next).isEnabled());
        type(g1, R.id.et_card_person_name, "张三");
        assertTrue(g1.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void firstCardSetsPayPasswordThenBinds() {
        login("13900000003");
        MyBankCardItemBean card = new MyBankCardItemBean();
        card.setBankCardType("0");
        card.setBankName("工商银行");
        card.setCardNumber("6222020200007777");
        card.setCardPhone("13900000003");
        ActivityAddBankCardGuide3 g3 = Robolectric.buildActivity(ActivityAddBankCardGuide3.class,
                new Intent(app, ActivityAddBankCardGuide3.class).putExtra("data", card).putExtra("pageFrom", "add_bank_card"))
                .setup().get();
        click(g3, R.id.ppplugin_get_verifycode_again_btn);
        waitFor(() -> UniPayRoutes.smsCode("13900000003") != null);
        type(g3, R.id.ppplugin_input_verifycode, UniPayRoutes.smsCode("13900000003"));
        click(g3, R.id.ppplugin_input_verifycode_btn_complete);

        SetPayPwdActivity set = next(SetPayPwdActivity.class);
        int binds = UniPayRoutes.count("card/bank-card/bind");
        type(set, R.id.edt_passwd, "135790");
        type(set, R.id.edt_confirm, "135791");
        click(set, R.id.btn_complete);
        assertEquals(app.getString(R.string.ppplugin_pwd_not_match), ShadowToast.getTextOfLatestToast());
        type(set, R.id.edt_confirm, "135790");
        click(set, R.id.btn_complete);
        waitToast(app.getString(R.string.ppplugin_bindcard_success_prompt));
        assertEquals(binds + 1, UniPayRoutes.count("card/bank-card/bind"));
        assertTrue(SessionManager.getInstance().getUserInfo().hasSetPayPwd());

        login("13900000003"); // the server now knows the password
        assertTrue(SessionManager.getInstance().getUserInfo().hasSetPayPwd());
    }

    @Test
    public void unbindAsksPinThenRemovesCardAndRepayCardOnlyWarns() {
        login("13900000004");
        UniPaySDK.callCardBag(host);
        CardBagActivity bag = next(CardBagActivity.class);
        ListView list = bag.findViewById(R.id.lv_card_list);
        waitFor(() -> list.getAdapter() != null && rows(list) == 1);
        list.getOnItemClickListener().onItemClick(list, null, 1, 0);
        ActivityBankCardDetail detail = next(ActivityBankCardDetail.class);
        detail.findViewById(R.id.tv_menuText).performClick();
        ActivityUnbindCardHintDialog hint = next(ActivityUnbindCardHintDialog.class);
        hint.findViewById(R.id.tv_unbind).performClick();
        EditText pin = ShadowDialog.getLatestDialog().findViewById(R.id.pay_password);
        pin.setText("111111");
        pass(100);
        waitToast("解绑成功");
        assertTrue(hint.isFinishing());
        // the list reloads (refresh event) and is empty now
        waitFor(() -> bag.findViewById(R.id.tv_empty_data).getVisibility() == View.VISIBLE);

        MyBankCardItemBean repay = new MyBankCardItemBean();
        repay.setBizType("02");
        repay.setStatus("1");
        repay.setBankName("建设银行");
        repay.setCardNumber("4367********9012");
        ActivityBankCardDetail repayDetail = Robolectric.buildActivity(ActivityBankCardDetail.class,
                new Intent(app, ActivityBankCardDetail.class).putExtra("data", repay)).setup().get();
        repayDetail.findViewById(R.id.tv_menuText).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changePayPwdChecksInputThenOldPassword() {
        login("13900000005");
        PaySDK.getInstance().changePayPwd(host);
        ChangePayPwdActivity change = next(ChangePayPwdActivity.class);
        int sets = UniPayRoutes.count("user/pay-pwd/set");
        type(change, R.id.et_old_pay_pwd, "000000");
        type(change, R.id.et_new_pay_pwd, "246810");
        type(change, R.id.et_new_pay_pwd_confirm, "246811");
        click(change, R.id.btn_confirm_pay_pwd);
        assertEquals(app.getString(R.string.register_tip_passvord), ShadowToast.getTextOfLatestToast());
        pass(500);
        assertEquals(sets, UniPayRoutes.count("user/pay-pwd/set"));
        type(change, R.id.et_new_pay_pwd_confirm, "246810");
        click(change, R.id.btn_confirm_pay_pwd);
        waitToast("原支付密码错误");
        assertFalse(change.isFinishing());
        type(change, R.id.et_old_pay_pwd, "222222");
        click(change, R.id.btn_confirm_pay_pwd);
        waitToast("支付密码修改成功");
        assertTrue(change.isFinishing());
    }

    @Test
    public void resetPayPwdFromAccountSecurity() {
        login("13900000006");
        UniPaySDK.callAccountSecurity(host);
        AccountSecurityActivity security = next(AccountSecurityActivity.class);
        security.findViewById(R.id.rv_reset_paypwd).performClick();
        ResetPayPwdActivity reset = next(ResetPayPwdActivity.class);
        type(reset, R.id.edt_phone, "13900000006");
        click(reset, R.id.btn_get_code);
        waitFor(() -> UniPayRoutes.smsCode("13900000006") != null);
        type(reset, R.id.edt_passwd, "975310");
        type(reset, R.id.edt_confirm, "975310");
        type(reset, R.id.edt_certId, "350203198808084560");
        type(reset, R.id.edt_verifycode, UniPayRoutes.smsCode("13900000006"));
        int resets = UniPayRoutes.count("user/pay-pwd/reset");
        click(reset, R.id.btn_complete);
        assertEquals("身份证输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals(resets, UniPayRoutes.count("user/pay-pwd/reset"));
        type(reset, R.id.edt_certId, SessionManager.getInstance().getUserInfo().certifId);
        click(reset, R.id.btn_complete);
        waitToast("重置支付密码成功");
        assertTrue(reset.isFinishing());
    }

    @Test
    public void billsByMonthThenDetailWithRefunds() {
        login("13800000001");
        UniPaySDK.callBill(host);
        ActivityOrderManage bills = next(ActivityOrderManage.class);
        ListView list = bills.findViewById(R.id.ci_ilife_mygroupbuy_list_pay);
        waitFor(() -> list.getAdapter() != null && rows(list) >= 8);
        int headers = 0;
        int repay = -1;
        for (int i = 0; i < rows(list); i++) {
            PinnedItem<?> item = (PinnedItem<?>) rowData(list, i);
            if (item.type == PinnedItem.SECTION) {
                headers++;
            } else if ("UP2026110201".equals(((GetOrderDetailAction.Response) item.getItemData()).orderNo)) {
                repay = i;
            }
        }
        assertEquals(3, headers); // five orders in three months
        assertTrue(repay > 0);
        list.getOnItemClickListener().onItemClick(list, null, repay + 1, 0);
        ActivityOrderDetail detail = next(ActivityOrderDetail.class);
        ListView refunds = detail.findViewById(R.id.lv_initiative_refund_detail);
        waitFor(() -> refunds.getVisibility() == View.VISIBLE && refunds.getAdapter() != null);
        assertEquals(2, refunds.getAdapter().getCount());
        assertEquals("300.00", ((TextView) detail.findViewById(R.id.tv_order_amount)).getText().toString());
    }

    @Test
    public void facadeTurnsPayResultsIntoJson() {
        PaySDK.getInstance().separatePay(host, "{\"orderNo\":\"S1\"}", r -> result = r);
        assertEquals("{\"orderNo\":\"S1\"}", shadowOf(app).getNextStartedActivity().getStringExtra("payJsonStr"));
        UniPaySDK.notifyPaySuccess();
        assertEquals("{\"code\":0,\"errCode\":\"0000\",\"msg\":\"支付成功\"}", result);
        PaySDK.getInstance().ysPay(host, "{}", r -> result = r);
        UniPaySDK.notifyPayFailed();
        assertEquals("{\"code\":1,\"errCode\":\"0001\",\"msg\":\"支付失败\"}", result);
    }
}
