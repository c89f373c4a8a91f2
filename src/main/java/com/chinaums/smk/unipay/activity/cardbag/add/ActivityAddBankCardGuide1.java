/*
 * Collects a bank card number and cardholder name, asks the server whether the card is supported
 * for the current business type, and on success hands a filled card bean to
 * ActivityAddBankCardGuide2. onCreate binds the views before fillForm, which prefills the name
 * from the session and takes the number and business type from the launching intent. The next
 * button runs queryCardInfo, whose success callback starts the second step with request code 100.
 * When that step returns RESULT_OK, this page passes RESULT_OK back and finishes.
 */
package com.chinaums.smk.unipay.activity.cardbag.add;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.smk.library.base.AbsLayoutActivity;
import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.PanEditTextUtils;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.activity.cardbag.SupportCardActivity;
import com.chinaums.smk.unipay.net.action.QueryBankCardInfoAction;

/**
 * 添加银行卡界面1
 */
public class ActivityAddBankCardGuide1 extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher, View.OnClickListener {

    private TextView titleText;
    private EditText cardNumberEdit;
    private EditText cardNameEdit;
    private Button nextButton;

    /**
     * Card number with spaces removed and trimmed name, captured when the next button is pressed;
     * queryCardInfo and its callback read them later.
     */
    private String cardNumber;
    private String userName;
    /**
     * pageFrom defaults to "" and bizType to "01" in fillForm, so neither is null once the form is
     * filled.
     */
    private String pageFrom;
    private String bizType;
    /**
     * Card bean built up across the steps; fillForm replaces it with a fresh instance every time
     * it runs.
     */
    private MyBankCardItemBean bankCardItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_add_bank_card_guide1, this);
        bindViews();
        fillForm();
    }


    /**
     * Binds the views and wires the listeners. This must run before fillForm, which
     * writes into cardNameEdit and cardNumberEdit.
     */
    private void bindViews() {
        nextButton = (Button) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        cardNameEdit = (EditText) findViewById(R.id.et_card_person_name);
        TextView supportCardListText = (TextView) findViewById(R.id.tv_supportCardList);
        supportCardListText.setOnClickListener(this);
        cardNumberEdit = (EditText) findViewById(R.id.et_card_number);
        // This formatting watcher is registered before nextButtonWatcher, so the enable check sees
        // the number as already formatted.
        cardNumberEdit.addTextChangedListener(new PanEditTextUtils(cardNumberEdit));
        TextWatcher nextButtonWatcher = new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before counting, so "6222 0000 0000 00" counts as 14 digits
                // and enables the button. The name must also be non-empty. Edits to either the card
                // number field or the name field re-run this check.
                nextButton.setEnabled(cardNumberEdit.getText().toString().replace(" ", "").trim().length() >= 14 && !TextUtils.isEmpty(cardNameEdit.getText().toString()));
            }
        };
        cardNumberEdit.addTextChangedListener(nextButtonWatcher);
        cardNameEdit.addTextChangedListener(nextButtonWatcher);
    }

    private void fillForm() {

        bankCardItem = new MyBankCardItemBean();

        // When the session holds a masked real name, the name field is locked to that value and
        // focus moves to the card number, so the user can only type the number.
        if (!TextUtils.isEmpty(SessionManager.getInstance().getUserInfo().userRealNameFuzzy)) {
            cardNameEdit.setText(SessionManager.getInstance().getUserInfo().userRealNameFuzzy);
            cardNameEdit.setEnabled(false);
            cardNameEdit.setTextColor(Color.BLACK);
            cardNumberEdit.requestFocus();
        }

        //获取上个页面传递的信息
        String cardNumStr = getIntent().getStringExtra("cardNum");
        // A missing "cardNum" extra clears the field, which also fires the watchers and disables
        // the next button.
        if (TextUtils.isEmpty(cardNumStr)) {
            cardNumberEdit.setText("");
        } else {
            cardNumberEdit.setText(cardNumStr);
        }

        bizType = getIntent().getStringExtra("bizType");
        // An absent or empty "pageFrom" extra becomes "", so later putExtra calls and the next
        // page never receive null from here.
        pageFrom = !CommonUtils.isNullOrEmpty(getIntent().getStringExtra("pageFrom")) ? getIntent().getStringExtra("pageFrom") : "";
        if (TextUtils.isEmpty(bizType)) {//默认业务类型
            bizType = "01";
        }
        bankCardItem.setBizType(bizType);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int viewId = v.getId();
        if (viewId == R.id.tv_next) {
            // Spaces inserted by the formatter are removed, so "6222 0000 0000 0000" is sent as 16
            // digits.
            cardNumber = cardNumberEdit.getText().toString().replace(" ", "").trim();
            userName = cardNameEdit.getText().toString().trim();
            // The button enables on a non-empty name, but a name of only spaces trims to "" and
            // ends here with a prompt instead of a request.
            if (TextUtils.isEmpty(userName)) {
                showToast(R.string.ppplugin_add_card_username_prompt);
            } else {
                queryCardInfo();
            }
        } else if (viewId == R.id.tv_supportCardList) {
            // The supported-card list is told which page opened it and which business type to
            // list.
            intent.putExtra("pageFrom", ActivityAddBankCardGuide1.class.getSimpleName());
            intent.putExtra("cardType", bizType);
            intent.setClass(this, SupportCardActivity.class);
            startActivity(intent);
        }
    }

    private void queryCardInfo() {
        QueryBankCardInfoAction.Params params = new QueryBankCardInfoAction.Params();
        params.cardNo = cardNumber;
        params.bizType = bizType;

        // Only a success callback is supplied, so a supported card is the sole path that moves on
        // to the next step.
        LoadingRequest request = new LoadingRequest<>(
                params, this, getSynchronizedTag(), new RequestListener<QueryBankCardInfoAction.Response>(){

            @Override
            public void onSuccess(QueryBankCardInfoAction.Response jsonBody) {

                // Only the string "1" counts as supported. Any other value, including null, shows
                // the not-supported toast and leaves the form as it is.
                if ("1".equals(jsonBody.supported)) {

                    bankCardItem.setBankName(jsonBody.bankName);
                    bankCardItem.setBankCode(jsonBody.bankCode);
                    bankCardItem.setBankCardType(jsonBody.bankCardType);
                    bankCardItem.setSupported(jsonBody.supported);
                    bankCardItem.setUserName(userName);
                    bankCardItem.setCardNumber(cardNumber);

                    Intent nextPageIntent = new Intent(ActivityAddBankCardGuide1.this, ActivityAddBankCardGuide2.class);
                    nextPageIntent.putExtra("data", bankCardItem);
                    nextPageIntent.putExtra("pageFrom", pageFrom);
                    // Request code 100 ties this launch to the check in onActivityResult that
                    // closes this page once the chain reports success.
                    startActivityForResult(nextPageIntent, 100);

                } else {
                    showToast(R.string.ppplugin_not_supportcard_prompt);
                }
            }
        });
        RequestLauncher.getInstance().doRequest(request);
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleText = titleBar.getTv_titleText();
        titleText.setText(R.string.title_add_bank_card);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode==RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // A result for request code 1 refills the form from the session and from this page's own
        // intent, which also replaces the card bean with a new one.
        if (requestCode == 1) {
            fillForm();
        }
    }



}
