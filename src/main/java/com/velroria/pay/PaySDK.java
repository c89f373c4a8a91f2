package com.velroria.pay;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.app.UniPaySDK;
import com.chinaums.smk.unipay.model.PayResult;

/**
 * The app's pay facade: each call hands over to its UniPaySDK entry and reports back as a JSON
 * string. A pay result becomes {"code":0|1,"errCode":...,"msg":...} (code 0 when errCode is 0000).
 */
public class PaySDK {

    private static final PaySDK INSTANCE = new PaySDK();

    public interface IcallBack {
        void result(String result);
    }

    private PaySDK() {
    }

    public static PaySDK getInstance() {
        return INSTANCE;
    }

    /** Logs in to the pay SDK with the token; the callback gets {"code":0} once the user is loaded. */
    public void init(String token, final IcallBack callBack) {
        UniPaySDK.init(token, info -> {
            if (callBack != null) {
                callBack.result("{\"code\":0}");
            }
        });
    }

    public void setDebugLog(boolean debug) {
        UniPaySDK.setDebug(debug);
    }

    public void setWechatAppId(String wechatAppId) {
        UniPaySDK.setWechatAppId(wechatAppId);
    }

    public void takeScan(FragmentActivity activity) {
        UniPaySDK.takeScan(activity);
    }

    /** Picks one of the user's pay cards (bizType 01); the callback gets the card as JSON. */
    public void selectBankCard(Context context, final IcallBack callBack) {
        UniPaySDK.selectBankCard(context, "01", item -> callBack.result(JSON.toJSONString(item)));
    }

    public void changePayPwd(Context context) {
        UniPaySDK.changePayPwd(context);
    }

    public void intoCCB(Context context) {
        UniPaySDK.intoCcbWallet(context);
    }

    public void orderPay(Context context, String orderNo, final IcallBack callBack) {
        UniPaySDK.orderPay(context, orderNo, payResult -> callBack.result(toJson(payResult)));
    }

    public void separatePay(Context context, String payJson, final IcallBack callBack) {
        UniPaySDK.separatePay(context, payJson, payResult -> callBack.result(toJson(payResult)));
    }

    public void ysPay(Activity activity, String payJson, final IcallBack callBack) {
        UniPaySDK.ysPay(activity, payJson, payResult -> callBack.result(toJson(payResult)));
    }

    private static String toJson(PayResult payResult) {
        JSONObject json = new JSONObject(true);
        json.put("code", PayResult.SUCCESS_CODE.equals(payResult.errCode) ? 0 : 1);
        json.put("errCode", payResult.errCode);
        json.put("msg", payResult.errInfo);
        return json.toJSONString();
    }
}
