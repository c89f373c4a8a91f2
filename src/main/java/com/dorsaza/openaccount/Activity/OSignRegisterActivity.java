/*
 * Bank-card variant of agreement creation. It shows the passed name, ID and phone, lets the user
 * enter a card number unless one was passed in, and posts a create-agreement request with the
 * bank-card template. While the screen lives, the shared product code is the bank-card sign type,
 * which onDestroy sets back to the face type, and the contract number from the response is stored
 * under that code. A response with a PDF path moves on to SMS verification.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.request.AgreementFactory;
import com.dorsaza.openaccount.config.ParamKeys;
import com.dorsaza.openaccount.config.StoragePaths;
import com.dorsaza.openaccount.fileutil.CrashHandler;
import com.dorsaza.openaccount.fileutil.UiHelper;

import org.json.JSONObject;

public class OSignRegisterActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private Button nextButton;
    private EditText bankCardEdit;
    private ImageView bankCardDeleteIcon;
    private View bankCardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.osign_activity_register_lowerversion);
        initUi();
    }

    private void initUi() {
        setupToolbar(getString(R.string.activity_register), 0, -1, true, false);
        bindViews();
        setListeners();
        // Set before any request so that onHttpSuccess files the contract number under the
        // bank-card code.
        BaseManager.setProductCode(ParamKeys.bankCardSignTypeValue);
    }

    private void bindViews() {
        nextButton = (Button) findViewById(R.id.iou_register_btn_next);
        bankCardDeleteIcon = (ImageView) findViewById(R.id.iou_register_iv_bankCardDelete);
        bankCardLayout = (View) findViewById(R.id.iou_register_ly_bankCard);
        bankCardEdit = ((EditText) findViewById(R.id.iou_register_ipedt_bankCard));
        ((EditText) findViewById(R.id.iou_register_ipedt_name)).setText(BaseManager.getParamInfo().getRealName());
        ((EditText) findViewById(R.id.iou_register_ipedt_idNumber)).setText(BaseManager.getParamInfo().getCertId());
        ((EditText) findViewById(R.id.iou_register_ipedt_phone)).setText(BaseManager.getParamInfo().getPhone());
        // A card number supplied by the caller is shown and locked; otherwise the field gets a
        // clear button and a focus highlight on its layout.
        if (!BaseManager.getInstance().getParamInfo().getBankCardNo().equals("")) {
            bankCardEdit.setText(BaseManager.getInstance().getParamInfo().getBankCardNo());
            bankCardEdit.setEnabled(false);
        } else {
            UiHelper.bindClearButton(bankCardEdit, bankCardDeleteIcon);
            UiHelper.bindFocusHighlight(this, bankCardEdit, bankCardLayout);
        }
    }

    private void setListeners() {
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iou_common_toolbar_ly_left) {
            finish();
        } else if (v.getId() == R.id.iou_register_btn_next) {
            // Checks run in order: empty text shows the missing-card toast, and fewer than 16
            // characters shows the format toast. For example, a 15-digit entry is rejected and a
            // 16-digit one is submitted.
            if (!bankCardEdit.getText().toString().equals("")) {
                if (bankCardEdit.getText().toString().length() >= 16) {
                    showProgress(getString(R.string.register_loading_checkBlackList));
                    submitBankCard();
                } else {
                    showToast(getString(R.string.register_bankCard_error));
                }
            } else {
                showToast(getString(R.string.register_bankCard_null));
            }
        }
    }

    private void submitBankCard(){
        BaseManager.getInstance().getUserInfo().setCardNo(bankCardEdit.getText().toString());
        // Name, ID and phone come from the shared user info, which the activation screen fills
        // from the call parameters. Only the card number is taken from this field, and the
        // template is the bank-card one.
        postRequest(StoragePaths.primaryPath, AgreementFactory.buildAgreementParams(this,
                BaseManager.getInstance().getUserInfo().getRealName(),
                BaseManager.getInstance().getUserInfo().getCertId(),
                BaseManager.getInstance().getUserInfo().getMobilePhone(),
                BaseManager.getInstance().getUserInfo().getCardNo(),
                BaseManager.getParamInfo().getBankCardTemplateNo()), R.id.http_createAgreement);
    }

    @Override
    protected void onHttpSuccess(int actionId, JSONObject responseJson) {
        if (actionId == R.id.http_createAgreement) {
            hideProgress();
            try {
                // If the contract key is missing, the exception is caught and saved, and the
                // screen stays open with the progress already hidden. Without a PDF path it
                // likewise stays put.
                BaseManager.getInstance().getExtraData().put(BaseManager.getProductCode(), responseJson.getString(ParamKeys.contractNoAltKey));
                if (responseJson.has(ParamKeys.pdfPathKey) && !responseJson.getString(ParamKeys.pdfPathKey).equals("")) {
                    // 获取待签署协议成功
                    BaseManager.getInstance().getAgreementInfo().setAgreementUrl(responseJson.getString(ParamKeys.pdfPathKey));
                    startActivityWithAnimation(new Intent(this, OSignSmsVerifyActivity.class));
                }
            } catch (Exception e) {
                CrashHandler.getInstance().saveCrashReport(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the face sign type so that later requests are filed under it again.
        BaseManager.setProductCode(ParamKeys.faceSignTypeValue);
    }
}
