/*
 * Collects a six-digit payment password through a security keyboard bound to a password field,
 * sends a payment request, then asks the server whether that payment succeeded. The keyboard
 * listener does not touch the dot views or start requests itself; it posts messages to the
 * handler, where what 1 and 2 show or hide a dot and what 0 submits. Which request is sent depends
 * on payInfo.getUserCId(): when it is empty, ZxPayNewAction is sent with the amount, otherwise
 * ZxPayAction with the transaction amount. Either request leads on success to a QueryZxPayAction
 * call, and only its state "01" ends the screen with RESULT_OK. The paySent flag, shared by the
 * listener, the handler and the request callbacks, keeps one submission in flight at a time.
 */
package com.chinaums.smk.unipay.activity.paycenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.net.action.QueryZxPayAction;
import com.chinaums.smk.unipay.net.action.ZxPayAction;
import com.chinaums.smk.unipay.net.action.ZxPayInfo;
import com.chinaums.smk.unipay.net.action.ZxPayNewAction;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;
import cn.lanriza.keyboard.view.UnionKeyboardListener;

public class ActivityInputPayPwdZx extends BaseActivity implements View.OnClickListener {

    public View backIcon;
    public TextView orderAmountView;
    public TextView forgetPwdView;
    public EditText passwordInput;

    /**
     * Read from the "zxPayInfo" intent extra and dereferenced without a null check by initViews,
     * the requests and the handler, so the extra must be present.
     */
    public ZxPayInfo payInfo;

    /**
     * Checked only in initViews, where true hides the amount row; left at its default false, the
     * row is visible.
     */
    public boolean amountHidden;

    public UnionSecurityKeyboard keyboard;

    /**
     * Holds the six dot views in order, so index i is visible once i + 1 digits are entered.
     */
    public ArrayList<TextView> pwdDots;

