/*
 * Collects a six-digit payment password typed twice and either returns its SHA-256 hex to the
 * caller or uses it to bind or activate a bank card passed in the launching Intent. onCreate reads
 * the card, SMS code and source page from the extras. initViews then wires both input fields to
 * one watcher that enables the complete button only while both are non-blank. A click runs
 * validateInput, which stores the trimmed entries in payPwd and confirmPwd, and then submit picks
 * a branch from those fields and the card. On success, bind and activate each send a network
 * request, mark the session user as having a password, and finish with RESULT_OK.
 */
package com.chinaums.smk.unipay.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.UmsEventBusUtils;
import com.chinaums.smk.library.view.ClearEditText;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.crypto.CryptoUtils;
import com.chinaums.smk.unipay.model.event.EventAddCardSuccess;
import com.chinaums.smk.unipay.model.event.EventRefreshData;
import com.chinaums.smk.unipay.net.action.BankCardActiveAction;
import com.chinaums.smk.unipay.net.action.XmBindCardAction;

/**
 * 设置支付密码
 */
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText pwdEditText;
    private ClearEditText confirmEditText;
    private Button confirmButton;

    /**
     * Trimmed field contents saved by validateInput. submit and activateCard read them later, so
     * they hold usable values only after validation has passed.
     */
    private String payPwd;
    private String confirmPwd;

    //需要绑定的银行卡
    private MyBankCardItemBean bankCard;
    //绑定银行卡传入的验证码
    private String smsCode;
    //从哪个页面过来
    private String pageFrom;

    /**
     * 输入验证
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This only enables the button; validateInput checks length and equality on click.
            // Both fields share this one watcher instance, so editing either field re-evaluates
            // both.
            confirmButton.setEnabled(!TextUtils.isEmpty(pwdEditText.getText().toString().trim())
                    && !TextUtils.isEmpty(confirmEditText.getText().toString().trim()));
        }
    };

    /**
     * 绑定银行卡
     */
    private void bindCard(String paypwd) {
        // Expects paypwd already hashed by submit. The card number and phone are sent as stored,
        // while the credit-card fields below are encrypted first.
        XmBindCardAction.Params params = new XmBindCardAction.Params();
        String bankCardType = bankCard.getBankCardType();
        params.cardNo = bankCard.getCardNumber();
        params.mobile = bankCard.getCardPhone();
        params.payPwd = paypwd;
        // Type "1" adds CVN2 and expiry. Any other type, including null, sends neither.
        if (TextUtils.equals(bankCardType, "1")) {//信用卡
            params.cardCVN2 = CryptoUtils.encryptPassword(bankCard.getCvn2());
            String expiredDate = bankCard.getCardExpire();
            // An expiry shorter than four characters aborts before any request is built, so the
            // toast is the only feedback.
            if (expiredDate.length() < 4) {
                showToast("有效期输入有误！");
                return;
            }
            // Moves the first two characters to the end before encrypting: a stored "1225" becomes
            // substring(2) "25" plus substring(0,2) "12", sent as "2512".
            params.cardExpire = CryptoUtils.encryptPassword(expiredDate.substring(2, expiredDate.length()) + expiredDate.substring(0, 2));
        }
        params.smsCode = smsCode;
        LoadingRequest request = new LoadingRequest<>(params, this, getSynchronizedTag(), new RequestListener<XmBindCardAction.Response>() {
            @Override
            public void onSuccess(XmBindCardAction.Response response) {
                showToast(getResources().getString(R.string.ppplugin_bindcard_success_prompt));
                SessionManager sessionManager = SessionManager.getInstance();
                // Marks the session user as having a payment password and writes that change back
                // to storage.
                sessionManager.getUserInfo().setHasSetPwd(true);
                sessionManager.updateUserInfoIntoSp();
                //绑定银行卡成功后，通知添加卡成功
                UmsEventBusUtils.post(new EventAddCardSuccess(bankCard, pageFrom, 0));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(RequestError requestError) {
                super.onError(requestError);
                // Failure posts the same card-added event as success. The page then closes without
                // calling setResult, so the caller gets the default canceled result.
                UmsEventBusUtils.post(new EventAddCardSuccess(bankCard, pageFrom, 0));
                //绑定银行卡失败，结束当前页面
                finish();
            }
        });
        RequestLauncher.getInstance().doRequest(request);

    }

    private boolean validateInput() {
        // Checks run in order: password length, then confirmation length, then equality, so only
        // the first failing rule's message is shown. For example, "12345" gives the set-password
        // hint, while "123456" with "123457" gives the mismatch message. Each entry must be
        // exactly six characters after trimming.
        int resId = 0;
        payPwd = pwdEditText.getText().toString().trim();
        boolean right;
        if (!TextUtils.isEmpty(payPwd) && payPwd.length() == 6) {
            confirmPwd = confirmEditText.getText().toString().trim();

            if (!TextUtils.isEmpty(confirmPwd) && confirmPwd.length() == 6) {
                if (payPwd.equals(confirmPwd)) {
                    right = true;
                } else {

                    resId = R.string.ppplugin_pwd_not_match;
                    right = false;
                }


            } else {
                resId = R.string.ppplugin_confirm_pwd_length_prompt;
                right = false;
            }
        } else {
            resId = R.string.ppplugin_set_pwd_hint;
            right = false;
        }

        if (!right) showToast(resId);
        return right;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        findViewById(R.id.login_pw_ll).setVisibility(View.GONE);
        findViewById(R.id.login_pw_line).setVisibility(View.GONE);
        titleBar.getTv_titleText().setText(getString(R.string.set_pay_password));
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);
        pwdEditText = (ClearEditText) findViewById(R.id.edt_passwd);
        confirmEditText = (ClearEditText) findViewById(R.id.edt_confirm);
        confirmButton = (Button) findViewById(R.id.btn_complete);
        confirmButton.setOnClickListener(this);
        pwdEditText.addTextChangedListener(inputWatcher);
        confirmEditText.addTextChangedListener(inputWatcher);
        // Returning false after requesting focus lets the field's default touch handling still
        // run.
        pwdEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pwdEditText.requestFocus();
                return false;
            }
        });
        confirmEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                confirmEditText.requestFocus();
                return false;
            }
        });
    }

    /**
     * 激活卡
     */
    private void activateCard() {
        // Sends the card id rather than the card number. It hashes the payPwd field itself, so
        // validateInput must have run first.
        BankCardActiveAction.Params params = new BankCardActiveAction.Params();
        String bankCardType = bankCard.getBankCardType();
        params.cardId = bankCard.getCardId();
        params.mobile = bankCard.getCardPhone();
        params.payPwd = CryptoUtils.sha256Hex(payPwd);
        if (TextUtils.equals(bankCardType, "1")) {//信用卡
            params.cardCVN2 = CryptoUtils.encryptPassword(bankCard.getCvn2());
            String expiredDate = bankCard.getCardExpire();
            // Same expiry length check and two-character reordering as in bindCard.
            if (expiredDate.length() < 4) {
                showToast("有效期输入有误！");
                return;
            }
            params.cardExpire = CryptoUtils.encryptPassword(expiredDate.substring(2, expiredDate.length()) + expiredDate.substring(0, 2));
        }
        params.smsCode = smsCode;
        LoadingRequest request = new LoadingRequest<>(params, this, getSynchronizedTag(), new RequestListener<BankCardActiveAction.Response>() {
            @Override
            public void onSuccess(BankCardActiveAction.Response response) {
                showToast(getResources().getString(R.string.bank_card_active_success));
                SessionManager sessionManager = SessionManager.getInstance();
                sessionManager.getUserInfo().setHasSetPwd(true);
                sessionManager.updateUserInfoIntoSp();
                //激活银行卡成功后，通知刷新数据
                UmsEventBusUtils.post(new EventRefreshData(1));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(RequestError requestError) {
                super.onError(requestError);
                // On failure only the refresh event is posted, and this page stays open.
                UmsEventBusUtils.post(new EventRefreshData(1));
            }
        });
        RequestLauncher.getInstance().doRequest(request);

    }

    /**
     * 提交支付密码
     */
    private void submit() {

        //非绑定卡
        if (bankCard == null || CommonUtils.isNullOrEmpty(smsCode)) {
            // Without a card or SMS code, no request is sent. Both hashed entries go back to the
            // caller as the "payPwd" and "confirm" extras with RESULT_OK.
            Intent it = new Intent();
            it.putExtra("payPwd", CryptoUtils.sha256Hex(payPwd));
            it.putExtra("confirm", CryptoUtils.sha256Hex(confirmPwd));
            setResult(RESULT_OK, it);
            finish();
        } else {
            String status = bankCard.getStatus();
            // Status "0" takes the activation path. Any other status, including null, binds the
            // card with the hashed password.
            if (status != null && status.equals("0")) {
                activateCard();
            } else {
                bindCard(CryptoUtils.sha256Hex(payPwd));
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_complete) {
            // Validation runs first so that payPwd and confirmPwd are filled before submit reads
            // them.
            if (!validateInput()) return;
            submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any of these extras may be absent. A null card or empty SMS code makes submit return the
        // hashes instead of calling the network.
        setContentLayout(R.layout.activity_setup_paypwdnew_xianmen, null);
        //需要绑定的银行卡信息传递到输入支付密码页面
        bankCard = getIntent().getParcelableExtra("data");
        smsCode = getIntent().getStringExtra("smsCode");
        pageFrom = getIntent().getStringExtra("pageFrom");
        enableTitleBar();
        // initViews writes to titleBar, so it stays after enableTitleBar.
        initViews();
    }
}
