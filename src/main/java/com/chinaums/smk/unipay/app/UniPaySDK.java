/*
 * Static entry point that host apps call to configure the payment library, open a session and
 * launch its screens. initSdk, called from the provider, stores the application context, reads the
 * environment and app id from manifest metadata, picks the server URLs and sets up the request
 * launcher and location manager. init then stores the session id and fetches user info, and only a
 * successful fetch sets userInfoLoaded, which most launch methods check first. The payment methods
 * keep their listener in one static field that notifyPaySuccess and notifyPayFailed report to, so
 * only the latest caller's listener is told.
 */
package com.chinaums.smk.unipay.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentActivity;

import com.chinaums.smk.library.app.Library;
import com.chinaums.smk.library.callback.IPermissionListener;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.utils.DeviceUtils;
import com.chinaums.smk.library.utils.DialogUtils;
import com.chinaums.smk.library.utils.PermissionUtils;
import com.chinaums.smk.library.utils.ToastUtils;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.model.NetworkCode;
import com.chinaums.smk.networklib.model.RequestTag;
import com.chinaums.smk.networklib.request.BaseRequest;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.activity.account.AccountSecurityActivity;
import com.chinaums.smk.unipay.activity.account.ChangePayPwdActivity;
import com.chinaums.smk.unipay.activity.cardbag.CardBagActivity;
import com.chinaums.smk.unipay.activity.cardbag.FragmentBankCardList;
import com.chinaums.smk.unipay.activity.cardbag.add.ActivityAddBankCardGuide1;
import com.chinaums.smk.unipay.activity.order.ActivityOrderManage;
import com.chinaums.smk.unipay.activity.paycenter.ActivityCcbWallet;
import com.chinaums.smk.unipay.activity.paycenter.ActivityPayCenter;
import com.chinaums.smk.unipay.activity.paycenter.ActivitySelectPayCard;
import com.chinaums.smk.unipay.activity.paycenter.ActivitySeparatePay;
import com.chinaums.smk.unipay.activity.paycenter.ActivityYsPay;
import com.chinaums.smk.unipay.activity.qrcode.PayCodeActivity;
import com.chinaums.smk.unipay.location.LocationManager2;
import com.chinaums.smk.unipay.callback.IGetUserInfoListener;
import com.chinaums.smk.unipay.callback.ISelectBankCardListener;
import com.chinaums.smk.unipay.callback.PayResultListener;
import com.chinaums.smk.unipay.config.BaseUrl;
import com.chinaums.smk.unipay.config.WebUrl;
import com.chinaums.smk.unipay.model.PayResult;
import com.chinaums.smk.unipay.net.UniPayNetApi;
import com.chinaums.smk.unipay.net.UniPayRequestInterceptor;
import com.chinaums.smk.unipay.net.action.GetUserInfoAction;
import com.zxing.activity.CaptureActivity;

public class UniPaySDK {

    /**
     * 环境标识：DEV 开发 PROD 生产，其他按测试环境处理
     */
    public static String env;

    /**
     * App的ID
     */
    public static String appId;

    /**
     * 微信 AppId
     */
    public static String wechatAppId;

    /**
     * 会话ID
     */
    public static String sessionId;

    /**
     * Chosen by setBaseUrl together with newBaseUrl and webStaticHost and copied into
     * UniPayNetApi.BaseUrl; stays null until setBaseUrl runs with a non-empty env.
     */
    public static String baseUrl;

    public static String newBaseUrl;

    public static String webStaticHost;

    /**
     * debug开关
     */
    private static boolean debugMode;

    /**
     * 是否已获取用户信息，未获取时多数入口不可用
     */
    private static boolean userInfoLoaded = false;

    /**
     * Overwritten, null included, by separatePay, ysPay and orderPay; this class does not clear it
     * after a result is reported.
     */
    private static PayResultListener payResultListener;

