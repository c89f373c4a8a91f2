/*
 * Full-screen confirmation page that unbinds a bank card after the user types a six-digit payment
 * password. The unbind button opens a dialog with six dot views. A PinInputWatcher on the password
 * field sends messages to pinHandler that show or hide the dots. When the sixth character arrives,
 * a delayed DismissRunnable sends the message that calls unbindCard and dismisses the dialog.
 * unbindCard sends the card id with the SHA-256 hex of the password and, on success, sets
 * RESULT_OK and posts a refresh event before closing.
 */
package com.chinaums.smk.unipay.activity.cardbag;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.callback.HandleDialogData;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.library.utils.DialogUtils;
import com.chinaums.smk.library.utils.ToastUtils;
import com.chinaums.smk.library.utils.UmsEventBusUtils;
import com.chinaums.smk.library.view.ClearEditText;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.crypto.CryptoUtils;
import com.chinaums.smk.unipay.model.event.EventRefreshData;
import com.chinaums.smk.unipay.net.action.XmUnBindBankCardAction;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * 解绑卡提示框
 */
public class ActivityUnbindCardHintDialog extends BaseActivity implements View.OnClickListener {

    private String pageFrom;
    private TextView cancelView;
    private TextView unbindView;
    /**
     * Assigned in showPinDialog and read by unbindCard, so it is set only after the dialog has
     * been shown.
     */
    protected ClearEditText payPwdEdit;
    private MyBankCardItemBean bankCard;

    private void unbindCard() {
        // Read untrimmed; the watcher triggers this at six characters, so those six are what gets
        // hashed.
        String pin = payPwdEdit.getText().toString();
        XmUnBindBankCardAction.Params params = new XmUnBindBankCardAction.Params();
        params.cardId = bankCard.getCardId();
        params.payPwd = CryptoUtils.sha256Hex(pin);
        LoadingRequest request = new LoadingRequest<>(params, this, getSynchronizedTag(), new RequestListener<XmUnBindBankCardAction.Response>() {
            @Override
            public void onSuccess(XmUnBindBankCardAction.Response response) {
                showToast("解绑成功");
                setResult(RESULT_OK);
                // ActivityBankCardDetail closes itself on this RESULT_OK.
                UmsEventBusUtils.post(new EventRefreshData(1));
                finish();

            }
        });
        RequestLauncher.getInstance().doRequest(request);
    }

    protected void initViews() {
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        unbindView = (TextView) findViewById(R.id.tv_unbind);
        cancelView.setOnClickListener(this);
        unbindView.setOnClickListener(this);
    }

    /**
     * 0：密码输入完成，解绑并关闭对话框；1：显示密码位；2：隐藏密码位
     */
    Handler pinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the Dialog for what 0 and a dot view for 1 and 2. The unbind request is
            // sent before the dialog is dismissed.
            if (msg.what == 0) {
                unbindCard();
                ((Dialog) msg.obj).dismiss();
            } else if (msg.what == 1) {
                ((View) msg.obj).setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                ((View) msg.obj).setVisibility(View.INVISIBLE);
            }
        }
    };

    protected void showPinDialog() {
        Dialog pinDialog = DialogUtils.getDialog(this);
        pinDialog.setContentView(R.layout.dialog_pay);
        payPwdEdit = (ClearEditText) pinDialog.findViewById(R.id.pay_password);
        TextView pwd1 = (TextView) pinDialog.findViewById(R.id.pwd1);
        TextView pwd2 = (TextView) pinDialog.findViewById(R.id.pwd2);
        TextView pwd3 = (TextView) pinDialog.findViewById(R.id.pwd3);
        TextView pwd4 = (TextView) pinDialog.findViewById(R.id.pwd4);
        TextView pwd5 = (TextView) pinDialog.findViewById(R.id.pwd5);
        TextView pwd6 = (TextView) pinDialog.findViewById(R.id.pwd6);

        // Order matters: the watcher maps a field length n to index n-1, so pwd1 must come first.
        ArrayList<TextView> pwdViews = new ArrayList<TextView>();
        pwdViews.add(pwd1);
        pwdViews.add(pwd2);
        pwdViews.add(pwd3);
        pwdViews.add(pwd4);
        pwdViews.add(pwd5);
        pwdViews.add(pwd6);

        String top = "ActivityHealthCardDetail".equals(pageFrom) ? "解绑健康账户" : "解绑银行卡";
        // The subtitle is the bank name plus the card number's last four characters; for example,
        // "6222001234" gives "1234". onClick has already rejected an empty number.
        DialogUtils.showUnBindPayDialog(this, pinDialog, payPwdEdit, 9, top, bankCard.getBankName() + " 尾号" + StringUtils.substring(bankCard.getCardNumber(), bankCard.getCardNumber().length() - 4)
                , "请输入支付密码，以验证身份", "", 60, new HandleDialogData() {
                    @Override
                    public void handle() {

                    }
                });
        payPwdEdit.requestFocus();
        // Each dialog gets a new watcher whose lengths start at zero.
        payPwdEdit.addTextChangedListener(new PinInputWatcher(this, pwdViews, pinDialog));
    }

    @Override
    public void finish() {
        super.finish();
        // Applies on every finish path, including success and cancel: no enter animation, and
        // R.anim.down for the exit.
        overridePendingTransition(0, R.anim.down);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancle) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_unbind) {
            // The unbind button acts only when this page was started from ActivityBankCardDetail;
            // any other source value makes it do nothing.
            if ("ActivityBankCardDetail".equals(pageFrom)) {
                if (TextUtils.isEmpty(bankCard.getCardNumber())) ToastUtils.show(this, "卡号不存在");
                else {
                    showPinDialog();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setContentView(R.layout.activity_unbind_card_hint_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pageFrom = getIntent().getStringExtra("pageFrom");
        bankCard = getIntent().getParcelableExtra("data");
        initViews();
    }
}
