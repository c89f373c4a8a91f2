package com.velroria.gftsmk.activity.realname;

import static com.chinaums.xmsmk.livenessdetection.LivenessDetectionTest.PERMISSIONS;
import static com.chinaums.xmsmk.livenessdetection.LivenessDetectionTest.capture;
import static com.chinaums.xmsmk.livenessdetection.LivenessDetectionTest.frontCamera;
import static com.chinaums.xmsmk.livenessdetection.LivenessDetectionTest.grant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.webview.JsNativeInterface;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.activity.welcome.WelcomeActivity;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Face real-name from the home screen, and the JS bridge's face capture. */
public class FaceRealNameTest extends AppTestBase {

    /** Logs in through the welcome screen's stored account (user without real name), then opens home. */
    private MainActivity home() {
        return home("13800000002", "Xyz12345");
    }

    private MainActivity home(String account, String psw) {
        PreferencesUtil.putString("user_account", account);
        PreferencesUtil.putString("user_psw", psw);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertFalse(PreferencesUtil.getString("x-access-token").isEmpty());
        return Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    /** home → 实名认证 → 人脸识别 → the form filled in (agreement ticked). */
    private AuthFaceActivity form(String name, String id) {
        MainActivity home = home();
        home.findViewById(R.id.btn_main_real_name).performClick();
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        realName.findViewById(R.id.rl_real_name_face).performClick();
        AuthFaceActivity form = Robolectric.buildActivity(AuthFaceActivity.class,
                shadowOf(realName).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) form.findViewById(R.id.et_auth_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_auth_id)).setText(id);
        assertFalse(form.findViewById(R.id.btn_auth).isEnabled());
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        form.findViewById(R.id.btn_auth).performClick();
        return form;
    }

    private Intent nextForResult(Activity activity, Class<?> target) {
        // newest first: wait until the reply has opened the target
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent()
                .getClassName().equals(target.getName()));
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, next.requestCode);
        return next.intent;
    }

    @Test
    public void cardInfoVerifiesOnlyTheSignedInUsersMatchingIdentity() {
        MainActivity home = home("13800000009", "Pwd12345");
        home.findViewById(R.id.btn_main_real_name).performClick();
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        realName.findViewById(R.id.rl_real_name_info).performClick();
        AuthInfoActivity form = Robolectric.buildActivity(AuthInfoActivity.class,
                shadowOf(realName).getNextStartedActivityForResult().intent).setup().get();
        assertFalse(form.findViewById(R.id.btn_login).isEnabled());
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_auth_card)).setText("6222020200112233445");
        ((EditText) form.findViewById(R.id.et_auth_id)).setText("52010219920202123X");
        ((EditText) form.findViewById(R.id.et_auth_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_auth_phone)).setText("13800000001");
        form.findViewById(R.id.btn_login).performClick();
        assertFalse(nextForResult(form, AuthErrorActivity.class).getBooleanExtra("auth", true));
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_auth_phone)).setText("13800000009");
        form.findViewById(R.id.btn_login).performClick();
        assertTrue(nextForResult(form, AuthSuccessActivity.class).getBooleanExtra("auth", false));
    }

    @Test
    public void capturedFaceIsVerifiedAndRealNameStored() {
        frontCamera();
        grant(PERMISSIONS);
        AuthFaceActivity form = form("李四", "52010219920202123X");
        capture(form, true);

        Intent success = nextForResult(form, AuthSuccessActivity.class);
        assertTrue(success.getBooleanExtra("auth", false));
        AuthSuccessActivity done = Robolectric.buildActivity(AuthSuccessActivity.class, success).setup().get();
        waitFor(() -> done.getUserInfo() != null && "李四".equals(done.getUserInfo().getRealName()));
        done.findViewById(R.id.btn).performClick();
        shadowOf(form).receiveResult(success, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        assertTrue(form.isFinishing());
    }

    @Test
    public void refusedFaceAndMissingCameraOpenTheErrorScreen() {
        grant(PERMISSIONS);
        AuthFaceActivity noCamera = form("李四", "52010219920202123X");
        capture(noCamera, false);
        assertEquals(noCamera.getString(R.string.sampleLiveness_cantInit), ShadowToast.getTextOfLatestToast());
        assertFalse(nextForResult(noCamera, AuthErrorActivity.class).getBooleanExtra("auth", true));

        frontCamera();
        AuthFaceActivity unknown = form("王五", "520102199505051111");
        capture(unknown, true);
        assertFalse(nextForResult(unknown, AuthErrorActivity.class).getBooleanExtra("auth", true));
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void emptyNameOrIdToastsAndStartsNoCapture() {
        frontCamera();
        grant(PERMISSIONS);
        for (String[] typed : new String[][]{{"", "52010219920202123X", "请输入姓名"}, {"李四", "", "请输入证件号"}}) {
            AuthFaceActivity form = form(typed[0], typed[1]);
            assertEquals(typed[2], ShadowToast.getTextOfLatestToast());
            // started activities are newest first: no capture (nor permission screen) after the form
            assertEquals(AuthFaceActivity.class.getName(), shadowOf(form).peekNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The page calls the bridge's face('{"callBackMethod":"face1"}'); returns the JSON given to face1. */
    private JSONObject jsFace(WebActivity web, boolean tapShutter) {
        WebView view = web.findViewById(R.id.webview);
        ((JsNativeInterface) shadowOf(view).getJavascriptInterface(JsNativeInterface.ALIAS)).face("{\"callBackMethod\":\"face1\"}");
        waitFor(() -> true);
        captured = capture(web, tapShutter);
        String js = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:face1(") && js.endsWith(")"));
        return JSONObject.parseObject(js.substring("javascript:face1(".length(), js.length() - 1));
    }

    private Intent captured;

    @Test
    public void jsFaceReportsAFailureThenCallsBackWithTheCapturedImage() {
        grant(PERMISSIONS);
        Intent page = new Intent().putExtra(JsNativeInterface.URL_KEY, "http://127.0.0.1:18080/static/face.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        JSONObject failure = jsFace(web, false); // no camera yet
        assertEquals("9999", failure.getString("code"));
        assertEquals("活体检测初始化失败:no camera", failure.getString("message"));

        frontCamera();
        JSONObject reply = jsFace(web, true);
        assertEquals("0", reply.getString("code"));
        assertEquals("成功", reply.getString("message"));
        assertEquals(captured.getStringExtra("data"), reply.getJSONObject("data").getString("fileBase64String"));
    }
}
