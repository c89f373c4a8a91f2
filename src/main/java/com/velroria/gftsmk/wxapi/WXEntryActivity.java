/*
 * Receives callbacks from the WeChat SDK for this app. Each incoming intent, whether at creation
 * or on re-delivery, is handed to the IWXAPI, which calls back onReq or onResp. For a launched
 * mini program's result, onResp logs the fields, passes the response to the UnifyPay plugin's
 * WeChat listener, and broadcasts the error code and extra message as a WxPayEvent on RxBus. The
 * activity closes itself after every response.
 */
package com.velroria.gftsmk.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.WxPayEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.RxBus;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Built in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, UnifyPayPlugin.getInstance(this).getAppId());
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent() return the new delivery rather than the
        // one that first started the activity.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    /**
     * Incoming requests are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "WXEntryActivity --- onResp:" + resp);
        // response type 19 carries the payment result
        if (resp.getType() == 19) {
            // The cast relies on type 19 responses always being WXLaunchMiniProgram.Resp instances.
            WXLaunchMiniProgram.Resp payResp = (WXLaunchMiniProgram.Resp) resp;
            String extData = payResp.extMsg;
            LogUtil.d(TAG, "onResp" + "   ---   " + extData);

            String errStr = "errStr：" + resp.errStr;
            String errCode = "errCode： " + resp.errCode;
            String transaction = "transaction： " + resp.transaction;
            String openId = "openId：" + resp.openId;
            String extMsg = "extMsg：" + payResp.extMsg;

            LogUtil.d(TAG, "onResp" + "   ---   " + errStr + " --- " + errCode +
                    " --- " + transaction + " --- " + openId + " --- " + extMsg);

            try {
                // Listener failures are caught and only printed, so the RxBus event below is still
                // posted.
                UnifyPayPlugin.getInstance(this).getWXListener().onResponse(this, resp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //获取微信是否返回成功的信息
            RxBus.getInstance().post(new WxPayEvent(payResp.errCode, extData));
        }

        // Runs for every response type, closing the activity even when the response is not a mini
        // program result.
        finish();
    }
}
