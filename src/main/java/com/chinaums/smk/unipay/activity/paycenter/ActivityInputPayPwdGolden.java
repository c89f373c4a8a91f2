/*
 * Collects a six-digit payment password through a security keyboard bound to the password field
 * and submits the keyboard's cipher instead of the field text. initViews sets up the amount row
 * and dot views, then initKeyboard builds the keyboard, whose callbacks post messages to the
 * shared Handler: 1 and 2 show or hide one of six dots, and a delayed 0 starts payment. The
 * submitting flag blocks further submits until resetPasswordInput clears it after a response or
 * error. The QR flow calls confirmQrPayment and returns RESULT_OK; other flows call sendPayRequest
 * directly, with no location or permission step, and open ActivityPaySuccess on success.
 */
package com.chinaums.smk.unipay.activity.paycenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.android.volley.DefaultRetryPolicy;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.DeviceUtils;
import com.chinaums.smk.library.utils.MoneyUtils;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.error.Timeout;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.activity.order.ActivityOrderDetail;
import com.chinaums.smk.unipay.activity.qrcode.PayCodeActivity;
import com.chinaums.smk.unipay.app.UniPaySDK;
import com.chinaums.smk.unipay.model.PayParams;
import com.chinaums.smk.unipay.net.action.PayAction;
import com.chinaums.smk.unipay.net.action.PaymentConfirmAction;

import java.util.ArrayList;

/**
 * @Description: 输入支付密码
 */
public class ActivityInputPayPwdGolden extends BaseActivity implements View.OnClickListener{

