package com.velroria.gftsmk.activity.socialsecurity.apply;

import android.os.Bundle;
import android.os.Handler;

import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.view.ProDialog;

/**
 * 延时后显示暂无数据的占位页面
 */
public class InjuryCognizanceResultActivity extends BaseActivity {
    /**
     * Created on the main thread, so the delayed task below runs on the UI thread.
     */
    public Handler handler=new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_result);
        initView();
    }

    private void initView() {
        setBaseTitle("失业保险技能提升补贴");
        ProDialog.show(this);
        // No request is made; after 2000 ms the dialog is dismissed and the empty state is shown.
        // The task is removed in onDestroy if the activity finishes first.
        handler.postDelayed(() -> {
            ProDialog.dismiss();
            showNoData(true,"暂无失业保险技能提升补贴信息");
            }, 2000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        ProDialog.dismiss();
        super.onDestroy();
    }

}
