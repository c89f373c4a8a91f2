/*
 * Collects a family member entry. Tapping add with empty input shows a toast; otherwise a
 * confirmation view appears and the screen closes itself one second later. The typed text is only
 * checked for emptiness; nothing here stores or sends it.
 */
package com.velroria.gftsmk.activity.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.utils.ToastUtil;

/**
 * Description  家庭成员--添加
 */
public class FamilyActivity extends BaseActivity {

    private View alter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family);
        initViews();
        setBaseTitle("家庭成员管理");
    }

    private void initViews(){
        alter = findViewById(R.id.rl_alter);
        findViewById(R.id.btn_add).setOnClickListener(v -> {
            String userinfo = ((EditText)findViewById(R.id.et_input)).getText().toString();
            if (TextUtils.isEmpty(userinfo))
                ToastUtil.showToast("请输入家庭成员");
            else {
                alter.setVisibility(View.VISIBLE);
                // Posting on the view delays finish by 1000 ms, so the confirmation is visible
                // before the screen closes.
                alter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        });
    }
}
