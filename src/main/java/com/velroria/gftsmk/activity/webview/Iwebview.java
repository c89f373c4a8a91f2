/*
 * Calls JsNativeImpl makes back into the hosting web screen: permission checks, image picking,
 * navigation, title, and replies addressed by callback name.
 */
package com.velroria.gftsmk.activity.webview;

import com.alibaba.fastjson.JSONObject;

public interface Iwebview {
    boolean checkPermission(String[] perms);
    void getImage(String callback);
    void onBack();
    void onFinish();
    void setTitle(String title);
    void nativeFailureBack(String callback, String msg);
    void nativeSuccessBack(String callback,JSONObject obj);
}
