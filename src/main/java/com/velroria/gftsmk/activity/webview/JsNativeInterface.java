/*
 * Bridges calls from the page's JavaScript to native code. Each method marked @JavascriptInterface
 * hands its string argument to jsCallNative. jsCallNative moves the work to the main thread,
 * parses the string as fastjson JSON and passes the resulting object to the IjsCallBack given to
 * the constructor. The name of the JavaScript method that was called is never forwarded, only the
 * payload.
 */
package com.velroria.gftsmk.activity.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;

/**
 * Android原生的方法提供给js调用
 * 1、 只要用@JavascriptInterface注解注释了的方法才会被允许去调用、防止被恶意调用。
 * 2、4.2以后必须加 @JavascriptInterface
 */
public class JsNativeInterface {
    /**
     * Name under which WebActivity registers the instance with addJavascriptInterface, so the page
     * reaches these methods through an object of this name.
     */
    public static final String ALIAS = "GuiFuTongApp";
    private IjsCallBack iCallBack;
    /**
     * JavascriptInterface methods run on a WebView background thread, so each call is re-posted to
     * the main looper before the callback runs.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    public JsNativeInterface(IjsCallBack iCallBack) {
        this.iCallBack = iCallBack;
    }
    /**
     * Intent extra keys that WebActivity reads for the initial title and the URL to load.
     */
    public static final String URL_NAME = "url_name";
    public static final String URL_KEY = "url_key";

    public static final String URL_TEST = "file:///android_asset/h5-native-demo/index.html";

    /**
     * 供js调用的方法，切换主线程调用
     *
     * @param info js传入的json字符串
     */
    private void jsCallNative(final String info) {
        // Runs asynchronously, so the JavaScript call returns before the callback runs, and
        // nothing is returned to the page from here. Any result has to be sent back separately.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Object parsed;
                try {
                    // Malformed JSON throws a RuntimeException, and the call is then dropped
                    // silently.
                    parsed = JSONObject.parse(info);
                } catch (RuntimeException e) {
                    return;
                }
                // A JSON array or bare value is dropped, but a null parse result passes this check
                // and reaches doCallback as null.
                if (parsed != null && !(parsed instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) parsed;
                iCallBack.doCallback(jsonObject);
            }
        });
    }

    /**
     * All exposed methods share this one path. Adding a new one only needs the annotation and the
     * same delegation, with the callback reading the JSON to decide what to do.
     */
    @JavascriptInterface
    public void login(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void getUserToken(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void pay(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void face(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void verify(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void getPayToken(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void isExistApi(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void isInGftApp(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void isLogin(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void qrCode(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void phoneCall(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void onBack(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void setNavigationBarTitle(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void toast(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void setPageHeaderRightAction(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void close(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void getAppVersion(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void gps(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void getDeviceInfo(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void setData(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void getData(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void delData(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void getLoginToken(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void getClentParam(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void webPay(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void savePhoto(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void chooseImage(String msg) {
        jsCallNative(msg);
    }

    @JavascriptInterface
    public void getAvatarBase64(String msg) {
        jsCallNative(msg);
    }

    /**
     * Receives each parsed payload on the main thread.
     */
    public interface IjsCallBack {
        void doCallback(JSONObject message);
    }

}
