/*
 * Bank card entry screen. The add button rejects an empty card number with a toast; otherwise it
 * shows a failure toast and closes the screen.
 */
package com.velroria.gftsmk.activity.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.utils.ToastUtil;

public class AddBankActivity extends BaseActivity {

    private EditText etCardNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add);
        initViews();
        setBaseTitle("绑定银行卡");
    }

    private void initViews() {
        // etCardNo is assigned just below but only read when tapped, after initViews has returned.
        findViewById(R.id.btn_add).setOnClickListener(v -> {
            if (TextUtils.isEmpty(etCardNo.getText().toString())) {
                ToastUtil.showToast("请输入卡号");
            } else {
                ToastUtil.showToast("添加失败");
                finish();
            }
        });

        etCardNo = findViewById(R.id.et_bank_no);
    }
}
