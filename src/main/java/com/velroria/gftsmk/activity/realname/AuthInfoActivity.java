/*
 * Runs card-based real-name verification. The user enters a card number, ID number, name and
 * mobile number and ticks the agreement; the four values are then posted to the verify endpoint.
 * The reply opens the success or the error screen, passing the launching extras plus an auth flag.
 * A RESULT_OK from either screen is passed on as this screen's own RESULT_OK before it closes.
 * Backing out, including through the title-bar arrow, posts a failure JsEvent when a
 * callBackMethod extra was supplied.
 */
package com.velroria.gftsmk.activity.realname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.webview.JsEvent;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.RxBus;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入信息
 */
public class AuthInfoActivity extends BaseActivity {

    private EditText etCard, etID, etName, etMobile;
    private Button btn;
    private CheckBox checkBox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_info);
        setBaseTitle("实名认证");
        initViews();
    }

    private void initViews() {
        etCard = findViewById(R.id.et_auth_card);
        etID = findViewById(R.id.et_auth_id);
        etName = findViewById(R.id.et_auth_name);
        etMobile = findViewById(R.id.et_auth_phone);
        btn = findViewById(R.id.btn_login);
        checkBox = findViewById(R.id.checkbox);
        // The verify button starts disabled and then follows the agreement checkbox.
        btn.setEnabled(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btn.setEnabled(isChecked);
            }
        });
        btn.setOnClickListener(v -> doCardAuth());
        findViewById(R.id.iv_title_left).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.i(TAG, "onBackPressed");
        // Same failure callback as the face screen: code -1, message 失败 and the caller's method
        // name. It is posted only when callBackMethod is non-empty.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("callBackMethod"))){
            JsEvent jsEvent = new JsEvent();
            jsEvent.setCode(-1);
            jsEvent.setMessage("失败");
            jsEvent.setMethodName(getIntent().getStringExtra("callBackMethod"));
            RxBus.getInstance().post(jsEvent);
        }

    }

    private void doCardAuth() {
        String accNo = etCard.getText().toString();
        String certId = etID.getText().toString();
        String pName = etName.getText().toString();
        String mobile = etMobile.getText().toString();
        // The values are sent exactly as typed. This method adds no checks of its own, so the
        // server's reply alone decides which screen opens next.
        Map<String, Object> map = new HashMap<>();
        map.put("accNo", accNo);
        map.put("pName", pName);
        map.put("certId", certId);
        map.put("mobile", mobile);
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/verify", map)
                .to(bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> o) {
                        LogUtil.i(TAG, "response " + o);
                        // getExtras returns null when the screen was started without extras, hence
                        // the new Bundle. Either way auth=true is added, and any callBackMethod
                        // goes on to the success screen.
                        Bundle bundle = getIntent().getExtras();
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putBoolean("auth", true);
                        Intent intent = new Intent(AuthInfoActivity.this, AuthSuccessActivity.class);
                        intent.putExtras(bundle);
                        // Request code 1 sends the child screen's result into onActivityResult
                        // below.
                        AuthInfoActivity.this.startActivityForResult(intent, 1, bundle);
                    }

                    @Override
                    public void onFailure(Map<String, Object> o) {
                        LogUtil.e(TAG, "response " + o);
                        Bundle bundle = getIntent().getExtras();
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putBoolean("auth", false);
                        Intent intent = new Intent(AuthInfoActivity.this, AuthErrorActivity.class);
                        intent.putExtras(bundle);
                        AuthInfoActivity.this.startActivityForResult(intent, 1, bundle);
                    }

                    @Override
                    public void showDialog() {
                        super.showDialog();
                        ProDialog.show(AuthInfoActivity.this);
                    }

                    @Override
                    public void dismissDialog() {
                        super.dismissDialog();
                        ProDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on: it is reported again without data and the screen closes. Any
        // other result, such as a cancel from the error screen, leaves the user on this form to
        // retry.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
