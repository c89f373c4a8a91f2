package com.chinaums.smk.unipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.chinaums.smk.library.utils.QRCodeUtils;
import com.chinaums.smk.unipay.activity.cardbag.add.ActivityAddBankCardGuide1;
import com.chinaums.smk.unipay.activity.paycenter.ActivityInputPayPwd;
import com.chinaums.smk.unipay.activity.paycenter.ActivityInputPayPwdGolden;
import com.chinaums.smk.unipay.activity.paycenter.ActivityOrderPayDetail;
import com.chinaums.smk.unipay.activity.paycenter.ActivityPayCenter;
import com.chinaums.smk.unipay.activity.paycenter.ActivityPaySuccess;
import com.chinaums.smk.unipay.activity.paycenter.ActivitySelectPayCard;
import com.chinaums.smk.unipay.activity.paycenter.ActivitySelectPayChannel;
import com.chinaums.smk.unipay.activity.paycenter.ActivitySeparatePay;
import com.chinaums.smk.unipay.activity.paycenter.CCBH5CustomActivity;
import com.chinaums.smk.unipay.activity.qrcode.PayCodeActivity;
import com.chinaums.smk.unipay.app.UniPaySDK;
import com.chinaums.smk.unipay.model.PayChnlParams;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.pay.PaySDK;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;
import standin.UniPayRoutes;

