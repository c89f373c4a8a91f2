/*
 * Turns requests from a web page into native actions and answers each through the Iwebview host.
 * doCallback reads callBackMethod, picks a branch by its prefix, and replies under that same name
 * with nativeSuccessBack or nativeFailureBack. The reply comes either at once or later from a
 * network, payment, location or liveness callback. The logged-in user is re-read from the activity
 * on every request, so login changes between requests are seen. Face detection is split in two:
 * the callback name is kept until the host passes the activity result to faceResult.
 */
package com.velroria.gftsmk.activity.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.xmsmk.livenessdetection.LivenessDetectionListener;
import com.chinaums.xmsmk.livenessdetection.LivenessDetectionManager;
import com.velroria.gftsmk.activity.capture.ScanActivity;
import com.velroria.gftsmk.activity.login.LoginActivity;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.manager.HeadImage;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.BitmapUtil;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.SystemUtil;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;
import com.velroria.pay.PaySDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsNativeImpl implements JsNativeInterface.IjsCallBack {
    /**
     * The activity is used to launch screens, reach system services, and tie network requests to
     * its lifecycle through bindAutoDispose.
     */
    private BaseActivity context;
    /**
     * Null is treated as logged out by every branch that checks it. It is refreshed at the start
     * of each doCallback, so the constructor's value only lasts until the first request.
     */
    private UserInfoVO userInfo;
    /**
     * Holds at most one entry, under key "method". A second face request before the result
     * overwrites it, so the result is answered under the latest name.
     */
    private Map<String, String> jsCallFaceMethod = new HashMap<>();
    private Iwebview mView;
    private String TAG = getClass().getSimpleName();

    public JsNativeImpl(BaseActivity context, Iwebview iWebView) {
        this.context = context;
        this.userInfo = context.getUserInfo();
        this.mView = iWebView;
    }


    /**
     * Branches use startsWith, so a page can add a suffix to keep callback names apart. For
     * example, "pay_17" takes the pay branch and is answered as "pay_17". "webPay" does not start
     * with "pay", so it reaches its own branch further down.
     */
    @Override
    public void doCallback(JSONObject jsonObject) {
        LogUtil.e(TAG, "JsCallNative:" + jsonObject);
        if (jsonObject == null) return;
        userInfo = context.getUserInfo();
        String method = jsonObject.getString("callBackMethod");
        // With no name there is nothing to answer under, so null or empty requests get no reply at
        // all.
        if (TextUtils.isEmpty(method))
            return;
        if (method.startsWith("login")) {
            if (userInfo == null) {
                // The failure reply is sent right away; it does not wait for the login screen to
                // finish.
                context.lunchActivity(LoginActivity.class, true);
                mView.nativeFailureBack(method, "未登录");
            } else {
                mView.nativeSuccessBack(method, new JSONObject());
            }
        } else if (method.startsWith("getUserToken")) { //服务鉴权
            if (userInfo == null) {
                mView.nativeFailureBack(method, "未登录");
            } else {
                // requestTempToken reads callBackMethod from the request again, which gives the
                // same name as method.
                requestTempToken(jsonObject);
            }
        } else if (method.startsWith("pay")) {//cmdUI调支付
            String orderNo = jsonObject.getString("orderNo");
            String token = jsonObject.getString("token");
            // orderPay is started inside init's callback, so payment begins only after init
            // reports back. The init result string itself is not examined.
            PaySDK.getInstance().init(token, new PaySDK.IcallBack() {
                @Override
                public void result(String result) {
                    PaySDK.getInstance().orderPay(context, orderNo, new PaySDK.IcallBack() {
                        @Override
                        public void result(String result) {
                            LogUtil.i(TAG, "payResult:" + result);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", result);
                            // The reply is a success carrying the SDK result string, whatever it
                            // says, so the page has to inspect "result".
                            mView.nativeSuccessBack(method, jsonObject);
                        }
                    });
                }
            });
        } else if (method.startsWith("face")) {//活体检测
            // The reply comes later from faceResult, which looks up the name stored here.
            LivenessDetectionManager.detection(context);
            jsCallFaceMethod.put("method", method);
        } else if (method.startsWith("getPayToken")) {//获取支付token
            if (userInfo == null) {
                mView.nativeFailureBack(method, "未登录");
            } else if (TextUtils.isEmpty(userInfo.getRealName())) {
                mView.nativeFailureBack(method, "未实名认证");
            } else {
                getPayToken(method);
            }
        } else if (method.startsWith("isExistApi")) {//是否有api
            // Answers success without reading any other field of the request.
            mView.nativeSuccessBack(method, new JSONObject());
        } else if (method.startsWith("verify")) {//去实名认证
            // No reply is sent from here; the full request JSON and the callback name travel in
            // the Bundle to RealNameActivity.
            Bundle bundle = new Bundle();
            bundle.putString("jsParam", jsonObject.toString());
            bundle.putString("callBackMethod", jsonObject.getString("callBackMethod"));
            context.lunchActivity(RealNameActivity.class, bundle, false);
        } else if (method.startsWith("isInGftApp")) {//是否在App内
            mView.nativeSuccessBack(method, new JSONObject());
        } else if (method.startsWith("isLogin")) {//是否登录
            JSONObject obj = new JSONObject();
            // For example, a logged-in user gets {"status":1}, a logged-out one {"status":0}.
            int status = userInfo == null ? 0 : 1;
            obj.put("status", status);
            mView.nativeSuccessBack(method, obj);
        } else if (method.startsWith("qrCode")) {//扫码
            // As with verify, no reply is sent here; the callback name is passed to ScanActivity.
            Bundle bundle = new Bundle();
            bundle.putString("callBackMethod", method);
            context.lunchActivity(ScanActivity.class, bundle, false);
        } else if (method.startsWith("phoneCall")) {//拨打电话
            // Without the permission this returns with no reply. The number is read from the key
            // "phomeNum", spelled as the page must send it. ACTION_CALL places the call directly
            // rather than opening the dialer.
            if (!mView.checkPermission(new String[]{Manifest.permission.CALL_PHONE}))
                return;
            String phomeNum = jsonObject.getString("phomeNum");
            Intent intent_phone = new Intent();
            intent_phone.setAction(Intent.ACTION_CALL);
            intent_phone.setData(Uri.parse("tel:" + phomeNum));
            context.startActivity(intent_phone);
            mView.nativeSuccessBack(method, null);
        } else if (method.startsWith("onBack")) {//返回
            // The reply goes out before onBack or onFinish, so it is sent while the page is still
            // loaded.
            mView.nativeSuccessBack(method, null);
            mView.onBack();
        } else if (method.startsWith("toast")) {//toast
            ToastUtil.showToast(jsonObject.getString("text"));
            mView.nativeSuccessBack(method, null);
        } else if (method.startsWith("close")) {//关闭当前webview
            mView.nativeSuccessBack(method, null);
            mView.onFinish();
        } else if (method.startsWith("getAppVersion")) { //  App版本号
            JSONObject json = new JSONObject();
            json.put("version", SystemUtil.getVersionName());
            mView.nativeSuccessBack(method, json);
        } else if (method.startsWith("gps")) {   //获取GPS
            getGps(method);
        } else if (method.startsWith("getDeviceInfo")) {//获取设备信息
            JSONObject json = new JSONObject();
            json.put("deviceName", SystemUtil.getDeviceBrand());
            json.put("sysType", "Android");
            json.put("sysVersion", SystemUtil.getSystemVersion());
            json.put("appID", context.getPackageName());
            mView.nativeSuccessBack(method, json);
        } else if (method.startsWith("setData")) {
            String key = jsonObject.getString("key");
            String value = jsonObject.getString("value");
            // Page-chosen keys are stored through PreferencesUtil. getData and delData below use
            // the same keys.
            PreferencesUtil.putString(key, value);
            mView.nativeSuccessBack(method, null);
        } else if (method.startsWith("getData")) {
            String key = jsonObject.getString("key");
            String value = PreferencesUtil.getString(key);
            JSONObject json = new JSONObject();
            json.put("value", value);
            mView.nativeSuccessBack(method, json);
        } else if (method.startsWith("delData")) {
            String key = jsonObject.getString("key");
            PreferencesUtil.remove(key);
            mView.nativeSuccessBack(method, null);
        } else if (method.startsWith("setNavigationBarTitle")) {
            String title = jsonObject.getString("title");
            // This branch sends no reply, success or failure.
            mView.setTitle(title);
        } else if (method.startsWith("webPay")) {
            // params must be a JSON object, since it is cast directly. The SDK result string is
            // parsed into a JSONObject and sent as the success data.
            JSONObject param = (JSONObject) jsonObject.get("params");
            LogUtil.i(TAG, " pay param :" + param);
            PaySDK.getInstance().separatePay(context, param.toJSONString(), new PaySDK.IcallBack() {
                @Override
                public void result(String result) {
                    LogUtil.i(TAG, " payResult " + result);
                    JSONObject data = JSON.parseObject(result);
                    mView.nativeSuccessBack(method, data);
                }
            });
        } else if (method.startsWith("savePhoto")) {//图片保存
            String base64Pic = jsonObject.getString("base64String");
            // Storage permission is checked before the image content.
            if (!mView.checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {    //先动态获取内存读写权限
                mView.nativeFailureBack(method, "请打卡存储权限");
                return;
            }
            if (TextUtils.isEmpty(base64Pic)) {
                mView.nativeFailureBack(method, "图片为空");
            } else {
                boolean result = BitmapUtil.saveImageToPhotos(base64Pic);
                if (result) {
                    mView.nativeSuccessBack(method, null);
                } else {
                    mView.nativeFailureBack(method, "保存失败");
                }
            }
        } else if (method.startsWith("chooseImage")) {//选择图片
            // The host's getImage receives the callback name and is responsible for the reply.
            mView.getImage(method);

        } else if (method.startsWith("getAvatarBase64")) {//获取头像
            String base64 = HeadImage.getBase64();
            if (TextUtils.isEmpty(base64)) {
                mView.nativeFailureBack(method, "未获取到头像");
            } else {
                JSONObject json = new JSONObject();
                // The data-URI prefix lets the page use the value directly as a JPEG image source.
                json.put("base64String", "data:image/jpeg;base64," + base64);
                mView.nativeSuccessBack(method, json);
            }
        } else {
            // Any name matching no prefix gets this failure, so the page is always answered for
            // unknown calls.
            mView.nativeFailureBack(method, "not find method ");
        }
    }

    /**
     * Sends the request's authAppId, host and tokenType to the user-token endpoint, with the
     * request bound to the activity's lifecycle. On success, data.userToken and data.userId are
     * returned. On failure, the server's message field is forwarded; a missing message becomes the
     * text "null". A progress dialog covers the request through showDialog and dismissDialog.
     */
    private void requestTempToken(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        map.put("authAppId", jsonObject.getString("authAppId"));
        map.put("host", jsonObject.getString("host"));
        map.put("tokenType", jsonObject.getString("tokenType"));
        final String methodName = jsonObject.getString("callBackMethod");
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/auth-user-token", map)
                .to(context.bindAutoDispose()).subscribe(new HttpGftObserver() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                Log.i(TAG, "requestTempToken success");
                Map<String, String> map = (Map<String, String>) result.get("data");
                JSONObject json = new JSONObject();
                json.put("userToken", map.get("userToken"));
                json.put("userId", map.get("userId"));
                mView.nativeSuccessBack(methodName, json);
            }

            @Override
            public void onFailure(Map<String, Object> result) {
                mView.nativeFailureBack(methodName, "" + result.get("message"));
            }

            @Override
            public void showDialog() {
                super.showDialog();
                ProDialog.show(context);
            }

            @Override
            public void dismissDialog() {
                super.dismissDialog();
                ProDialog.dismiss();
            }
        });
    }

    /**
     * Only reached after doCallback has confirmed a logged-in user with a non-empty real name. The
     * body mixes fixed values (appId "smk", blacklist "0") with user fields, and the real name
     * fills both userName and userRealName. Success returns data.token as payToken. Failure is
     * logged and answered with a fixed message instead of the server's.
     */
    private void getPayToken(final String method) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", "smk");
        map.put("uid", userInfo.getUserId());
        map.put("userName", userInfo.getRealName());
        map.put("userRealName", userInfo.getRealName());
        map.put("mobile", userInfo.getMobile());
        map.put("certifId", userInfo.getCertifId());
        map.put("blacklist", "0");
        HttpManager.getInstance().doPostJson("/bc/payment/ws/user/login", map).to(context.bindAutoDispose()).subscribe(new HttpGftObserver() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                Map<String, String> tokenMap = (Map<String, String>) result.get("data");
                String payToken = tokenMap.get("token");
                JSONObject json = new JSONObject();
                json.put("payToken", payToken);
                mView.nativeSuccessBack(method, json);
            }

            @Override
            public void onFailure(Map<String, Object> result) {
                LogUtil.i(TAG, "PAY_POST_LOGIN onFailure:" + result);
                mView.nativeFailureBack(method, "登录异常");
            }

            @Override
            public void showDialog() {
                super.showDialog();
                ProDialog.show(context);
            }

            @Override
            public void dismissDialog() {
                super.dismissDialog();
                ProDialog.dismiss();
            }
        });
    }


    /**
     * The host calls this from its activity result with the request code, result code and data.
     * The callback name is read from jsCallFaceMethod at result time, not when detection started.
     */
    public void faceResult(int code, int flag, Intent data) {
        LivenessDetectionManager.onActivityResult(code, flag, data, new LivenessDetectionListener() {
            @Override
            public void onLivenessSuccess(String imgBase64) {
                String method = jsCallFaceMethod.get("method");
                JSONObject json = new JSONObject();
                json.put("fileBase64String", imgBase64);
                mView.nativeSuccessBack(method, json);
            }

            @Override
            public void onFail(String errorCode) {
                LogUtil.i(TAG, "onFail:" + errorCode);
                String method = jsCallFaceMethod.get("method");
                mView.nativeFailureBack(method, errorCode);
            }
        });
    }

    /**
     * GPS must be enabled and location permission granted before anything is read; each failed
     * check answers with its own failure. The loop takes the first enabled provider with a cached
     * last-known fix. For example, with providers [gps, network], where gps has no cached fix and
     * network has one, a listener is registered on gps and the network location is returned. Those
     * listeners only log a fix and remove themselves. The reply depends solely on what the loop
     * found, so a request with no cached fix is answered with failure.
     */
    public void getGps(String method) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Location l = null;
        if (!enabled) {
            ToastUtil.showToast("请打开GPS");
            mView.nativeFailureBack(method, "请打开GPS");
            return;
        } else {
            Criteria criteria = new Criteria();
            if (!mView.checkPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
                mView.nativeFailureBack(method, "未获取到GPS,请打开权限开关");
                return;
            }
            // An empty Criteria matches any provider, and true limits the list to enabled
            // providers.
            List<String> providers = locationManager.getProviders(criteria, true);
            for (String provider : providers) {
                LogUtil.i(TAG, "providers=" + provider);
                l = locationManager.getLastKnownLocation(provider);
                if (l != null) {
                    break;
                } else {
                    LogUtil.i(TAG, "providers null=" + provider);
                    // Updates are requested every 1000 ms or 1 m of movement. The listener
                    // unregisters itself after its first fix.
                    locationManager.requestLocationUpdates(provider, 1000L, 1.0F, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            LogUtil.i(TAG, "onLocationChanged=" + location.getProvider());
                            LogUtil.i(TAG, "onLocationChanged=" + location.getLatitude());
                            LogUtil.i(TAG, "onLocationChanged=" + location.getLongitude());
                            locationManager.removeUpdates(this);
                        }

                        @Override
                        public void onStatusChanged(String s, int i, Bundle bundle) {

                        }

                        @Override
                        public void onProviderEnabled(String s) {

                        }

                        @Override
                        public void onProviderDisabled(String s) {

                        }
                    });
                }
            }
            JSONObject json = new JSONObject();
            if (l == null) {
                mView.nativeFailureBack(method, "未获取到GPS");

            } else {
                double latitude = l.getLatitude();
                // Both coordinates are sent as doubles under "longitude" and "latitude".
                json.put("longitude", l.getLongitude());
                json.put("latitude", latitude);
                mView.nativeSuccessBack(method, json);
            }
        }
    }
}
