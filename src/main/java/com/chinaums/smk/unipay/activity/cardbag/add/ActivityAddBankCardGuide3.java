/*
 * Collects a six-digit SMS code for the bank card passed in the "data" extra, then binds,
 * activates or updates that card depending on the "pageFrom" extra. A user without a payment
 * password is first sent to SetPayPwdActivity with the card, code and page origin; the card
 * request is not made here in that case. The countdown state lives in the TimerButtonManager
 * singleton, so a countdown still running when this screen closes is picked up by the next
 * instance. codeRequested and the code length together decide whether the complete button can be
 * pressed. Each outcome is reported through setResult and event-bus posts.
 */
package com.chinaums.smk.unipay.activity.cardbag.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.smk.library.base.AbsLayoutActivity;
import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.StringUtils;
import com.chinaums.smk.library.utils.TimerButtonManager;
import com.chinaums.smk.library.utils.UmsEventBusUtils;
import com.chinaums.smk.library.view.NoDoubleClickButton;
import com.chinaums.smk.library.view.TimerButton;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.activity.account.SetPayPwdActivity;
import com.chinaums.smk.unipay.crypto.CryptoUtils;
import com.chinaums.smk.unipay.model.event.EventAddCardSuccess;
import com.chinaums.smk.unipay.model.event.EventRefreshData;
import com.chinaums.smk.unipay.net.action.BankCardActiveAction;
import com.chinaums.smk.unipay.net.action.BankCardUpdateAction;
import com.chinaums.smk.unipay.net.action.SendBindCardSmsAction;
import com.chinaums.smk.unipay.net.action.XmBindCardAction;

/**
 * 绑定银行卡 - 确定绑定银行卡、设置支付密码（可选，首次绑卡设置）
 */
public class ActivityAddBankCardGuide3 extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher, View.OnClickListener {

    private EditText verifyCodeInput;           //验证码
    private TimerButton getCodeButton;          //获取验证码
    private TextView verifyCodePrompt;          //短信提醒
    private NoDoubleClickButton completeButton; //完成/下一步按钮

    private TextView titleView;                 //标题
    private MyBankCardItemBean bankCard;        //银行卡信息
    private String pageFrom;                    //页面起源

    private String mobile;                      //手机号
    private String cardNo;                      //卡号
    private String smsCode;                     //短信验证码