    private View backIcon;						// 标题返回按钮
    private EditText pwdEditText;				// 密码输入框
    private TextView amountView;				// 付款金额
    private TextView forgetPwdView;				// 忘记密码
    private String pageFrom;					// 页面
    private String qrCode;						// 单独扫码支付
    private String voucherNum;					// 单独扫码支付
    private String amountText;					// 单独扫码支付
    private PayParams payParams;				// 组装支付参数模型
    private boolean hideAmount;					// 是否隐藏订单金额信息
    /**
     * Built in initKeyboard, which initViews calls last; resetPasswordInput and both request
     * methods use it, so none of them may run before onCreate has finished.
     */
    UnionSecurityKeyboard keyboard;
    /**
     * Index i is the dot for digit i + 1; filled by initPinViews before the keyboard exists,
     * because every keyboard callback indexes into it.
     */
    ArrayList<TextView> pinViews;
    /**
     * Set only in handleMessage case 0 and cleared only in resetPasswordInput.
     */
    private boolean submitting;					// 是否已有提交在处理中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own layout, which must contain the same view ids as the plain password page.
        setContentView(R.layout.activity_input_pay_pwd_golden);
        readIntentExtras();
        initViews();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back) {
            this.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.down);
    }

    // 读取页面传入的参数
    private void readIntentExtras() {
        // pageFrom also selects a third amount source, ActivitySelectPayChannel, in initViews.
        pageFrom = getIntent().getStringExtra("pageFrom");
        payParams = getIntent().getParcelableExtra("payParams");
        hideAmount = getIntent().getBooleanExtra("hideAmount", false);
        // A null or empty pageFrom skips this block and leaves the QR fields null.
        if (!CommonUtils.isNullOrEmpty(pageFrom) && PayCodeActivity.class.getSimpleName().equals(pageFrom)) {
            qrCode = getIntent().getStringExtra("b2cQrCode");
            voucherNum = getIntent().getStringExtra("voucherNum");
            amountText = getIntent().getStringExtra("amount");
        }
    }

    /**
     * 清空密码框和键盘输入
     */
    private void resetPasswordInput() {
        Log.e("password","clear");
        // Clears both the field and the keyboard's own input, then resets submitting so the next
        // six-digit entry can submit again.
        pwdEditText.setText("");
        keyboard.clearInput();
        submitting = false;
        Log.e("password","clear");
    }

    /**
     * 初始化6个点
     */
    private void initPinViews() {
        // Order matters: index 0 is pwd1 through index 5 is pwd6, the indexes onInput and onDelete
        // compute from the field length.
        pinViews = new ArrayList<>();
        pinViews.add((TextView)findViewById(R.id.pwd1));
        pinViews.add((TextView)findViewById(R.id.pwd2));
        pinViews.add((TextView)findViewById(R.id.pwd3));
        pinViews.add((TextView)findViewById(R.id.pwd4));
        pinViews.add((TextView)findViewById(R.id.pwd5));
        pinViews.add((TextView)findViewById(R.id.pwd6));
    }

    /**
     * Created as a field initializer on the main thread; what 0 submits, 1 shows and 2 hides the
     * view in obj.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0 :
                    Log.e("password","handleMessage what0:");
                    // Drops message 0 while a request is pending; submitting is set back only
                    // after a response or error.
                    if (submitting) {
                        break;
                    }
                    submitting = true;
                    if (!CommonUtils.isNullOrEmpty(pageFrom) && PayCodeActivity.class.getSimpleName().equals(pageFrom)) {
                        confirmQrPayment();
                    } else {
                        // Sent straight away: this page has no location or phone-state permission
                        // step before the order request.
                        sendPayRequest();
                    }
                    break;
                case 1 :
                    View tv1=(View)msg.obj;
                    tv1.setVisibility(View.VISIBLE);
                    break;
                case 2 :
                    View tv2=(View)msg.obj;
                    tv2.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    private void initKeyboard(){
        UnionKeyboardListener mSecurityKeyListener = new UnionKeyboardListener() {
            @Override
            public void onDelete(String mCallbackParam) {
                Log.e("password","onDelete:"+mCallbackParam);
                Message msg = new Message();
                msg.what = 2;
                // Hides the dot at the field's current length; with 4 characters left that is
                // index 4, the fifth dot.
                msg.obj = pinViews.get(pwdEditText.length());
                handler.sendMessage(msg);
            }

            @Override
            public void onShow(String mCallbackParam) {

            }

            @Override
            public void onDismiss(String mCallbackParam) {

            }

            @Override
            public void onClear(String mCallbackParam) {
                Log.e("password","onClear:"+mCallbackParam);
                //清除内容，设置没显示”•“格式的TextView隐藏
                for (int j = 0; j < 6; j++) {
                    pinViews.get(j).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onInput(String mCallbackParam) {
                Log.e("password","onInput:"+mCallbackParam);
                //输入内容不超过六位时显示对应的点
                if(mCallbackParam.length()<=6){
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = pinViews.get(pwdEditText.length()-1);
                    handler.sendMessage(msg);
                }
                // The sixth digit posts message 0 after 50 ms; the handler's submitting check
                // stops a repeat for the same entry.
                if(mCallbackParam.length()==6){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }, 50);
                }
            }

            @Override
            public void onInputFull(String mCallbackParam) {
                Log.e("password","onInputFull:"+pwdEditText.getText().toString());
            }

            @Override
            public void onConfirm(String mCallbackParam) {
                Log.e("password","onConfirm:"+mCallbackParam);
                // Confirm also submits when six digits are entered. If onInput already submitted
                // for the same six digits, the handler skips this one while that request is pending.
                if(pwdEditText.length()==6){
                    //利用消息机制进行延迟
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }, 50);
                }
            }
        };
        keyboard = new UnionSecurityKeyboard(this,6, false,6
                , mSecurityKeyListener);
        // Binding to pwdEditText makes the field's length follow the keyboard, which the callbacks
        // use to pick dot indexes.
        keyboard.bindEditView(pwdEditText);
        UnionCommonPINCrypto unionCommonPINCrypto = new UnionCommonPINCrypto(102,
                "DFC2FC9DCAF01672056B237E1E6A8727EA25C09977EAD79FF0D23934A0E4DA08241CA2CB895227BE67438CE596996644E2DDC01F503A7CE6D540C9D90875C164",
                201,
                301);
        // getCipher, which both request methods send as payPwd, comes from this keyboard after the
        // crypto object is set.
        keyboard.setCrypto(unionCommonPINCrypto);
        keyboard.setVibrator(true);//设置按键点击震动
        // Shown at once so entry can start as soon as the page opens.
        keyboard.show();
    }
    /**
     * 发起支付请求
     */
    private void sendPayRequest() {
        Log.e("password","sendPayRequest");
        PayAction.Params params = new PayAction.Params();
        // The keyboard's cipher is sent as the password, not the field text.
        params.payPwd = keyboard.getCipher();
        params.orderNo = payParams.orderNo;
        // cardId is the session user's mobile instead of payParams.cardId; coupon, comment and
        // coordinate fields are left unset.
        params.cardId = SessionManager.getInstance().getUserInfo().mobile;
        params.amount = payParams.amount;
        params.deviceId = DeviceUtils.getImeis(this);
        params.payScene = getIntent().getStringExtra("payScene");
        // Fixed type code for this keyboard flow, different from the plain password page.
        params.payType = "09";
        params.subAppId = UniPaySDK.wechatAppId;
        LoadingRequest<PayAction.Response> loadingRequest = new LoadingRequest<>(
                params,
                this,
                getSynchronizedTag(),
                new RequestListener<PayAction.Response>() {
                    @Override
                    public void onSuccess(PayAction.Response response) {
                        Log.e("password","sendPayRequest onSuccess");
                        //清空密码框的内容
                        resetPasswordInput();
                        if (response.hasError()) {
                            showToast(response.errMsg);
                        } else {
                            // The server's amounts and coupon info replace the ones passed in
                            // before the success page reads payParams.
                            payParams.amount = response.amount;
                            payParams.payAmount = response.payAmount;
                            payParams.couponAmount = response.couponAmount;
                            payParams.oriAmount = response.oriAmount;
                            payParams.couponInfo = response.couponInfo;
                            openPaySuccess();
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        Log.e("password","sendPayRequest onError");
                        resetPasswordInput();
                        super.onError(error);
                    }
                }
        );
        // SLOW timeout with 0 retries and backoff multiplier 1, so Volley never resends a
        // timed-out payment on its own.
        loadingRequest.resetRetryPolicy(new DefaultRetryPolicy(Timeout.SLOW.getValue(), 0, 1f));
        RequestLauncher.getInstance().doRequest(loadingRequest);
    }
    /**
     * 确认扫码支付
     */
    private void confirmQrPayment() {
        PaymentConfirmAction.Params params = new PaymentConfirmAction.Params();
        // qrCode and voucherNum are set only in the PayCodeActivity flow, the only flow routed
        // here.
        params.payPwd = keyboard.getCipher();
        params.qrCode = qrCode;
        params.voucherNum = voucherNum;
        params.upReserved = "";
        LoadingRequest<BaseResponse> loadingRequest = new LoadingRequest<>(
                params,
                this,
                getSynchronizedTag(),
                new RequestListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        resetPasswordInput();
                        if (response.hasError()) {
                            showToast(response.errMsg);
                        } else {
                            // No success page here; the caller receives RESULT_OK and this page
                            // closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        super.onError(error);
                        resetPasswordInput();
                    }
                }
        );
        // No retry policy is set here, unlike sendPayRequest.
        RequestLauncher.getInstance().doRequest(loadingRequest);
    }

    /**
     * 初始化界面控件和安全键盘
     */
    protected void initViews() {
        backIcon = findViewById(R.id.icon_back);
        amountView = findViewById(R.id.tv_order_amount);
        forgetPwdView = findViewById(R.id.tv__forget_pwd);
        pwdEditText = findViewById(R.id.pay_password);
        // GONE rather than INVISIBLE, so a hidden amount row takes no space.
        findViewById(R.id.rl_input_pay_pwd_amount).setVisibility(hideAmount ? View.GONE : View.VISIBLE);

        backIcon.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        initPinViews();

        if (pageFrom != null) {
            // ActivityOrderDetail shows payParams.payAmount unformatted, while the other two
            // sources format through MoneyUtils.moneyTran; any other or null pageFrom leaves the
            // layout's text.
            if (pageFrom.equals(ActivityOrderDetail.class.getSimpleName())) {
                if (payParams != null) {
                    amountView.setText(payParams.payAmount);
                }
            } else if (pageFrom.equals(PayCodeActivity.class.getSimpleName())) {
                amountView.setText(MoneyUtils.moneyTran(amountText, 1));
            } else if (pageFrom.equals(ActivitySelectPayChannel.class.getSimpleName())) {
                // This branch reads payParams.amount without a null check on payParams, so this
                // source must always pass the payParams extra.
                amountView.setText(MoneyUtils.moneyTran(payParams.amount, 1));
            }
        }
        // Built last, after pwdEditText and pinViews are assigned, because the keyboard binds to
        // the field and its callbacks index into the dots.
        initKeyboard();
    }

    /**
     * 支付成功后跳转结果页
     */
    public void openPaySuccess() {
        // payParams now holds the server's amounts; after starting the result page, RESULT_OK is
        // set and this page finishes, so it is not left in the back stack.
        Intent intent = new Intent();
        intent.setClass(this, ActivityPaySuccess.class);
        intent.putExtra("payParams", payParams);
        startActivity(intent);
        setResult(RESULT_OK);
        this.finish();
    }
}
