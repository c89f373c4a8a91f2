package com.velroria.gftsmk.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

/**
 * 党费、会费、分期、广电卡页面的应答观察者：应答到达时关闭加载框，失败时提示 message。
 */
public abstract class DuesObserver extends HttpGftObserver {

    @Override
    public void dismissDialog() {
        ProDialog.dismiss();
    }

    @Override
    public void onFailure(Map<String, Object> map) {
        ToastUtil.showToast(String.valueOf(map.get("message")));
    }

    /** data 为列表时取列表，否则为空列表 */
    public static JSONArray list(Map<String, Object> map) {
        Object data = map.get("data");
        return data instanceof JSONArray ? (JSONArray) data : new JSONArray();
    }

    /** data 为对象时取对象，否则为空对象 */
    public static JSONObject data(Map<String, Object> map) {
        Object data = map.get("data");
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
    }
}