    private boolean hasSetPayPwd;               //是否已设置支付密码
    /**
     * Set when a code is sent, or when a previous instance left a countdown or send flag behind;
     * the text watcher keeps the complete button disabled until this is true.
     */
    private boolean codeRequested;              //是否已请求获取验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_bank_card_guide3, this);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read from the session on every resume, so a change to the stored user info made while
        // another screen was on top is seen before the next click.
        hasSetPayPwd = SessionManager.getInstance().getUserInfo().hasSetPayPwd();
        if (!hasSetPayPwd) {
            // When there is no payment password, the complete click opens the password screen
            // instead of sending a request, so the label becomes "next".
            completeButton.setText(R.string.next);
        }
    }

    /**
     * 初始化UI相关
     */
    private void initViews() {
        verifyCodeInput = findViewById(R.id.ppplugin_input_verifycode);
        // Code entry stays disabled until a code has been requested here, or one of the
        // carried-over states below applies.
        verifyCodeInput.setEnabled(false);
        getCodeButton = findViewById(R.id.ppplugin_get_verifycode_again_btn);
        verifyCodePrompt = findViewById(R.id.ppplugin_input_verifycode_prompt);
        completeButton = findViewById(R.id.ppplugin_input_verifycode_btn_complete);
        completeButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        getCodeButton.setReText(getResources().getString(R.string.get_sms_again));

        // A positive mSecond is the time left over from a countdown that finish() saved. The
        // countdown resumes with those seconds, and the code counts as already requested.
        if (TimerButtonManager.getInstance().mSecond > 0) {
            codeRequested = true;
            getCodeButton.setEnabled(false);
            verifyCodeInput.setEnabled(true);
            getCodeButton.resetTime(this, TimerButtonManager.getInstance().mSecond,
                    verifyCodeInput, null);
        }
        // This flag is set in onClick whenever a code is sent. A later instance then re-enables
        // the input and shows the resend label, even with no countdown left.
        if (TimerButtonManager.getInstance().isSendVerifyCodeForward2Reenter) {
            codeRequested = true;
            verifyCodeInput.setEnabled(true);
            getCodeButton.setText(getString(R.string.get_sms_again));
        }

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            // Holds the last reformatted text. It lets the recursive afterTextChanged call
            // triggered by setText return early instead of looping.
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before counting, so "123 456" has six digits and enables the
                // button, while "12345" does not.
                completeButton.setEnabled(codeRequested && s.toString().replace(" ", "").trim().length() == 6);
                String text = s.toString();
                if (previousText != null && previousText.equals(text)) {
                    return;
                }
                // Formatting is done by separateString with groups of three and a space. If the
                // result differs from what was typed, it is written back with the cursor at the
                // end. The nested callback then matches previousText and returns.
                previousText = StringUtils.separateString(text, 3, 3, ' ');
                if (!previousText.equals(text)) {
                    verifyCodeInput.setText(previousText);
                    verifyCodeInput.setSelection(previousText.length());
                }
            }
        });
    }

    /**
     * 初始化数据和标题
     */
    private void initData() {
        // The card extra is used without a null check, so every caller must supply it.
        bankCard = getIntent().getParcelableExtra("data");
        mobile = bankCard.getCardPhone();
        cardNo = bankCard.getCardNumber();
        // The value defaults to "" because switching on a null String throws a
        // NullPointerException. Any unrecognised origin leaves the title unchanged.
        pageFrom = CommonUtils.isNullOrEmpty(getIntent().getStringExtra("pageFrom")) ? "" :
                getIntent().getStringExtra("pageFrom");

        if (!TextUtils.isEmpty(mobile)) {
            verifyCodePrompt.setVisibility(View.VISIBLE);
            // The prompt is only shown when the card carries a phone number; the number is passed
            // through changePhoneNumber before display.
            verifyCodePrompt.setText(getResources().getString(R.string.ppplugin_smsphone_prompt_left)
                    + CommonUtils.changePhoneNumber(mobile)
                    + getResources().getString(R.string.ppplugin_smsphone_prompt_right));
        }

        // titleView comes from initTitleBar, so this relies on the title bar having been set up
        // through setContentLayout, which onCreate calls before initData.
        switch (pageFrom) {
            case "add_bank_card":            //添加银行卡
                titleView.setText(getString(R.string.title_add_bank_card));
                break;
            case "active_bank_card":         //激活银行卡
                titleView.setText(getString(R.string.title_bank_card_active));
                break;
            case "update_bank_card":         //更新银行卡信息
                titleView.setText(getString(R.string.title_bank_card_info_update));
                break;
            default:
                break;
        }
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleView = titleBar.getTv_titleText();
    }

    /**
     * 重置倒计时
     */
    private void resetTimer() {
        // Called from the error callbacks of the activate, update and bind requests, so a failed
        // request also resets the resend button. The SMS request itself keeps the library's
        // default error handling.
        getCodeButton.resetTime(this, -1, verifyCodeInput, null);
    }

    /**
     * 激活银行卡
     */
    private void activeBankCard() {
        BankCardActiveAction.Params bankCardActiveParams = new BankCardActiveAction.Params();
        String isCreditCard = bankCard.getBankCardType();

        bankCardActiveParams.cardId = bankCard.getCardId();
        bankCardActiveParams.mobile = mobile;
        // Type "1" marks a credit card, which also needs the encrypted CVN2 and expiry.
        if (TextUtils.equals(isCreditCard, "1")) {  //信用卡传递额外参数
            bankCardActiveParams.cardCVN2 = CryptoUtils.encryptPassword(bankCard.getCvn2());
            String cardExpire = bankCard.getCardExpire();

            // A short expiry shows a toast and returns before any request is built, so nothing is
            // sent.
            if (cardExpire.length() < 4) {
                showToast("有效期输入有误！");
                return;
            }
            // The expiry is reordered by moving its first two characters to the end before
            // encryption. For example, "1225" becomes "25" + "12" = "2512".
            bankCardActiveParams.cardExpire = CryptoUtils.encryptPassword
                    (cardExpire.substring(2, cardExpire.length()) +
                            cardExpire.substring(0, 2));
        }
        bankCardActiveParams.smsCode = smsCode;

        // The request is launched with this activity's synchronized tag. Its result arrives in
        // BankCardActiveCallback, which closes the screen on success.
        LoadingRequest loadingRequest = new LoadingRequest<>(bankCardActiveParams,
                this, getSynchronizedTag(), new BankCardActiveCallback());
        RequestLauncher.getInstance().doRequest(loadingRequest);
    }

    /**
     * 激活银行卡 - 接口回调
     */
    private class BankCardActiveCallback extends RequestListener<BankCardActiveAction.Response> {
        @Override
        public void onSuccess(BankCardActiveAction.Response response) {
            showToast(getResources().getString(R.string.bank_card_active_success));
            // A refresh event is posted on both success and failure, so listeners reload card data
            // whatever the result.
            UmsEventBusUtils.post(new EventRefreshData(1));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(RequestError error) {
            super.onError(error);
            resetTimer();
            // On failure the screen stays open, so the user can request a new code and retry.
            UmsEventBusUtils.post(new EventRefreshData(1));
        }
    }

    /**
     * 更新银行卡信息
     */
    private void updateBankCard() {
        BankCardUpdateAction.Params updateParams = new BankCardUpdateAction.Params();
        String cardType = bankCard.getBankCardType();

        updateParams.cardId = bankCard.getCardId();
        updateParams.mobile = mobile;
        // The same credit-card handling as activeBankCard, including the early return on a short
        // expiry and the reordering of "1225" to "2512".
        if (TextUtils.equals(cardType, "1")) {  //信用卡传递额外参数
            updateParams.cardCVN2 = CryptoUtils.encryptPassword(bankCard.getCvn2());
            String cardExpire = bankCard.getCardExpire();

            if (cardExpire.length() < 4) {
                showToast("有效期输入有误！");
                return;
            }
            updateParams.cardExpire = CryptoUtils.encryptPassword(cardExpire.
                    substring(2, cardExpire.length()) + cardExpire.substring(0, 2));
        }
        updateParams.smsCode = smsCode;

        // On success, UpdateBankCardCallback finishes with RESULT_OK; on failure it keeps the
        // screen open after resetting the timer.
        LoadingRequest loadingRequest = new LoadingRequest<>(updateParams, this, getSynchronizedTag(),
                new UpdateBankCardCallback());
        RequestLauncher.getInstance().doRequest(loadingRequest);
    }

    /**
     * 更新银行卡信息 - 接口回调
     */
    private class UpdateBankCardCallback extends RequestListener<BankCardUpdateAction.Response> {
        @Override
        public void onSuccess(BankCardUpdateAction.Response response) {
            showToast(getResources().getString(R.string.bank_card_update_success));
            UmsEventBusUtils.post(new EventRefreshData(1));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(RequestError error) {
            super.onError(error);
            resetTimer();
            UmsEventBusUtils.post(new EventRefreshData(1));
        }
    }

    /**
     * 绑卡
     *
     * @param payPwd 支付密码
     */
    private void bindCard(String payPwd) {
        XmBindCardAction.Params bindParams = new XmBindCardAction.Params();
        String cardType = bankCard.getBankCardType();
        bindParams.cardNo = cardNo;
        bindParams.mobile = mobile;
        // When called from onClick this is null, because that branch only runs once a payment
        // password already exists.
        bindParams.payPwd = payPwd;
        if (TextUtils.equals(cardType, "1")) {  //信用卡传递额外参数
            bindParams.cardCVN2 = CryptoUtils.encryptPassword(bankCard.getCvn2());
            String cardExpire = bankCard.getCardExpire();

            // A short expiry aborts the bind here, before the SMS code is attached or any request
            // is sent.
            if (cardExpire.length() < 4) {
                showToast("有效期输入有误！");
                return;
            }
            bindParams.cardExpire = CryptoUtils.encryptPassword(cardExpire.substring(2, cardExpire.length()) +
                    cardExpire.substring(0, 2));
        }
        bindParams.smsCode = smsCode;

        LoadingRequest loadingRequest = new LoadingRequest<>(bindParams, this, getSynchronizedTag(),
                new bankCardBindCallback());
        RequestLauncher.getInstance().doRequest(loadingRequest);
    }

    /**
     * 绑卡 - 接口回调
     */
    private class bankCardBindCallback extends RequestListener<XmBindCardAction.Response> {
        @Override
        public void onSuccess(XmBindCardAction.Response xmBindCardResult) {
            showToast(getResources().getString(R.string.ppplugin_bindcard_success_prompt));

            // 添加卡后设置个人资料是否已设置支付密码标志字段
            SessionManager sessionManager = SessionManager.getInstance();
            // A successful bind marks the user as having a payment password and saves that to
            // storage. Later screens then skip the password step.
            sessionManager.getUserInfo().setHasSetPwd(true);
            sessionManager.updateUserInfoIntoSp();

            // The same event, with the card, origin and 0, is posted after both success and
            // failure. Listeners cannot tell the outcome from this call alone.
            UmsEventBusUtils.post(new EventAddCardSuccess(bankCard, pageFrom, 0));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(RequestError error) {
            super.onError(error);
            resetTimer();
            UmsEventBusUtils.post(new EventAddCardSuccess(bankCard, pageFrom, 0));
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        SendBindCardSmsAction.Params sendSmsParams = new SendBindCardSmsAction.Params();
        // Activation and update identify an existing card by its id and the session user name.
        // Adding a card sends the raw card number instead.
        if ("active_bank_card".equals(pageFrom) || "update_bank_card".equals(pageFrom)) {
            sendSmsParams.cardId = bankCard.getCardId();
            sendSmsParams.userName = SessionManager.getInstance().getUserInfo().userName;
        } else {
            sendSmsParams.cardNo = cardNo;
        }
        sendSmsParams.mobile = mobile;

        LoadingRequest sendSmsRequest = new LoadingRequest<>(sendSmsParams, this, getSynchronizedTag(),
                new SendBindCardSmsCallback());
        RequestLauncher.getInstance().doRequest(sendSmsRequest);
    }

    /**
     * 发送短信验证码 - 接口回调
     */
    private class SendBindCardSmsCallback extends RequestListener<SendBindCardSmsAction.Response> {
        @Override
        public void onSuccess(SendBindCardSmsAction.Response response) {
            // The 60-second countdown starts only after the server accepts the send. A failed send
            // leaves the button as it was, with the input already enabled by onClick.
            getCodeButton.resetTime(ActivityAddBankCardGuide3.this, 60, verifyCodeInput, null);
            showToast(R.string.ppplugin_getsmscode_ok_prompt);
        }
    }

    /**
     * 设置支付密码
     */
    private void toSetPayPwd() {
        // Everything needed for the card request travels as extras: the card, the entered code and
        // the page origin.
        Intent intent = new Intent();
        intent.putExtra("data", bankCard);
        intent.putExtra("smsCode", smsCode);
        intent.putExtra("pageFrom", pageFrom);
        intent.setClass(this, SetPayPwdActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches toSetPayPwd. When that screen returns OK, this one closes with OK
        // too, so its caller sees a single result.
        if (RESULT_OK == resultCode && requestCode == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ppplugin_get_verifycode_again_btn) {        // 倒计时（60s）按钮
            codeRequested = true;
            // The flag and input state are set before the send request, so they hold even if the
            // request fails.
            TimerButtonManager.getInstance().isSendVerifyCodeForward2Reenter = true;
            verifyCodeInput.setEnabled(true);
            sendSmsCode();
        } else if (id == R.id.ppplugin_input_verifycode_btn_complete) {   // 完成按钮
            // The code is trimmed and stripped of spaces, so "123 456" becomes "123456" and passes
            // the length check.
            smsCode = verifyCodeInput.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(smsCode) || smsCode.length() != 6) {
                showToast(R.string.ppplugin_smsverify_length_error);
                return;
            }

            // Each card request is chosen only here. An origin other than the three known values
            // makes the click do nothing once the code is valid.
            if (hasSetPayPwd) {    // 已设置支付密码，直接绑卡操作，不需要设置密码
                switch (pageFrom) {
                    case "add_bank_card":                        // 添加银行卡
                        bindCard(null);
                        break;
                    case "active_bank_card":                     // 激活银行卡
                        activeBankCard();
                        break;
                    case "update_bank_card":                     // 更新银行卡信息
                        updateBankCard();
                        break;
                }
            } else {
                toSetPayPwd();                // 去设置支付密码
            }
        }
    }

    @Override
    public void finish() {
        // Remaining seconds are handed to the singleton so the next instance of this screen
        // resumes the countdown in initViews rather than allowing an immediate resend.
        if (getCodeButton.seconds > 0) {
            TimerButtonManager.getInstance().timeGoOn(getCodeButton.seconds);
        }
        super.finish();
    }
}
