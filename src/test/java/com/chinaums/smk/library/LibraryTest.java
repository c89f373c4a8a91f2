package com.chinaums.smk.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.library.activity.HelpActivity;
import com.chinaums.smk.library.app.InitProvider;
import com.chinaums.smk.library.app.Library;
import com.chinaums.smk.library.callback.ILoginListener;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.net.SMKRequestInterceptor;
import com.chinaums.smk.library.net.actions.UserLoginAction;
import com.chinaums.smk.library.utils.DialogUtils;
import com.chinaums.smk.library.utils.SpUtils;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.NetworkCode;
import com.chinaums.smk.networklib.model.RequestInterceptor;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.networklib.model.RequestTag;
import com.chinaums.smk.networklib.request.BaseRequest;
import com.chinaums.smk.networklib.request.NetWorkRequest;
import com.velroria.gftsmk.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendServer;
import standin.LibraryRoutes;

/** The payment common library as the app joins it: started by its provider, logged in by the SDK entry. */
public class LibraryTest extends AppTestBase {
    private static final String LOGIN = "/app/user/login";
    private static final String TOKEN = "sso-13800000001";
    private final Application app = RuntimeEnvironment.getApplication();
    private int ok, failed;
    private final ILoginListener listener = new ILoginListener() {
        public void success() { ok++; }
        public void failed() { failed++; }
    };

    @Test
    public void appStartSetsUpLibraryAndClearsStoredLogin() {
        String base = app.getString(R.string.base_url);
        assertEquals(base + "/app/", Library.appBaseUrl);
        assertEquals(base + "/card/", Library.smkBaseUrl);
        assertEquals(base + "/app/user/login", new UserLoginAction.Params().getUrl());
        assertEquals("TEST gftsmk", Library.env + " " + Library.appId);
        assertTrue(RequestLauncher.getInstance().getInterceptorHolder().getInterceptors().stream()
                .anyMatch(i -> i instanceof SMKRequestInterceptor));

        SpUtils.saveString(app, "key_session_login", "{\"userName\":\"old\"}");
        BaseRequest.setX_Session_ID("old-session");
        Robolectric.setupContentProvider(InitProvider.class, "com.velroria.gftsmk.smk.library.initprovider");
        assertNull(SpUtils.getString(app, "key_session_login"));
        assertNull(BaseRequest.getX_Session_ID());
        assertNull(SessionManager.getInstance().getUserInfo().userName);
    }

    @Test
    public void loginKeepsUserAndSessionThenRepeatSendsNothing() {
        ActivityController<HelpActivity> screen = Robolectric.buildActivity(HelpActivity.class).setup();
        int before = LibraryRoutes.count(LOGIN);
        Library.login(screen.get(), TOKEN, listener);
        assertTrue(DialogUtils.loadingDialog.isShowing());
        waitFor(() -> ok + failed > 0);
        assertEquals(1, ok);
        assertNull(DialogUtils.loadingDialog);
        assertEquals("张三", SessionManager.getInstance().getUserInfo().userRealName);
        String session = BaseRequest.getX_Session_ID();
        assertTrue(session.length() > 0);
        assertEquals(session, SpUtils.getString(app, "key_session_id"));
        assertTrue(SpUtils.getString(app, "key_session_login").contains("\"userUid\":\"10001\""));
        // headers: app id, response flag for the login URL, no session yet, unipay's null header dropped
        Map<String, String> sent = LibraryRoutes.lastHeaders(LOGIN);
        assertEquals("gftsmk 1 1", sent.get("x-app-id") + " " + sent.get("x-encrypt-response-flag") + " " + sent.get("restful"));
        assertFalse(sent.containsKey("x-session-id") || sent.containsKey("x-encrypt-request-flag"));
        assertTrue(LibraryRoutes.lastBody(LOGIN).contains("\"bundleId\":\"com.velroria.gftsmk\""));

        Library.login(app, TOKEN, false, listener);
        assertEquals(2, ok);
        assertEquals(before + 1, LibraryRoutes.count(LOGIN));
        screen.pause().stop().destroy();
    }