/** The pay center's other channels, scan to pay, separate pay and the pay code, as the app reaches them. */
public class PayChannelsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;
    private String result;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.45);
        fix.setLongitude(118.08);
        shadowOf(lm).simulateLocation(fix);
    }

    private void login(String mobile) {
        result = null;
        PaySDK.getInstance().init("pay-" + mobile, r -> result = r);
        waitFor(() -> result != null);
        result = null;
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private <T extends Activity> T next(Class<T> type) {
        return start(type).get();
    }

    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(a.findViewById(id).performClick());
    }

    private static void waitToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Types a PIN; the screen submits 50 ms after the sixth digit. */
    private static void typePin(Activity pin, String digits) {
        ((EditText) pin.findViewById(R.id.pay_password)).setText(digits);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What a browser or the wallet app does with a stand-in page. */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Answers the permission request a screen made (the system's request screen it started). */
    private void answerPermission(Activity a, boolean grant) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] grants = new int[names.length];
        java.util.Arrays.fill(grants, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** orderPay → pay center → Pay → the channel screen with its rows. */
    private ActivityController<ActivitySelectPayChannel> channels(String orderNo, Activity[] center) {
        PaySDK.getInstance().orderPay(host, orderNo, r -> result = r);
        center[0] = next(ActivityPayCenter.class);
        waitFor(() -> center[0].findViewById(R.id.btn_pay).isEnabled());
        click(center[0], R.id.btn_pay);
        ActivityController<ActivitySelectPayChannel> c = start(ActivitySelectPayChannel.class);
        assertEquals(3, ((ListView) c.get().findViewById(R.id.lv_card_list)).getAdapter().getCount());
        return c;
    }

    private static PayChnlParams row(Activity channel, int position) {
        return (PayChnlParams) ((ListView) channel.findViewById(R.id.lv_card_list)).getAdapter().getItem(position);
    }

    @Test
    public void payCenterGoldenAccountAndCcbRowsPay() throws Exception {
        login("13900000008");
        // leaving the pay center unpaid tells the caller code 1
        PaySDK.getInstance().orderPay(host, "PC2026121811", r -> result = r);
        next(ActivityPayCenter.class).onBackPressed();
        assertTrue(result, result.startsWith("{\"code\":1"));
        result = null;

        // 09: golden card balance → keyboard PIN → pay/pay
        Activity[] center = new Activity[1];
        ActivitySelectPayChannel channel = channels("PC2026121811", center).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        waitFor(() -> "5000".equals(row(channel, 0).balance) && "2000".equals(row(channel, 1).balance));
        click(channel, R.id.btn_add);
        ActivityInputPayPwdGolden golden = next(ActivityInputPayPwdGolden.class);
        UnionSecurityKeyboard keyboard = ReflectionHelpers.getField(golden, "keyboard");
        for (char c : "111111".toCharArray()) {
            keyboard.input(c);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitToast("支付密码错误");
        for (char c : "135790".toCharArray()) {
            keyboard.input(c);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(golden::isFinishing);
        assertTrue(UniPayRoutes.lastBody("pay/pay").contains("\"payType\":\"09\""));
        assertNotNull(next(ActivityPaySuccess.class));
        shadowOf(channel).receiveResult(golden.getIntent(), Activity.RESULT_OK, null);
        assertTrue(channel.isFinishing());
        shadowOf(center[0]).receiveResult(channel.getIntent(), Activity.RESULT_OK, null);
        assertTrue(result, result.startsWith("{\"code\":0"));

        // 10: account balance → ii/account/consume
        ActivitySelectPayChannel account = channels("PC2026121812", center).get();
        waitFor(() -> "3500".equals(row(account, 0).balance) && "2000".equals(row(account, 1).balance));
        assertTrue(((ListView) account.findViewById(R.id.lv_card_list)).performItemClick(null, 1, 1));
        click(account, R.id.btn_add);
        waitFor(account::isFinishing);
        String consume = UniPayRoutes.lastBody("ii/account/consume");
        assertTrue(consume, consume.contains("II13900000008") && consume.contains("600"));

        // 11: CCB wallet → its pay page → back: unpaid stays, paid on the page → closes
        ActivityController<ActivitySelectPayChannel> ccbController = channels("PC2026121813", center);
        ActivitySelectPayChannel ccb = ccbController.get();
        waitFor(() -> String.valueOf(UniPayRoutes.lastBody("ws/ccb-second-family/queryAccountInfo")).contains("20008"));
        assertFalse("wallet opened", row(ccb, 2).showNoCcb);
        assertTrue(((ListView) ccb.findViewById(R.id.lv_card_list)).performItemClick(null, 2, 2));
        click(ccb, R.id.btn_add);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("PC2026121813"));
        int queries = UniPayRoutes.count("ws/ccb-second-family/queryPayInfo");
        ccbController.pause().resume();
        waitFor(() -> UniPayRoutes.count("ws/ccb-second-family/queryPayInfo") == queries + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse("unpaid: stays", ccb.isFinishing());
        click(ccb, R.id.btn_add);
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        assertTrue(get(url + "&confirm=1").contains("支付成功"));
        ccbController.pause().resume();
        waitFor(ccb::isFinishing);
    }

    @Test
    public void takeScanReadsMerchantQrTypedAmountNeedsLocationThenPays() {
        login("13900000010");
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PaySDK.getInstance().takeScan(host);
        CaptureActivity capture = next(CaptureActivity.class);
        String qr = "https://qr.95516.com/00010000/62860000000001";
        assertEquals(qr, capture.decodeFrame(QRCodeUtils.createQRCode(qr, 400)));
        ActivityPayCenter center = next(ActivityPayCenter.class);
        answerPermission(center, false);
        waitFor(() -> "曾厝垵便利店".equals(text(center, R.id.tv_store_name)));
        EditText amount = center.findViewById(R.id.et_pay_amount);
        assertTrue("amount typed", amount.isEnabled());
        amount.setText("0");
        assertFalse("Pay off for 0", center.findViewById(R.id.btn_pay).isEnabled());
        amount.setText("8.80");
        int toasts = ShadowToast.shownToastCount();
        click(center, R.id.btn_pay);
        answerPermission(center, false);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.open_location_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(center, R.id.btn_pay);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).peekNextStartedActivity();
        assertEquals("04", intent.getStringExtra("payScene"));
        ActivityOrderPayDetail detail = next(ActivityOrderPayDetail.class);
        waitFor(() -> detail.findViewById(R.id.btn_pay).isEnabled());
        click(detail, R.id.btn_pay);
        ActivityInputPayPwd pin = next(ActivityInputPayPwd.class);
        typePin(pin, "112233");
        waitFor(pin::isFinishing);
        String body = UniPayRoutes.lastBody("pay/pay");
        assertTrue(body, body.contains("\"payScene\":\"04\"") && body.contains("\"amount\":\"880\""));
        assertNotNull(next(ActivityPaySuccess.class));
    }

    @Test
    public void separatePayGoesThroughPluginPaidGivesCode0UnpaidStaysBackGivesCode1() throws Exception {
        String json = "{\"app_id\":\"SMKWEB0001\",\"merchant_no\":\"898350249000001\",\"out_trade_no\":\"WEB2026121801\","
                + "\"pay_fee\":\"2500\",\"subject\":\"社保缴费\",\"notify_url\":\"http://127.0.0.1/notify\","
                + "\"time_start\":\"20261218100000\",\"time_expire\":\"20261218110000\"}";
        PaySDK.getInstance().separatePay(host, json, r -> result = r);
        ActivityController<ActivitySeparatePay> controller = start(ActivitySeparatePay.class);
        ActivitySeparatePay pay = controller.get();
        assertEquals(3, ((ListView) pay.findViewById(R.id.lv_card_list)).getAdapter().getCount());
        int sent = UnifyPayPlugin.getInstance(app).getSentRequests().size();
        click(pay, R.id.btn_add);
        waitFor(() -> UnifyPayPlugin.getInstance(app).getSentRequests().size() == sent + 1);
        UnifyPayRequest request = UnifyPayPlugin.getInstance(app).getSentRequests().get(sent);
        assertEquals("01", request.payChannel);
        String payUrl = JSON.parseObject(request.payData).getString("payUrl");
        assertTrue(UniPayRoutes.lastBody("v2/unipay/pay/sdkAppPay").contains("\"sign\""));
        // back from the wallet unpaid: the screen stays
        int queries = UniPayRoutes.count("v2/unipay/pay/sdkQueryOrder");
        controller.pause().resume();
        waitFor(() -> UniPayRoutes.count("v2/unipay/pay/sdkQueryOrder") == queries + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(pay.isFinishing());
        assertNull(result);
        // paid in the wallet: code 0
        get(payUrl);
        controller.pause().resume();
        waitFor(pay::isFinishing);
        assertTrue(result, result.startsWith("{\"code\":0"));

        result = null;
        PaySDK.getInstance().separatePay(host, json.replace("WEB2026121801", "WEB2026121802"), r -> result = r);
        next(ActivitySeparatePay.class).onBackPressed();
        assertTrue(result, result.startsWith("{\"code\":1"));
    }

    @Test
    public void payCodeBindPromptOrCodeThenMerchantScanPinAndResults() throws Exception {
        login("13900000009");
        UniPaySDK.payCode(host);
        ActivityController<PayCodeActivity> none = start(PayCodeActivity.class);
        waitFor(() -> none.get().findViewById(R.id.tv_qrcode_verify_tips) != null
                && app.getString(R.string.title_band_bank_card_prompt).equals(text(none.get(), R.id.tv_qrcode_verify_tips)));
        click(none.get(), R.id.bt_bind_card);
        assertNotNull(next(ActivityAddBankCardGuide1.class));
        none.pause().stop().destroy();

        login("13900000010");
        UniPaySDK.payCode(host);
        ActivityController<PayCodeActivity> controller = start(PayCodeActivity.class);
        PayCodeActivity payCode = controller.get();
        waitFor(() -> text(payCode, R.id.tv_pay_code).length() == 18 && text(payCode, R.id.tv_count_down).endsWith("秒后自动刷新"));
        assertNotNull(((ImageView) payCode.findViewById(R.id.iv_pay_qr)).getDrawable());
        assertNotNull(((ImageView) payCode.findViewById(R.id.iv_pay_bar)).getDrawable());
        String gen = UniPayRoutes.lastBody("pay/b-scan-c/gen-qrcode");
        assertTrue(gen, gen.contains("C1001") && gen.contains("\"latitude\":\"24.45"));
        click(payCode, R.id.rl_selected_card);
        assertEquals(ActivitySelectPayCard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the merchant scans the code: 0301 → PIN (wrong, then right) → payment-confirm → 0302 paid
        String code = text(payCode, R.id.tv_pay_code);
        waitFor(() -> UniPayRoutes.stompSubscribers("13900000010") > 0);
        String pos = app.getString(com.velroria.gftsmk.R.string.base_url) + "/unipay/standin/pos-scan?qrcode=" + code
                + "&mchnt=" + URLEncoder.encode("沙坡尾咖啡", "UTF-8");
        get(pos + "&amount=1850");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityInputPayPwd pin = next(ActivityInputPayPwd.class);
        typePin(pin, "000000");
        waitToast("支付密码错误");
        typePin(pin, "112233");
        waitFor(pin::isFinishing);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityPaySuccess paid = next(ActivityPaySuccess.class);
        assertEquals(app.getString(R.string.pay_success), text(paid, R.id.tv_title));
        assertEquals("18.50", text(paid, R.id.tv_order_amount));

        // more than the card holds: 0302 with a failure code → failed title and the message
        get(pos + "&amount=20000");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityInputPayPwd pin2 = next(ActivityInputPayPwd.class);
        typePin(pin2, "112233");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && ActivityPaySuccess.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        ActivityPaySuccess failed = next(ActivityPaySuccess.class);
        assertEquals(app.getString(R.string.pay_failed), text(failed, R.id.tv_title));
        assertEquals("银行卡余额不足，交易被拒绝", text(failed, R.id.tv_pay_result));
        controller.pause().stop().destroy();
    }
}