    /**
     * Set when a submission starts. It is cleared by a delete, a clear or a failed pay request, so
     * the same password is not sent twice by onInput and onConfirm.
     */
    private boolean paySent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_pwd_zx);
        // Must run before initViews, which reads payInfo to choose the amount text.
        readPayInfo();
        initViews();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including after a successful payment, so the screen always leaves
        // with the down animation.
        overridePendingTransition(0, R.anim.down);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back) {
            onBackPressed();
        }
    }

    //初始化页面视图
    public void initViews() {
        backIcon = findViewById(R.id.icon_back);
        orderAmountView = findViewById(R.id.tv_order_amount);
        forgetPwdView = findViewById(R.id.tv__forget_pwd);
        passwordInput = findViewById(R.id.pay_password);

        findViewById(R.id.rl_input_pay_pwd_amount).setVisibility(amountHidden ? View.GONE : View.VISIBLE);

        backIcon.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);

        initPwdDots();

        // Uses the same rule as the request choice. With an empty user C id the plain amount is
        // shown, matching ZxPayNewAction; otherwise transAmt is shown, matching ZxPayAction.
        orderAmountView.setText(TextUtils.isEmpty(payInfo.getUserCId()) ? payInfo.getAmount() : payInfo.getTransAmt());

        setupKeyboard();
    }

    private void readPayInfo() {
        payInfo = (ZxPayInfo) getIntent().getSerializableExtra("zxPayInfo");
    }

    private void initPwdDots() {
        pwdDots = new ArrayList<>();
        pwdDots.add((TextView) findViewById(R.id.pwd1));
        pwdDots.add((TextView) findViewById(R.id.pwd2));
        pwdDots.add((TextView) findViewById(R.id.pwd3));
        pwdDots.add((TextView) findViewById(R.id.pwd4));
        pwdDots.add((TextView) findViewById(R.id.pwd5));
        pwdDots.add((TextView) findViewById(R.id.pwd6));
    }

    private void setupKeyboard() {
        UnionKeyboardListener listener = new UnionKeyboardListener() {
            @Override
            public void onInput(String text) {
                Log.e("password", "onInput");
                // Reveals the dot at the field's length minus one. With three digits in the field,
                // pwdDots index 2 is shown.
                if (text.length()<=6){
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj=pwdDots.get(passwordInput.length()-1);
                    handler.sendMessage(msg);
                }
                // The dot message is queued first and the submit message at least 50 ms later, so
                // the handler shows the sixth dot before the request starts.
                if (text.length()==6) {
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
            public void onDelete(String text) {
                Log.e("password", "onDelete");
                // Clearing paySent lets a corrected password be submitted again once it is back to
                // six digits.
                paySent = false;
                Message msg = new Message();
                msg.what = 2;
                // Hides the dot at the field's new length. Going from four digits to three hides
                // pwdDots index 3.
                msg.obj = pwdDots.get(passwordInput.length());
                handler.sendMessage(msg);
            }

            @Override
            public void onClear(String text) {
                Log.e("password", "onClear");
                paySent = false;
                // Hides the dots directly instead of through the handler.
                for (int i = 0; i < 6; i++) {
                    pwdDots.get(i).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onInputFull(String text) {
                Log.e("password", "onInputFull");
            }

            @Override
            public void onConfirm(String text) {
                Log.e("password", "onConfirm");
                // Submits only a full six-digit entry. If onInput already submitted it, the
                // handler drops this second request through paySent.
                if (passwordInput.length() == 6) {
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
            public void onShow(String keyboardType) {

            }

            @Override
            public void onDismiss(String keyboardType) {

            }
        };
        // Once bound, the keyboard drives passwordInput; its getCipher value is what the handler
        // reads when it submits.
        keyboard = new UnionSecurityKeyboard(this, 6, true, 6, listener);
        keyboard.bindEditView(passwordInput);
        keyboard.setVibrator(true);
        keyboard.show();
    }

    //普通支付的验密
    private void payWithZxPay(String newPassword) {
        ZxPayAction.Params params = new ZxPayAction.Params();
        params.fundsPurpose = "2";
        params.gftUserId = payInfo.getId();
        params.notifyUrl = payInfo.getNotifyUrl();

        params.userCId = payInfo.getUserCId();
        params.userCNm = payInfo.getUserCNm();
        params.userCAmt = payInfo.getUserCAmt();

        params.userShareId1 = payInfo.getUserShareId1();
        params.userShareNm1 = payInfo.getUserShareNm1();
        params.userShareAmt1 = payInfo.getUserShareAmt1();

        params.userShareId2 = payInfo.getUserShareId2();
        params.userShareNm2 = payInfo.getUserShareNm2();
        params.userShareAmt2 = payInfo.getUserShareAmt2();

        params.transAmt = payInfo.getTransAmt();
        params.pSelfFlag = payInfo.getpSelfFlag();
        params.pSelfAmt = payInfo.getpSelfAmt();

        params.bussId = payInfo.getBussId();
        params.bussSubId = payInfo.getBussSubId();
        params.fundTp = payInfo.getFundTp();
        params.memo = payInfo.getMemo();
        params.reqReserved = payInfo.getReqReserved();

        // The date is formatted as eight digits and the time as six digits, each from its own
        // Date.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat formatTm = new SimpleDateFormat("HHmmss");
        params.transDt = format.format(new Date());
        params.transTm = formatTm.format(new Date());
        // The request carries the MD5 hex of the keyboard's cipher string, not the cipher itself.
        params.password = md5Hex(newPassword);
        LoadingRequest request = new LoadingRequest<>(params, this, getSynchronizedTag(),
                new RequestListener<ZxPayAction.Response>() {
                    @Override
                    public void onError(RequestError error) {
                        super.onError(error);
                        // Clearing the flag lets the user retry with the same input by pressing
                        // confirm.
                        paySent = false;
                    }

                    @Override
                    public void onSuccess(ZxPayAction.Response zxPayAction) {

                        // The returned serial number and transaction date identify the payment
                        // that queryPayState asks about.
                        startQuery(ActivityInputPayPwdZx.this,zxPayAction.userSsn,zxPayAction.userTransDt);
                    }
                });
        RequestLauncher.getInstance().doRequest(request);
    }

    /**
     * Only forwards to payWithZxPay on the given activity.
     */
    private void startPay(final ActivityInputPayPwdZx activity, String cipher) {
        activity.payWithZxPay(cipher);
    }

    //新版买家支付的验密
    private void payWithNewAction(String newPassword) {
        final ZxPayNewAction.Params params = new ZxPayNewAction.Params();

        params.transType = "00";
        params.userId = payInfo.getUserId();

        params.userNm = payInfo.getUserNm();
        params.bussId = payInfo.getBussId();
        params.bussSubId = payInfo.getBussSubId();
        params.amount = payInfo.getAmount();
        params.discountAmt = payInfo.getDiscountAmt();
        params.devideAmt = payInfo.getDevideAmt();
        params.fundTp = payInfo.getFundTp();
        params.contractId = payInfo.getContractId();
        params.memo = payInfo.getMemo();
        params.reqReserved = payInfo.getReqReserved();

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat formatTm = new SimpleDateFormat("HHmmss");
        params.transDt = format.format(new Date());
        params.transTm = formatTm.format(new Date());
        // Hashed the same way as in payWithZxPay.
        params.password = md5Hex(newPassword);


        LoadingRequest request = new LoadingRequest<>(params, this, getSynchronizedTag(),
                new RequestListener<ZxPayNewAction.Response>() {
                    @Override
                    public void onError(RequestError error) {
                        super.onError(error);
                        paySent = false;
                    }

                    @Override
                    public void onSuccess(ZxPayNewAction.Response zxPayAction) {
                        // Success here also only starts the state query; the result screen depends
                        // on that query.
                        startQuery(ActivityInputPayPwdZx.this,zxPayAction.userSsn,zxPayAction.userTransDt);

                    }
                });
        RequestLauncher.getInstance().doRequest(request);
    }

    private void startNewPay(final ActivityInputPayPwdZx activity,  String cipher) {
        activity.payWithNewAction(cipher);
    }

    //查询支付信息
    private void queryPayState(String oriUserSsn, String userTransDt) {
        final QueryZxPayAction.Params params = new QueryZxPayAction.Params();
        // The type is set only for the ZxPayAction flow, which is the one that has a user C id.
        if (!TextUtils.isEmpty(payInfo.getUserCId())) {
            params.transType = "00";
        }
        params.gftUserId = payInfo.getId();
        params.oriUserSsn = oriUserSsn;//发送中心流水号
        params.userTransDt = userTransDt;//用户交易日期
        LoadingRequest request = new LoadingRequest<>(params, this, getSynchronizedTag(),
                new RequestListener<QueryZxPayAction.Response>() {
                    @Override
                    public void onSuccess(QueryZxPayAction.Response queryZxPayAction) {
                        //01:支付成功
                        if ("01".equals(queryZxPayAction.state)) {
                            showToast(getString(R.string.pay_success));
                            ActivityYsPaySuccess.startWithBusinessOrderNo(ActivityInputPayPwdZx.this, TextUtils.isEmpty(payInfo.getUserCId()) ? payInfo.getAmount()
                                    : payInfo.getTransAmt(), payInfo.getBussId());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On any other state the screen stays open with paySent still true, so
                            // the user must delete or clear before another submission.
                            showToast("支付未完成");
                        }
                    }
                });
        RequestLauncher.getInstance().doRequest(request);
    }

    private void startQuery(ActivityInputPayPwdZx activity, String oriUserSsn, String userTransDt) {
        activity.queryPayState(oriUserSsn,userTransDt);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity. All
     * dot changes and submissions are serialized in its message queue.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    Log.e("password","handleMessage what0:");
                    // Drops a submit while one is in flight, for example when both the six-digit
                    // input and confirm post message 0.
                    if (paySent) {
                        break;
                    }
                    paySent = true;
                    // The empty-user-C-id case goes to the new action, the same split used for the
                    // amount text and the query type.
                    if (TextUtils.isEmpty(payInfo.getUserCId())) {
                        startNewPay(ActivityInputPayPwdZx.this, keyboard.getCipher());
                    } else {
                        startPay(ActivityInputPayPwdZx.this, keyboard.getCipher());
                    }
                    break;
                case 1:
                    ((View)msg.obj).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ((View)msg.obj).setVisibility(View.INVISIBLE);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Returns "" for null or empty input. Otherwise it writes each digest byte as two lowercase
     * hex digits, giving 32 characters. For a byte 0x0a, val is 10, so "0" is padded before "a" to
     * give "0a". The input is encoded with the platform default charset.
     */
    public String md5Hex(String InputText) {
        if (TextUtils.isEmpty(InputText)) {
            return "";
        }

        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] md5Bytes = digest.digest(InputText.getBytes());
            StringBuffer hexValue = new StringBuffer();
            for (byte md5Byte : md5Bytes) {
                int val = md5Byte & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable; the request then carries an empty
        // password.
        return "";
    }
}