    @Test
    public void unknownTokenToastsErrorAndFails() {
        Library.login(app, "no-such-token", false, listener);
        waitFor(() -> failed == 1);
        assertEquals(0, ok);
        assertEquals("登录凭证无效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(SessionManager.getInstance().getUserInfo().userUid);
    }

    /** With a session, the body goes enciphered under it; the reply comes back under the new session it names. */
    @Test
    public void sessionRequestIsEncipheredBothWays() {
        Library.login(app, TOKEN, false, listener);
        waitFor(() -> ok + failed > 0);
        assertEquals(1, ok);
        String first = BaseRequest.getX_Session_ID();
        String[] got = new String[1];
        RequestLauncher.getInstance().doRequest(new NetWorkRequest<>(params("sso-13800000002"), new RequestTag(),
                new RequestListener<UserLoginAction.UserInfo>() {
                    public void onSuccess(UserLoginAction.UserInfo r) { got[0] = r.userUid; }
                    public void onError(RequestError e) { got[0] = "error " + e.getErrorMsg(); }
                }));
        waitFor(() -> got[0] != null);
        Map<String, String> sent = LibraryRoutes.lastHeaders(LOGIN);
        assertEquals(first, sent.get("x-session-id"));
        assertEquals("1", sent.get("x-encrypt-request-flag"));
        assertTrue(LibraryRoutes.lastBody(LOGIN).contains("\"ssoToken\":\"sso-13800000002\""));
        assertEquals("10002", got[0]);
        assertNotEquals(first, BaseRequest.getX_Session_ID());
    }

    /** Error replies: numeric code kept, null or non-numeric code becomes 500; each one toasts. */
    @Test
    public void errorCodesReachOnError() throws Exception {
        echoRoute();
        String[][] cases = {{"1001", "余额不足", "1001", "余额不足"}, {null, null, "500", "没有错误信息"},
                {"E101", "系统繁忙", "500", "系统繁忙"}, {"0000", "成功", "ok", null}};
        for (String[] c : cases) {
            ShadowToast.reset();
            String[] seen = new String[1];
            RequestLauncher.getInstance().doRequest(new NetWorkRequest<>(new Echo(c[0], c[1]), new RequestTag(),
                    new RequestListener<BaseResponse>() {
                        public void onSuccess(BaseResponse r) { seen[0] = "ok"; }
                        public void onError(RequestError e) { super.onError(e); seen[0] = "" + e.getErrorCode(); }
                    }));
            waitFor(() -> seen[0] != null);
            assertEquals(c[2], seen[0]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void requestsAreCancelledWithTheirScreen() throws Exception {
        ActivityController<HelpActivity> screen = Robolectric.buildActivity(HelpActivity.class).setup();
        int before = LibraryRoutes.count(LOGIN);
        RequestLauncher.getInstance().doRequest(new NetWorkRequest<>(params(TOKEN), screen.get().getRequestTag(),
                new RequestListener<UserLoginAction.UserInfo>() {
                    public void onSuccess(UserLoginAction.UserInfo r) { ok++; }
                }));
        for (int i = 0; i < 500 && LibraryRoutes.count(LOGIN) == before; i++) {
            Thread.sleep(10); // the main looper is not run here, so no reply is delivered before the screen goes
        }
        screen.pause().stop().destroy();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ok);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugSwitchesLoggersOn() {
        Library.setDebug(true);
        Library.login(app, "no-such-token", false, listener);
        waitFor(() -> failed == 1);
        assertTrue(ShadowLog.getLogsForTag("SMKNet").stream()
                .anyMatch(l -> l.msg.equals("网络请求地址：" + Library.appBaseUrl + "user/login")));
        Library.setDebug(false);
        int logged = ShadowLog.getLogsForTag("SMKNet").size();
        Library.login(app, "no-such-token", false, listener);
        waitFor(() -> failed == 2);
        assertEquals(logged, ShadowLog.getLogsForTag("SMKNet").size());
    }

    private static UserLoginAction.Params params(String ssoToken) {
        UserLoginAction.Params p = new UserLoginAction.Params();
        p.ssoToken = ssoToken;
        return p;
    }

    /** A reply with the given respCode/errMsg (absent when null), for the error branches. */
    public static class Echo extends RequestParams {
        public String code;
        public String msg;

        Echo(String code, String msg) { this.code = code; this.msg = msg; }

        public String getUrl() { return Library.appBaseUrl.replace("/app/", "/libtest/echo"); }

        public Class<? extends BaseResponse> getConvertClass() { return BaseResponse.class; }
    }

    private static void echoRoute() throws Exception {
        try {
            BackendServer.start().rawRoute("/libtest/", ex -> {
                JSONObject in = JSON.parseObject(BackendServer.text(ex)), r = new JSONObject();
                r.put("respCode", in.getString("code"));
                r.put("errMsg", in.getString("msg"));
                r.put("data", new JSONObject());
                byte[] out = r.toJSONString().getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                ex.close();
            });
        } catch (IllegalArgumentException registeredByEarlierTest) {
            // one route per JVM
        }
    }
}
