/*
 * Reads an SMS verification code and, if it is non-empty, stores it in BaseManager's user info. It
 * then opens the PDF viewer on the agreement URL already held in BaseManager's agreement info. The
 * sign-name screen later reads the stored code to build SMS signing parameters. The description
 * text shows only the last four characters of the user's card number, taken with substring from
 * length minus four.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.config.PrefsConfig;
import com.dorsaza.openaccount.fileutil.UiHelper;

//验证码校验界面
public class OSignSmsVerifyActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private EditText codeInput;
    private ImageView clearIcon;
    private View codeLayout;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.osign_activity_smsverify);
        initViews();
    }

    private void initViews() {
        // With -1 the layout's right icon is kept, and the right side gets no click listener.
        setupToolbar(getString(R.string.activity_register),0,-1,true,false);

        bindViews();
        bindListeners();
    }

    private void bindViews() {
        codeInput = (EditText) findViewById(R.id.osign_smsverify_ipedt_smsverify);
        clearIcon = (ImageView) findViewById(R.id.osign_smsverify_iv_smsDelete);
        codeLayout = findViewById(R.id.osign_smsverify_ly_smsverify);
        nextButton = (Button) findViewById(R.id.osign_smsverify_btn_next);

        // Links the clear icon to the input and highlights codeLayout while the input has focus;
        // both need the views bound just above.
        UiHelper.bindClearButton(codeInput, clearIcon);
        UiHelper.bindFocusHighlight(this, codeInput, codeLayout);

        ((TextView)findViewById(R.id.osign_smsverify_tv_desc))
                .setText(getString(R.string.smsVerify_desc,
                        BaseManager.getInstance().getUserInfo().getCardNo()
                                .substring(BaseManager.getInstance().getUserInfo().getCardNo().length() - 4)));
    }

    private void bindListeners() {
        // Only the next button is wired here; left toolbar taps are handled by setupToolbar's own
        // listener.
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iou_common_toolbar_ly_left) {
            finish();
        } else if (v.getId() == R.id.osign_smsverify_btn_next) {
            // Only an empty string is rejected; whitespace passes, and the code is only stored,
            // not checked here.
            if (!codeInput.getText().toString().equals("")) {
                BaseManager.getInstance().getUserInfo().setVerifyCode(codeInput.getText().toString());
                Intent intent = new Intent(OSignSmsVerifyActivity.this, OSignPdfViewerActivity.class);
                intent.putExtra("filename", "agreement.pdf");
                // The viewer gets the existing agreement URL and the name "agreement.pdf"; this
                // activity is not finished, so back returns here.
                intent.putExtra(PrefsConfig.intentParamsKey, BaseManager.getInstance().getAgreementInfo().getAgreementUrl());
                startActivityWithAnimation(intent);
            } else {
                showToast(getString(R.string.smsVerify_null));
            }
        }
    }
}
