package com.chinaums.pppay.unify;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ChinaUMS unify pay plugin (not served). There is no wallet app here, so
 * sendPayRequest only records the request (see {@link #getSentRequests()}); the caller learns the
 * result by querying its server when it resumes, as with the real plugin. getAppId() is the
 * WeChat app id (none is registered with the plugin here, so it is null); the WX listener records the last response.
 */
public class UnifyPayPlugin {

    private static UnifyPayPlugin instance;

    private final List<UnifyPayRequest> sentRequests = new ArrayList<>();
    private String appId;
    private BaseResp lastWxResponse;

    public interface WXListener {
        void onResponse(Activity activity, BaseResp resp);
    }

    private final WXListener wxListener = (activity, resp) -> lastWxResponse = resp;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        sentRequests.add(request);
    }

    public List<UnifyPayRequest> getSentRequests() {
        return sentRequests;
    }

    public String getAppId() {
        return appId;
    }

    public WXListener getWXListener() {
        return wxListener;
    }

    public BaseResp getLastWxResponse() {
        return lastWxResponse;
    }
}
