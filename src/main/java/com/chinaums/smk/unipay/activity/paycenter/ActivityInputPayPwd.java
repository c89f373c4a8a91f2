/*
 * Collects a six-digit payment password in a full-screen page and submits it, either as a QR code
 * payment confirmation or as an order payment. The intent extras read in readIntentExtras decide
 * which flow runs. A TextWatcher on the password field shows or hides six dot views through the
 * shared Handler, and when the sixth character arrives it posts a delayed message 0. That message
 * routes to confirmQrPayment, or to checkLocationAndPay, which runs the location and
 * READ_PHONE_STATE steps before sendPayRequest. Both requests send the password through
 * CryptoUtils.sha256Hex and clear the field on any response or error; a successful order payment
 * copies the server's amounts into payParams and opens ActivityPaySuccess.
 */
package com.chinaums.smk.unipay.activity.paycenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.callback.BaseDialogCallBack;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.DeviceUtils;
import com.chinaums.smk.library.utils.DialogUtils;
import com.chinaums.smk.library.utils.MoneyUtils;
import com.chinaums.smk.library.utils.PermissionUtils;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.error.Timeout;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.activity.account.ResetPayPwdActivity;
import com.chinaums.smk.unipay.activity.order.ActivityOrderDetail;
import com.chinaums.smk.unipay.activity.qrcode.PayCodeActivity;
import com.chinaums.smk.unipay.app.UniPaySDK;
import com.chinaums.smk.unipay.crypto.CryptoUtils;
import com.chinaums.smk.unipay.location.LocationManager2;
import com.chinaums.smk.unipay.model.Location;
import com.chinaums.smk.unipay.model.PayParams;
import com.chinaums.smk.unipay.net.action.PayAction;
import com.chinaums.smk.unipay.net.action.PaymentConfirmAction;

import java.util.ArrayList;

/**
 * @Description: 输入支付密码
 */
public class ActivityInputPayPwd extends BaseActivity implements View.OnClickListener{

