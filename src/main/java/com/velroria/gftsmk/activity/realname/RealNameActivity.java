/*
 * Chooses the real-name method: face recognition (AuthFaceActivity) or card details
 * (AuthInfoActivity). The launching extras (callBackMethod, jsParam …) go along to the chosen
 * screen, and its RESULT_OK is passed up to this screen's caller before it closes.
 */
package com.velroria.gftsmk.activity.realname;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;

/**
 * 实名认证方式选择
 */
public class RealNameActivity extends BaseActivity {
    private static final int REQUEST_CODE_AUTH = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        setBaseTitle("实名认证");
        findViewById(R.id.rl_real_name_face).setOnClickListener(v -> startAuth(AuthFaceActivity.class));
        findViewById(R.id.rl_real_name_info).setOnClickListener(v -> startAuth(AuthInfoActivity.class));
    }

    private void startAuth(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, REQUEST_CODE_AUTH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AUTH && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
