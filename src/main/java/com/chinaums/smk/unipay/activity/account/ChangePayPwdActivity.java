/*
 * Lets the user change the six-digit pay password by entering the old one, a new one and its
 * confirmation. Text-change streams on the three fields keep trimmed copies in oldPwd, newPwd and
 * confirmPwd and re-evaluate the confirm button after each edit, so the button is enabled only
 * while all three are non-empty. A click then checks the new password's length and match, hashes
 * both passwords with SHA-256 and sends them in one loading request; on success the server message
 * is shown and the screen closes.
 */
package com.chinaums.smk.unipay.activity.account;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.smk.library.base.AbsLayoutActivity;
import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.utils.RxComposeProvider;
import com.chinaums.smk.library.view.ClearEditText;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.crypto.CryptoUtils;
import com.chinaums.smk.unipay.net.action.ModifyPayPassWordAction;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

public class ChangePayPwdActivity extends BaseActivity implements View.OnClickListener, AbsLayoutActivity.TitleBarLauncher {

    /**
     * Trimmed text of the three fields, written only by the change handlers; null before a field's
     * first event, which TextUtils.isEmpty treats as empty.
     */
    private String oldPwd, newPwd, confirmPwd;

    private ClearEditText oldPwdEdit, newPwdEdit, confirmPwdEdit;

    private Button confirmButton;

    @Override
    public void initTitleBar(ActivityTitleBar navBar) {
        ImageView ivBack = navBar.getIv_back();
        ivBack.setImageResource(R.drawable.icon_back);
        TextView tvTitle = navBar.getTv_titleText();
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setText(R.string.change_pay_pwd);
    }

    @SuppressLint("CheckResult")
    private void observeInputs() {
        // Each subscription passes through the shared activity transformer from RxComposeProvider
        // before it updates its field and the button state.
        RxTextView.textChangeEvents(oldPwdEdit).compose(RxComposeProvider.applyFromActivity(this)).subscribe(this::onOldPwdChanged);
        RxTextView.textChangeEvents(newPwdEdit).compose(RxComposeProvider.applyFromActivity(this)).subscribe(this::onNewPwdChanged);
        RxTextView.textChangeEvents(confirmPwdEdit).compose(RxComposeProvider.applyFromActivity(this)).subscribe(this::onConfirmPwdChanged);
    }

    private void onOldPwdChanged(TextViewTextChangeEvent event) {
        oldPwd = event.text().toString().trim();
        updateButtonState();
    }

    private void onNewPwdChanged(TextViewTextChangeEvent event) {
        newPwd = event.text().toString().trim();
        updateButtonState();
    }

    /**
     * Runs only on a click of the enabled button, so newPwd and confirmPwd are non-empty here. The
     * new password must be exactly six characters after trimming, so "12345" is refused with the
     * short-password toast, and it must then equal the confirmation; the old password gets no
     * length check.
     */
    private boolean validateNewPwd() {
        if (newPwd.length() != 6) {
            showToast(getString(R.string.pay_tip_passwd_short));
            return false;
        }
        if (!TextUtils.equals(newPwd, confirmPwd)) {
            showToast(getString(R.string.register_tip_passvord));
            return false;
        }
        return true;
    }

    private void initViews() {
        oldPwdEdit = (ClearEditText) findViewById(R.id.et_old_pay_pwd);
        newPwdEdit = (ClearEditText) findViewById(R.id.et_new_pay_pwd);
        confirmPwdEdit = (ClearEditText) findViewById(R.id.et_new_pay_pwd_confirm);

        confirmButton = (Button) findViewById(R.id.btn_confirm_pay_pwd);
        confirmButton.setOnClickListener(this);
    }

    private void onConfirmPwdChanged(TextViewTextChangeEvent event) {
        confirmPwd = event.text().toString().trim();
        updateButtonState();
    }

    private void submitChange() {
        ModifyPayPassWordAction.Params params = new ModifyPayPassWordAction.Params();
        // Both passwords are sent as SHA-256 hex digests of the trimmed text.
        params.payPwd = CryptoUtils.sha256Hex(oldPwd);
        params.newPayPwd = CryptoUtils.sha256Hex(newPwd);
        LoadingRequest request = new LoadingRequest<>(params, this, getSynchronizedTag(), new RequestListener<ModifyPayPassWordAction.Response>() {
            @Override
            public void onSuccess(ModifyPayPassWordAction.Response response) {
                // The toast shows the response's errMsg text even on success, and then the screen
                // closes.
                showToast(response.errMsg);
                finish();
            }
        });
        RequestLauncher.getInstance().doRequest(request);
    }

    private void updateButtonState() {
        if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm_pay_pwd) {
            if (validateNewPwd()) {
                submitChange();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout comes first because initViews looks up the fields, and initViews runs before
        // observeInputs because the subscriptions use the fields and updateButtonState uses
        // confirmButton.
        setContentLayout(R.layout.activity_change_pay_pwd, this);
        initViews();
        observeInputs();
    }
}
