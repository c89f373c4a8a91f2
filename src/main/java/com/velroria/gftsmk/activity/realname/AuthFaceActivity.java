/*
 * Runs face-based real-name verification. The user enters a name and ID number and ticks the
 * agreement to enable the button; a liveness check then captures the face as base64. The photo and
 * the typed fields go to the verify-face endpoint, and the reply opens the success or the error
 * screen for a result. onActivityResult serves both steps: code 10001 goes to the liveness
 * manager, and any other result is passed up to this screen's caller. When a callBackMethod extra
 * was given, backing out posts a failure JsEvent on RxBus.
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

import com.chinaums.xmsmk.livenessdetection.LivenessDetectionListener;
import com.chinaums.xmsmk.livenessdetection.LivenessDetectionManager;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.webview.JsEvent;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.app.GftApplication;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.RxBus;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 人脸识别
 */
//实名人脸识别界面
public class AuthFaceActivity extends BaseActivity{
    private EditText etID,etName;
    private CheckBox checkBox;
    private Button btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_face);
        setBaseTitle("实名认证");
        initViews();
    }

    private void initViews() {
        etID=findViewById(R.id.et_auth_id);
        etName=findViewById(R.id.et_auth_name);
        findViewById(R.id.tv_user_protocol).setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("url_key", GftApplication.getInstance().getUrlByName("实名协议"));
            params.putString("url_name", "实名认证协议");
            lunchActivity(WebActivity.class, params, false);
        });
        checkBox=findViewById(R.id.checkbox);
        // btn is assigned just below. This callback only fires on a later user toggle, by which
        // time btn is set.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btn.setEnabled(isChecked);
            }
        });
        btn=findViewById(R.id.btn_auth);
        btn.setEnabled(false);
        btn.setOnClickListener(view -> doFaceAuth());
        // The title-bar arrow goes through onBackPressed so that it also posts the failure
        // callback.
        findViewById(R.id.iv_title_left).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.i(TAG, "onBackPressed");
        // Only callers that passed a non-empty callBackMethod are notified. The event carries code
        // -1 and the method name so a subscriber can route it back to that method.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("callBackMethod"))){
            JsEvent jsEvent = new JsEvent();
            jsEvent.setCode(-1);
            jsEvent.setMessage("失败");
            jsEvent.setMethodName(getIntent().getStringExtra("callBackMethod"));
            RxBus.getInstance().post(jsEvent);
        }

    }

    private void doFaceAuth(){
        String name= etName.getText().toString();
        String id= etID.getText().toString();
        // The name is checked before the ID number, so with both empty only the name prompt
        // appears. Liveness detection starts only when both fields are filled.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(id)){
            if(TextUtils.isEmpty(name)){
                ToastUtil.showToast("请输入姓名");
                return;
            }
            if(TextUtils.isEmpty(id)){
                ToastUtil.showToast("请输入证件号");
                return;
            }
        } else {
            LivenessDetectionManager.detection(AuthFaceActivity.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==10001){
            // The manager reads the detection result and calls back either with the face image as
            // base64 or with an error message.
            LivenessDetectionManager.onActivityResult(requestCode, resultCode, data, new LivenessDetectionListener() {
                @Override
                public void onLivenessSuccess(String base64) {
                    LogUtil.i(TAG,"onLivenessSuccess");
                    doHttpAuth(base64);
                }

                @Override
                public void onFail(String errorMessage) {
                    LogUtil.i(TAG,"onFail:"+errorMessage);
                    // The launching extras are carried forward with auth=false added, so the error
                    // screen receives callBackMethod and the other original extras.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle == null){
                        bundle = new Bundle();
                    }
                    bundle.putBoolean("auth",false);
                    Intent intent = new Intent(AuthFaceActivity.this, AuthErrorActivity.class);
                    intent.putExtras(bundle);
                    // Request code 1 sends the error screen's result through the else branch below
                    // rather than to the liveness manager.
                    AuthFaceActivity.this.startActivityForResult(intent, 1, bundle);
                }
            });
        } else{
            // The child screen's result is passed on to this screen's caller. This screen closes
            // only on RESULT_OK, so after a cancelled error screen the user stays here and can try
            // again.
            setResult(resultCode,data);
            if(RESULT_OK == resultCode){
                finish();
            }
        }

    }


    /**
     * The base64 face image from the liveness check is sent together with the typed name and ID
     * number. photoType is always "0".
     */
    private void doHttpAuth(String base64){
        String realName= etName.getText().toString();
        String certifId= etID.getText().toString();
        Map<String,Object> map=new HashMap<>();
        map.put("photoType","0");
        map.put("certifId",certifId);
        map.put("realName",realName);
        map.put("photo",base64);
        HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/verify-face",map)
                .to(bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> o) {
                        LogUtil.i(TAG,"response "+o);
                        Bundle bundle = getIntent().getExtras();
                        if (bundle == null){
                            bundle = new Bundle();
                        }
                        // The success and failure paths differ only in the auth flag and the
                        // target screen. Both use request code 1, so their results reach the else
                        // branch of onActivityResult.
                        bundle.putBoolean("auth",true);
                        Intent intent = new Intent(AuthFaceActivity.this, AuthSuccessActivity.class);
                        intent.putExtras(bundle);
                        AuthFaceActivity.this.startActivityForResult(intent, 1, bundle);
                    }

                    @Override
                    public void onFailure(Map<String, Object> o) {
                        LogUtil.i(TAG,"response "+o);
                        Bundle bundle = getIntent().getExtras();
                        if (bundle == null){
                          bundle = new Bundle();
                        }
                        bundle.putBoolean("auth",false);
                        Intent intent = new Intent(AuthFaceActivity.this, AuthErrorActivity.class);
                        intent.putExtras(bundle);
                        AuthFaceActivity.this.startActivityForResult(intent, 1, bundle);
                    }

                    @Override
                    public void showDialog() {
                        super.showDialog();
                        ProDialog.show(AuthFaceActivity.this);
                    }

                    @Override
                    public void dismissDialog() {
                        super.dismissDialog();
                        ProDialog.dismiss();
                    }
                });
    }


}
