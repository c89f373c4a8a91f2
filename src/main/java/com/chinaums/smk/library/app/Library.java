/*
 * Static entry point that holds the library's configuration and login state. Library.init, run
 * from InitProvider, stores the context, clears any session, initialises the managers, reads the
 * host app's metadata and base URL, and sets up the shared RequestLauncher with the library's
 * request interceptor. login exchanges a host token for user info through UserLoginAction. On
 * success it marks the session logged in and hands the info to SessionManager, and logout resets
 * both.
 */
package com.chinaums.smk.library.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.callback.ILoginListener;
import com.chinaums.smk.library.manager.CompositeManager;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.net.SMKRequestInterceptor;
import com.chinaums.smk.library.net.actions.UserLoginAction;
import com.chinaums.smk.library.utils.DeviceUtils;
import com.chinaums.smk.library.utils.DialogUtils;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.model.ILoadingProgress;
import com.chinaums.smk.networklib.model.RequestTag;
import com.chinaums.smk.networklib.request.LoadingRequest;

/**
 * 框架接入类
 */
public class Library {

    /**
     * Set in init and never cleared; getContext returns null until init has run.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static String env;
    public static String appBaseUrl;
    public static String smkBaseUrl;
    public static String appId;
    private static String bundleId;
    private static String signature;

    private static boolean loggedIn = false;
    private static String ssoToken;

    public static boolean debug;

    private Library() {
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Context getContext() {
        return appContext;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected static void init(Context context) {
        appContext = context;
        logout();
        CompositeManager.getInstance().init();
        loadConfig(context);
        RequestLauncher.getInstance()
                .init(context)
                .addInterceptor(new SMKRequestInterceptor());
    }

    /**
     * Fills bundleId and signature, which login sends with every token, plus the public env, appId
     * and base URLs.
     */
    private static void loadConfig(Context context) {
        bundleId = context.getPackageName();
        env = DeviceUtils.getMetaDataFromAppication(context, "SMK_ENV");
        appId = DeviceUtils.getMetaDataFromAppication(context, "SMK_APP_ID");
        signature = DeviceUtils.getSignature(context);
        // hosts come from the base-URL setting (string resource base_url)
        String baseUrl = context.getString(R.string.base_url);
        // For a base_url of "h", appBaseUrl becomes "h/app/" and smkBaseUrl becomes "h/card/"; a
        // trailing slash in base_url would give a double slash.
        appBaseUrl = baseUrl + "/app/";
        smkBaseUrl = baseUrl + "/card/";
    }

    private static boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * The shorter overloads default to showing the loading dialog and to no listener.
     */
    @Keep
    public static void login(Context context, String token) {
        login(context, token, true, null);
    }

    @Keep
    public static void login(Context context, String token, ILoginListener loginListener) {
        login(context, token, true, loginListener);
    }

    @Keep
    public static void login(Context context, String token, boolean isLoadingProgressShow) {
        login(context, token, isLoadingProgressShow, null);
    }

    @Keep
    public static void login(
            final Context context,
            final String token,
            final boolean isLoadingProgressShow,
            final ILoginListener loginListener
    ) {
        // A repeat login with the same non-empty token skips the request and reports success at
        // once; an empty stored token always forces a new request.
        if (isLoggedIn() && !TextUtils.isEmpty(ssoToken) && ssoToken.equals(token)) {
            if (loginListener != null) {
                loginListener.success();
            }
            return;
        }
        // Clearing first means the library reads as logged out while the request runs and after it
        // fails.
        logout();
        UserLoginAction.Params params = new UserLoginAction.Params();
        params.ssoToken = token;
        params.bundleId = bundleId;
        params.keyFingerprint = signature;
        LoadingRequest request = new LoadingRequest<>(
                params, new ILoadingProgress() {
            @Override
            public void showLoading() {
                // Only showing depends on the flag; dismissLoading always cancels the dialog.
                if (isLoadingProgressShow) {
                    DialogUtils.showLoading(context, "", true);
                }
            }

            @Override
            public void dismissLoading() {
                DialogUtils.cancelLoading();
            }
        }, new RequestTag(), new RequestListener<UserLoginAction.UserInfo>() {
            @Override
            public void onSuccess(UserLoginAction.UserInfo userInfo) {
                // The token is stored only here, so the shortcut above only matches a token whose
                // login succeeded.
                loggedIn = true;
                ssoToken = token;
                SessionManager.getInstance().setLoginInfo(userInfo);
                SessionManager.getInstance().saveInfoToSp(context);
                if (loginListener != null) {
                    loginListener.success();
                }
            }

            @Override
            public void onError(RequestError error) {
                // The base error handling runs before the listener hears of the failure.
                super.onError(error);
                if (loginListener != null) {
                    loginListener.failed();
                }
            }
        });
        RequestLauncher.getInstance().doRequest(request);
    }

    @Keep
    public static void logout() {
        loggedIn = false;
        ssoToken = null;
        SessionManager.getInstance().clear();
    }

    /**
     * Switches the library flag and RequestLauncher's debug setting together.
     */
    @Keep
    public static void setDebug(boolean x) {
        debug = x;
        RequestLauncher.setDebug(debug);
    }
}