    private View backIcon;						// 标题返回按钮
    private EditText pwdEditText;				// 密码输入框
    private TextView amountView;				// 付款金额
    private TextView forgetPwdView;				// 忘记密码
    /**
     * Simple class name of the launching page; it is compared with PayCodeActivity and
     * ActivityOrderDetail to pick both the submit flow and the amount shown.
     */
    private String pageFrom;					// 页面
    /**
     * Loaded only when pageFrom names PayCodeActivity, so in every other flow this and the next
     * two fields stay null.
     */
    private String qrCode;						// 单独扫码支付
    private String voucherNum;					// 单独扫码支付
    private String amountText;					// 单独扫码支付
    /**
     * Read from the intent; sendPayRequest builds its request from it and, on success, overwrites
     * its amount fields before handing it to the success page.
     */
    private PayParams payParams;				// 组装支付参数模型
    private boolean hideAmount;					// 是否隐藏订单金额信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_pwd);
        // Extras must be read before initViews, because initViews uses pageFrom, hideAmount,
        // payParams and amountText to fill the amount row.
        readIntentExtras();
        initViews();
        // Forces the window to fill the screen; it runs after setContentView so it applies to the
        // inflated layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_back) {
            this.onBackPressed();
        } else if (id == R.id.tv__forget_pwd) {
            // Opens the reset screen on top; this page stays open underneath with its current
            // input.
            startActivity(new Intent(this, ResetPayPwdActivity.class));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation on every finish, including the ones after a
        // successful payment.
        overridePendingTransition(0, R.anim.down);
    }

    // 读取页面传入的参数
    private void readIntentExtras() {
        pageFrom = getIntent().getStringExtra("pageFrom");
        payParams = getIntent().getParcelableExtra("payParams");
        hideAmount = getIntent().getBooleanExtra("hideAmount", false);
        // A null or empty pageFrom skips this block, leaving the QR fields null.
        if (!CommonUtils.isNullOrEmpty(pageFrom) && PayCodeActivity.class.getSimpleName().equals(pageFrom)) {
            qrCode = getIntent().getStringExtra("b2cQrCode");
            voucherNum = getIntent().getStringExtra("voucherNum");
            amountText = getIntent().getStringExtra("amount");
        }
    }

    /**
     * 清空密码并收起键盘
     */
    private void clearPassword() {
        // Setting empty text fires the watcher with length 0, which hides all six dots, so the
        // dots are reset without touching them here.
        pwdEditText.setText("");
        hiddenInput();
    }

    // 初始化6个点和密码输入框
    private void initPinViews() {
        TextView pwd1 = findViewById(R.id.pwd1);
        TextView pwd2 = findViewById(R.id.pwd2);
        TextView pwd3 = findViewById(R.id.pwd3);
        TextView pwd4 = findViewById(R.id.pwd4);
        TextView pwd5 = findViewById(R.id.pwd5);
        TextView pwd6 = findViewById(R.id.pwd6);
        final ArrayList<TextView> pwds = new ArrayList<>();
        pwds.add(pwd1);
        pwds.add(pwd2);
        pwds.add(pwd3);
        pwds.add(pwd4);
        pwds.add(pwd5);
        pwds.add(pwd6);

        // Focus goes to the hidden field so typed digits land in it; the dot views only mirror its
        // length.
        pwdEditText.requestFocus();
        pwdEditText.addTextChangedListener(new TextWatcher() {
            // preLen is set in beforeTextChanged and len in onTextChanged, and afterTextChanged
            // reads both, so these two values carry state between the three callbacks of one edit.
            int preLen = 0;  //变化前的长度
            int len = 0;  //记录长度

            @Override
            public void afterTextChanged(Editable editable) {
                //等于6说明是完成输入了
                if (len == 6){
                    // Typing the sixth digit gives preLen 5 and len 6 and posts one submit; an
                    // edit that keeps the length at 6 (preLen 6) posts nothing, so the same entry
                    // is not submitted again.
                    if (len != preLen)
                    //利用消息机制进行延迟
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Message 0 reaches handleMessage about 50 ms after the sixth
                                // character, after the dot message already queued by
                                // onTextChanged.
                                Message msg = new Message();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            }
                        }, 50);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 记录变化前的长度
                preLen = charSequence.length();
            }

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //记录输入的长度
                len = charSequence.length();
                // Length 0 occurs after clearPassword or when every character is deleted; all six
                // dots are hidden in one pass instead of by index.
                if (len == 0){
                    //清除内容，设置没显示”•“格式的TextView隐藏
                    for (int j = 0; j < 6; j++) {
                        pwds.get(j).setVisibility(View.INVISIBLE);
                    }
                } else {
                    //利用消息机制更新显示
                    Message msg = new Message();
                    //增加的话
                    if (preLen < len) {
                        // Only the dot at len - 1 is shown; going from 2 to 3 characters shows
                        // pwd3, index 2.
                        msg.what = 1;
                        msg.obj = pwds.get(len - 1);
                        //删除的话
                    }else if (preLen > len) {
                        // Going from 3 to 2 characters hides index 2, the dot that was last shown.
                        msg.what = 2;
                        msg.obj = pwds.get(len);
                    }else {
                        // Equal lengths mean a same-size replacement, which changes no dot, so no
                        // message is sent.
                        return;
                    }
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * Created as a field initializer on the main thread, so it handles messages there; what 0
     * starts payment, 1 shows and 2 hides the view passed in obj.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0 :
                    // This must choose the same way as readIntentExtras. Only the
                    // PayCodeActivity flow has qrCode and voucherNum loaded for confirmQrPayment.
                    if (!CommonUtils.isNullOrEmpty(pageFrom) && PayCodeActivity.class.getSimpleName().equals(pageFrom)) {
                        confirmQrPayment();
                    } else {
                        // Order payments need coordinates first; this call may stop at a GPS or
                        // location dialog without sending any request.
                        checkLocationAndPay();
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

    /**
     * 发起支付请求
     */
    private void sendPayRequest() {
        PayAction.Params params = new PayAction.Params();
        // The trimmed field text is passed through CryptoUtils.sha256Hex, the same treatment
        // confirmQrPayment uses.
        params.payPwd = CryptoUtils.sha256Hex(pwdEditText.getText().toString().trim());
        params.orderNo = payParams.orderNo;
        params.cardId = payParams.cardId;
        params.amount = payParams.amount;
        params.payerComments = payParams.payerComments;
        params.latitude = payParams.latitude;
        params.longitude = payParams.longitude;
        // This runs as the callback of requestPermissionThenPay, which asks for READ_PHONE_STATE
        // first.
        params.deviceId = DeviceUtils.getImeis(this);
        // payScene comes straight from the intent, not from payParams.
        params.payScene = getIntent().getStringExtra("payScene");
        // Fixed type code for this password page; the security keyboard page sends a different
        // code.
        params.payType = "04";
        params.couponNo = payParams.couponNo;
        params.subAppId = UniPaySDK.wechatAppId;
        params.couponType = payParams.couponType;
        LoadingRequest<PayAction.Response> loadingRequest = new LoadingRequest<>(
                params,
                this,
                getSynchronizedTag(),
                new RequestListener<PayAction.Response>() {
                    @Override
                    public void onSuccess(PayAction.Response response) {
                        // The field is cleared before the error check, so a rejected password
                        // leaves an empty field and the next six digits submit again.
                        clearPassword();
                        if (response.hasError()) {
                            showToast(response.errMsg);
                        } else {
                            // The server's amounts and coupon info replace the ones passed in, so
                            // the success page shows the values from the response.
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
                        clearPassword();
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
     * 根据位置信息判断是否发起支付请求
     */
    private void checkLocationAndPay() {
       // Location is needed when either latitude or longitude is null or empty; with both present
       // the GPS and location steps are skipped.
       if (CommonUtils.isNullOrEmpty(payParams.latitude) | CommonUtils.isNullOrEmpty(payParams.longitude)) {
            if (!DeviceUtils.isOPenGps()) {
                // With GPS off, confirming only calls DeviceUtils.openGPS; nothing resubmits
                // afterwards, so payment starts again only when the field length next reaches 6.
                DialogUtils.showSingleButtonNoTitleDialog(ActivityInputPayPwd.this, getString(R.string.pay_center_gps_closed),
                        getString(R.string.ok), false, new BaseDialogCallBack() {
                            @Override
                            public void onConfirm() {
                                DeviceUtils.openGPS();
                            }
                        });
            } else {
                // On a non-null result the coordinates are read from LocationManager2's getters,
                // not from the Location object, which is only checked for null.
                LocationManager2.requestLocation(new LocationManager2.LocationCallback() {
                    @Override
                    public void onLocation(Location location) {
                        if (location != null) {
                            payParams.longitude = LocationManager2.getLongitude();
                            payParams.latitude = LocationManager2.getLatitude();
                            requestPermissionThenPay();
                        } else {
                            // A null location leads to a dialog whose yes button reruns this whole
                            // check.
                            showLocationFailedDialog();
                        }
                    }
                });
            }
        } else {
            requestPermissionThenPay();
        }
    }

    /**
     * 检查权限并发起请求
     */
    private void requestPermissionThenPay() {
        // sendPayRequest is passed as the callback for the READ_PHONE_STATE request, so the order
        // request is built only through this call.
        PermissionUtils.requestPermission(ActivityInputPayPwd.this, () -> sendPayRequest(),
                new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * 确认扫码支付
     */
    private void confirmQrPayment() {
        PaymentConfirmAction.Params params = new PaymentConfirmAction.Params();
        // qrCode and voucherNum were loaded in readIntentExtras only for the PayCodeActivity flow,
        // which is the only flow that routes here.
        params.payPwd = CryptoUtils.sha256Hex(pwdEditText.getText().toString().trim());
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
                        clearPassword();
                        if (response.hasError()) {
                            showToast(response.errMsg);
                        } else {
                            // No success page in this flow; the caller gets RESULT_OK and this
                            // page closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        super.onError(error);
                        clearPassword();
                    }
                }
        );
        // No retry policy is set here, unlike sendPayRequest.
        RequestLauncher.getInstance().doRequest(loadingRequest);
    }

    /**
     * 展示定位失败弹框
     */
    private void showLocationFailedDialog() {
        // Yes reruns checkLocationAndPay, which can show this dialog again; the no handler is
        // empty, so the payment is not sent.
        DialogUtils.showBlueStyleDoubleBtnDialog(this, getString(R.string.pay_center_location_failed),
                getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkLocationAndPay();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, false);
    }

    /**
     * 初始化界面控件
     */
    protected void initViews() {
        backIcon = findViewById(R.id.icon_back);
        amountView = findViewById(R.id.tv_order_amount);
        forgetPwdView = findViewById(R.id.tv__forget_pwd);
        pwdEditText = findViewById(R.id.pay_password);
        // GONE rather than INVISIBLE, so a hidden amount row takes no space in the layout.
        findViewById(R.id.rl_input_pay_pwd_amount).setVisibility(hideAmount ? View.GONE : View.VISIBLE);

        backIcon.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        // Needs pwdEditText assigned above, since the watcher is attached to it here.
        initPinViews();

        // Only the two known sources set the amount: ActivityOrderDetail shows payParams.payAmount
        // as is, PayCodeActivity formats amountText through MoneyUtils.moneyTran; any other or
        // null pageFrom leaves the layout's text.
        if (pageFrom != null) {
            if (pageFrom.equals(ActivityOrderDetail.class.getSimpleName())) {
                if (payParams != null) {
                    amountView.setText(payParams.payAmount);
                }
            } else if (pageFrom.equals(PayCodeActivity.class.getSimpleName())) {
                amountView.setText(MoneyUtils.moneyTran(amountText, 1));
            }
        }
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
