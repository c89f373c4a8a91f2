/*
 * Shows the real-name verification failure screen. The title-bar back arrow returns
 * RESULT_CANCELED along with the launching intent. The button only closes the screen without
 * setting a result, so the caller never receives RESULT_OK from here.
 */
package com.velroria.gftsmk.activity.realname;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;

public class AuthErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_error);
        setBaseTitle("实名认证");
        findViewById(R.id.iv_title_left).setOnClickListener(view -> {
            setResult(RESULT_CANCELED, getIntent());
            finish();
        });
        findViewById(R.id.btn).setOnClickListener(view -> {
            finish();
        });
    }
}