    /**
     * Set by selectBankCard; it is public and is not read within this class.
     */
    public static ISelectBankCardListener selectBankCardListener;

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private UniPaySDK() {
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Context getAppContext() {
        return appContext;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected static void initSdk(Context context) {
        UniPaySDK.appContext = context;
        // 加载 AndroidManifest 中配置的参数
        loadMetaData(context);
        // Tells the network library which response code counts as success; notifyPaySuccess
        // reports the same code.
        NetworkCode.SUCCESS_CODE = "0000";
        // Registers the SDK's interceptor on the shared launcher, which fetchUserInfo later sends
        // its request through.
        RequestLauncher.getInstance().init(context).addInterceptor(new UniPayRequestInterceptor());
        LocationManager2.getInstance().init();
    }

    /**
     * If the UIPAY_ENV value is null or empty, setBaseUrl returns early and the URL fields keep
     * their earlier values.
     */
    private static void loadMetaData(Context context) {
        env = DeviceUtils.getMetaDataFromAppication(context, "UIPAY_ENV");
        appId = DeviceUtils.getMetaDataFromAppication(context, "UIPAY_APP_ID");
        setBaseUrl(env);
    }

    /**
     * 支付成功
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void notifyPaySuccess() {
        // Nothing is reported when no listener is registered, for example after
        // separatePay(context, json), which passes null.
        if (payResultListener != null) {
            payResultListener.payResult(new PayResult("0000", "支付成功"));
        }
    }

    /**
     * 支付失败
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void notifyPayFailed() {
        if (payResultListener != null) {
            payResultListener.payResult(new PayResult("0001", "支付失败"));
        }
    }

    @Keep
    public static void setWechatAppId(@NonNull String wxAppId) {
        UniPaySDK.wechatAppId = wxAppId;
    }

    @Keep
    public static void init(@NonNull String session_id) {
        // The user info is still fetched and stored, but no caller is told when it arrives.
        init(session_id, null);
    }

    @Keep
    public static void init(@NonNull String session_id, IGetUserInfoListener listener) {
        UniPaySDK.sessionId = session_id;
        if (!debugMode) {
            BaseRequest.setX_Session_ID(UniPaySDK.sessionId);
        }
        // Each call starts a new request, so gated methods stay blocked until this request
        // succeeds.
        fetchUserInfo(listener);
    }

    private static void fetchUserInfo(final IGetUserInfoListener userInfoListener) {
        // Cleared first so that a re-init with a new session cannot pass the gate on the earlier
        // session's flag while the new request is in flight.
        userInfoLoaded = false;
        GetUserInfoAction.Params params = new GetUserInfoAction.Params();
        // Only onSuccess is overridden, so on failure the flag stays false and the caller's
        // listener is never called.
        LoadingRequest request = new LoadingRequest<>(params, null, new RequestTag(), new RequestListener<GetUserInfoAction.Response>() {
            @Override
            public void onSuccess(GetUserInfoAction.Response response) {
                // The flag is set before the caller is told, so the callback may open gated
                // screens right away.
                userInfoLoaded = true;
                SessionManager.getInstance().setLoginInfo(response);
                if (userInfoListener != null) {
                    userInfoListener.success(response);
                }
            }
        });
        RequestLauncher.getInstance().doRequest(request);
    }

    @Keep
    public static void addBankCard(@NonNull Context context) {
        // Like the other gated entry points, this shows a toast and returns instead of launching
        // when user info has not arrived.
        if (!userInfoLoaded) {
            ToastUtils.show(context, context.getString(R.string.get_userinfo_failed));
            return;
        }
        Intent intent = new Intent(context, ActivityAddBankCardGuide1.class);
        intent.putExtra("pageFrom", "add_bank_card");
        context.startActivity(intent);
    }

    /**
     * 我的钱包
     */
    @Keep
    public static void callCardBag(@NonNull Context context) {
        if (!userInfoLoaded) {
            ToastUtils.show(context, context.getString(R.string.get_userinfo_failed));
            return;
        }
        context.startActivity(new Intent(context, CardBagActivity.class));
    }

    @Keep
    public static void payCode(@NonNull Context context) {
        if (!userInfoLoaded) {
            ToastUtils.show(context, context.getString(R.string.get_userinfo_failed));
            return;
        }
        context.startActivity(new Intent(context, PayCodeActivity.class));
    }

    @Keep
    public static void takeScan(@NonNull final FragmentActivity activity) {
        if (!userInfoLoaded) {
            ToastUtils.show(activity, activity.getString(R.string.get_userinfo_failed));
            return;
        }
        // Camera permission is requested first and the scanner opens only if it is granted; on
        // denial a dialog is shown on the activity the permission helper hands back.
        PermissionUtils.requestPermission(activity, new IPermissionListener() {
            @Override
            public void permissionGranted() {
                activity.startActivity(new Intent(activity, CaptureActivity.class));
            }

            @Override
            public void permissionDenied(Activity context) {
                DialogUtils.showSingleButtonNoTitleDialog(context, "您的相机权限未开启，请开启后重试", null, false, null);
            }
        }, "android.permission.CAMERA");
    }

    @Keep
    public static void separatePay(@NonNull Context context, @NonNull String payJsonStr) {
        separatePay(context, payJsonStr, null);
    }

    @Keep
    public static void separatePay(@NonNull Context context, @NonNull String payJsonStr, PayResultListener payResultListener) {
        // Stored before the screen starts so that a later notifyPaySuccess or notifyPayFailed
        // reaches it; unlike orderPay, there is no user-info check.
        UniPaySDK.payResultListener = payResultListener;
        Intent intent = new Intent(context, ActivitySeparatePay.class);
        intent.putExtra("payJsonStr", payJsonStr);
        context.startActivity(intent);
    }

    /**
     * 银联商务支付：like separatePay, no user-info check; the listener replaces any earlier one.
     */
    @Keep
    public static void ysPay(@NonNull Activity activity, @NonNull String payJsonStr, PayResultListener payResultListener) {
        UniPaySDK.payResultListener = payResultListener;
        Intent intent = new Intent(activity, ActivityYsPay.class);
        intent.putExtra("payJsonStr", payJsonStr);
        activity.startActivity(intent);
    }

    /**
     * 查看交易记录
     */
    @Keep
    public static void callBill(@NonNull Context context) {
        if (!userInfoLoaded) {
            ToastUtils.show(context, context.getString(R.string.get_userinfo_failed));
            return;
        }
        context.startActivity(new Intent(context, ActivityOrderManage.class));
    }

    /**
     * 修改支付密码
     */
    @Keep
    public static void changePayPwd(@NonNull Context context) {
        if (!userInfoLoaded) {
            ToastUtils.show(context, context.getString(R.string.get_userinfo_failed));
            return;
        }
        context.startActivity(new Intent(context, ChangePayPwdActivity.class));
    }

    /**
     * 账号安全中心
     */
    @Keep
    public static void callAccountSecurity(@NonNull Context context) {
        if (!userInfoLoaded) {
            ToastUtils.show(context, context.getString(R.string.get_userinfo_failed));
            return;
        }
        context.startActivity(new Intent(context, AccountSecurityActivity.class));
    }

    @Keep
    public static FragmentBankCardList createBankCardFragment(@NonNull Context context) {
        // After the toast this returns null, so callers must check the result before adding the
        // fragment.
        if (!userInfoLoaded) {
            ToastUtils.show(context, context.getString(R.string.get_userinfo_failed));
            return null;
        }
        return FragmentBankCardList.newInstance();
    }

    /**
     * 进入建行钱包
     */
    @Keep
    public static void intoCcbWallet(@NonNull Context context) {
        // Not gated on userInfoLoaded, so this opens even before init has succeeded.
        context.startActivity(new Intent(context, ActivityCcbWallet.class));
    }

    @Keep
    public static void orderPay(@NonNull Context context, @NonNull String orderNo) {
        orderPay(context, orderNo, null);
    }

    @Keep
    public static void orderPay(@NonNull Context context, @NonNull String orderNo, PayResultListener payResultListener) {
        // The check runs before the listener assignment, so a refused call leaves the previous
        // listener in place.
        if (!userInfoLoaded) {
            ToastUtils.show(context, context.getString(R.string.get_userinfo_failed));
            return;
        }
        UniPaySDK.payResultListener = payResultListener;
        Intent intent = new Intent(context, ActivityPayCenter.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    /**
     * 选卡
     */
    @Keep
    public static void selectBankCard(@NonNull Context context, @NonNull String bizType, @NonNull ISelectBankCardListener selectBankCardListener) {
        if (!userInfoLoaded) {
            ToastUtils.show(context, context.getString(R.string.get_userinfo_failed));
            return;
        }
        // Replaces any earlier card-selection listener; the screen receives the business type as
        // the bizType extra.
        UniPaySDK.selectBankCardListener = selectBankCardListener;
        Intent intent = new Intent(context, ActivitySelectPayCard.class);
        intent.putExtra("bizType", bizType);
        context.startActivity(intent);
    }

    @Keep
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setBaseUrl(@NonNull String env) {
        // Null or empty input leaves all three URL fields and UniPayNetApi unchanged.
        if (TextUtils.isEmpty(env)) {
            return;
        }
        // "PROD" selects the production URLs. "DEV" selects development URLs for baseUrl and
        // webStaticHost but the new test URL for newBaseUrl. Any other value, such as "UAT" or
        // lowercase "dev", falls to the test set.
        switch (env) {
            case "DEV":
                baseUrl = BaseUrl.getInstance().getDevUrl();
                newBaseUrl = BaseUrl.getInstance().getNewTestUrl();
                webStaticHost = WebUrl.getInstance().getDevUrl();
                break;
            case "PROD":
                baseUrl = BaseUrl.getInstance().getProdUrl();
                newBaseUrl = BaseUrl.getInstance().getNewProdUrl();
                webStaticHost = WebUrl.getInstance().getProdUrl();
                break;
            default:
                baseUrl = BaseUrl.getInstance().getTestUrl();
                newBaseUrl = BaseUrl.getInstance().getNewTestUrl();
                webStaticHost = WebUrl.getInstance().getTestUrl();
                break;
        }
        // Copied after the switch, so every non-empty env updates all three network API constants
        // to the same environment.
        UniPayNetApi.BaseUrl.BASE_URL = baseUrl;
        UniPayNetApi.BaseUrl.WEB_STATIC_HOST = webStaticHost;
        UniPayNetApi.BaseUrl.NEW_BASE_URL = newBaseUrl;
    }

    @Keep
    public static void setDebug(boolean inDebug) {
        // Also sets the shared library's debug flag. Call this before init, because init reads
        // debugMode only when it runs.
        UniPaySDK.debugMode = inDebug;
        Library.setDebug(inDebug);
    }
}
