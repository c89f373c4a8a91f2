package com.velroria.gftsmk.activity.periodization;

import com.velroria.gftsmk.activity.periodization.other.AddAccountActivity;
import com.velroria.gftsmk.net.DuesObserver;
import com.velroria.gftsmk.utils.ToastUtil;

import java.util.Map;

/**
 * 其他账户已绑定：关闭页面
 */
public class InsertBindObserver extends DuesObserver {
    private final AddAccountActivity activity;

    public InsertBindObserver(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        ToastUtil.showToast("添加成功");
        activity.finish();
    }
}
