package com.velroria.gftsmk.activity.party;

import android.app.Activity;

import com.velroria.gftsmk.net.DuesObserver;
import com.velroria.gftsmk.utils.ToastUtil;

import java.util.Map;

/**
 * 代缴人员已添加：返回 RESULT_OK 并关闭页面
 */
public class BindAddObserver2 extends DuesObserver {
    private final Activity activity;

    public BindAddObserver2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        ToastUtil.showToast("添加成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
