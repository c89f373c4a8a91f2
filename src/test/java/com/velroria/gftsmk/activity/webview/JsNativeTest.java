package com.velroria.gftsmk.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.activity.paycenter.ActivityPayCenter;
import com.chinaums.smk.unipay.activity.paycenter.ActivitySeparatePay;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.capture.ScanActivity;
import com.velroria.gftsmk.activity.login.LoginActivity;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.gftsmk.activity.welcome.WelcomeActivity;
import com.velroria.gftsmk.manager.HeadImage;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.pay.PaySDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;


/** The page's calls on the JS bridge (JsNativeInterface.ALIAS) and the JS they answer with. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JsNativeTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private int calls;

    private WebActivity page() {
        Intent intent = new Intent(app, WebActivity.class).putExtra(JsNativeInterface.URL_KEY, "http://127.0.0.1/page.html");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** Signs in through the welcome screen's stored account. */
    private void signIn(String mobile, String password) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // started activities are kept app-wide: drop the earlier ones
        }
        PreferencesUtil.putString("user_account", mobile);
        PreferencesUtil.putString("user_psw", password);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertFalse(PreferencesUtil.getString("user_info").isEmpty());
    }

    /** The page calls method(params + callBackMethod); returns the callback's name. */
    private String send(WebActivity web, String method, String params) {
        WebView view = web.findViewById(R.id.webview);
        Object bridge = shadowOf(view).getJavascriptInterface(JsNativeInterface.ALIAS);
        JSONObject json = JSONObject.parseObject(params);
        String callback = method + "Cb" + (++calls);
        json.put("callBackMethod", callback);
        try {
            JsNativeInterface.class.getMethod(method, String.class).invoke(bridge, json.toJSONString());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> true);
        return callback;
    }

    /** As send, then waits for the callback's JS and returns the JSON handed to it. */
    private JSONObject call(WebActivity web, String method, String params) {
        String callback = send(web, method, params);
        return answer(web, callback);
    }

    private static JSONObject answer(WebActivity web, String callback) {
        WebView view = web.findViewById(R.id.webview);
        String head = "javascript:" + callback + "(";
        waitFor(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).startsWith(head));
        String js = shadowOf(view).getLastEvaluatedJavascript();
        return JSONObject.parseObject(js.substring(head.length(), js.length() - 1));
    }

    private static void fails(JSONObject reply, String message) {
        assertEquals(reply.toJSONString(), "9999", reply.getString("code"));
        assertEquals(message, reply.getString("message"));
    }

    private static JSONObject ok(JSONObject reply) {
        assertEquals(reply.toJSONString(), "0", reply.getString("code"));
        assertEquals("成功", reply.getString("message"));
        return reply.getJSONObject("data");
    }

    @Test
    public void loginStateAndServiceTokensFollowTheSignedInUser() {
        WebActivity guest = page();
        assertEquals(0, ok(call(guest, "isLogin", "{}")).getIntValue("status"));
        ok(call(guest, "isExistApi", "{}"));
        ok(call(guest, "isInGftApp", "{}"));
        fails(call(guest, "getUserToken", "{\"authAppId\":\"ybt\"}"), "未登录");
        fails(call(guest, "getPayToken", "{}"), "未登录");
        fails(call(guest, "login", "{}"), "未登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        signIn("13800000031", "Web12345"); // no real name yet
        WebActivity web = page();
        assertEquals(1, ok(call(web, "isLogin", "{}")).getIntValue("status"));
        ok(call(web, "login", "{}"));
        JSONObject token = ok(call(web, "getUserToken", "{\"authAppId\":\"ybt\",\"host\":\"h\",\"tokenType\":\"1\"}"));
        assertEquals("10031", token.getString("userId"));
        assertFalse(token.getString("userToken").isEmpty());
        fails(call(web, "getUserToken", "{}"), "应用不存在");
        fails(call(web, "getPayToken", "{}"), "未实名认证");

        signIn("13800000001", "Abc12345"); // the same page now sees the real-named user
        assertFalse(ok(call(web, "getPayToken", "{}")).getString("payToken").isEmpty());
        PreferencesUtil.putString("x-access-token", "expired");
        fails(call(web, "getPayToken", "{}"), "登录异常");
    }

    @Test
    public void payAndWebPayOpenThePayScreensWithTheOrder() {
        WebActivity web = page();
        send(web, "pay", "{\"orderNo\":\"PC2026121801\",\"token\":\"pay-13900000007\"}");
        waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent center = shadowOf(web).getNextStartedActivity();
        assertEquals(ActivityPayCenter.class.getName(), center.getComponent().getClassName());
        assertEquals("PC2026121801", center.getStringExtra("orderNo"));

        // an order the server doesn't know: the pay center shows no merchant but its query-failed dialog
        send(web, "pay", "{\"orderNo\":\"PC0000000000\",\"token\":\"pay-13900000007\"}");
        waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Activity unknown = Robolectric.buildActivity(ActivityPayCenter.class, shadowOf(web).getNextStartedActivity()).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) unknown.findViewById(R.id.tv_store_name)).getText().toString());

        send(web, "webPay", "{\"params\":{\"orderNo\":\"SP1\",\"amount\":\"100\"}}");
        Intent separate = shadowOf(web).getNextStartedActivity();
        assertEquals(ActivitySeparatePay.class.getName(), separate.getComponent().getClassName());
        assertEquals("SP1", JSONObject.parseObject(separate.getStringExtra("payJsonStr")).getString("orderNo"));
    }

    @Test
    public void verifyQrCodeAndPhoneCallOpenTheirScreens() {
        WebActivity web = page();
        String verify = send(web, "verify", "{\"type\":\"1\"}");
        Intent realName = shadowOf(web).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), realName.getComponent().getClassName());
        assertEquals(verify, realName.getStringExtra("callBackMethod"));
        assertEquals("1", JSONObject.parseObject(realName.getStringExtra("jsParam")).getString("type"));

        String qr = send(web, "qrCode", "{}");
        Intent scan = shadowOf(web).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(qr, scan.getStringExtra("callBackMethod"));

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ok(call(web, "phoneCall", "{\"phomeNum\":\"12345\"}"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:12345"), dial.getData());
    }

    @Test
    public void pageCallsDeviceInfoAndStoredData() {
        WebActivity web = page();
        JsNativeInterface bridge = (JsNativeInterface) shadowOf((WebView) web.findViewById(R.id.webview))
                .getJavascriptInterface(JsNativeInterface.ALIAS);
        bridge.toast("not json"); // no JSON object: ignored, the page goes on
        bridge.toast("[1]");
        waitFor(() -> true);
        send(web, "setNavigationBarTitle", "{\"title\":\"社保查询\"}");
        assertEquals("社保查询", ((TextView) web.findViewById(R.id.tv_title_center)).getText().toString());
        ok(call(web, "toast", "{\"text\":\"你好\"}"));
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertEquals("1.0.0", ok(call(web, "getAppVersion", "{}")).getString("version"));
        JSONObject device = ok(call(web, "getDeviceInfo", "{}"));
        assertEquals("Android", device.getString("sysType"));
        assertEquals("com.velroria.gftsmk", device.getString("appID"));

        ok(call(web, "setData", "{\"key\":\"city\",\"value\":\"厦门\"}"));
        assertEquals("厦门", ok(call(web, "getData", "{\"key\":\"city\"}")).getString("value"));
        ok(call(web, "delData", "{\"key\":\"city\"}"));
        assertEquals("", ok(call(web, "getData", "{\"key\":\"city\"}")).getString("value"));

        for (String unknown : new String[]{"setPageHeaderRightAction", "getLoginToken", "getClentParam"}) {
            fails(call(web, unknown, "{}"), "not find method ");
        }
        ok(call(web, "onBack", "{}")); // no history: the page closes
        assertTrue(web.isFinishing());
        WebActivity other = page();
        ok(call(other, "close", "{}"));
        assertTrue(other.isFinishing());
    }

    @Test
    public void gpsPhotoImageAndAvatarAnswerOrGiveTheirFailureTexts() {
        WebActivity web = page();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        fails(call(web, "gps", "{}"), "请打开GPS");
        assertEquals("请打开GPS", ShadowToast.getTextOfLatestToast());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fails(call(web, "gps", "{}"), "未获取到GPS,请打开权限开关");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        fails(call(web, "gps", "{}"), "未获取到GPS");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.48);
        fix.setLongitude(118.09);
        shadowOf(lm).simulateLocation(fix);
        JSONObject gps = ok(call(web, "gps", "{}"));
        assertEquals(118.09, gps.getDoubleValue("longitude"), 1e-9);
        assertEquals(24.48, gps.getDoubleValue("latitude"), 1e-9);

        fails(call(web, "savePhoto", "{\"base64String\":\"\"}"), "图片为空");
        fails(call(web, "savePhoto", "{\"base64String\":\"bm90IGFuIGltYWdl\"}"), "保存失败");

        fails(call(web, "getAvatarBase64", "{}"), "未获取到头像");
        HeadImage.setBase64("QUJD");
        assertEquals("data:image/jpeg;base64,QUJD", ok(call(web, "getAvatarBase64", "{}")).getString("base64String"));

        // chooseImage: the camera sheet opens; its album row picks a picture
        String cancelled = send(web, "chooseImage", "{}");
        pickFromAlbum(web, Activity.RESULT_CANCELED, null);
        fails(answer(web, cancelled), "未选择图片");
        String chosen = send(web, "chooseImage", "{}");
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png()));
        pickFromAlbum(web, Activity.RESULT_OK, new Intent().setData(picture));
        assertFalse(ok(answer(web, chosen)).getString("base64String").isEmpty());
    }

    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps the camera sheet's album row and hands the gallery's result back. */
    private static void pickFromAlbum(WebActivity web, int resultCode, Intent data) {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message).performClick();
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(web).receiveResult(pick, resultCode, data);
        waitFor(() -> true);
    }
}
