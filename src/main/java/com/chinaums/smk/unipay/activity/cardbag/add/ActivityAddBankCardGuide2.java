/*
 * Second step of adding a bank card. It receives the card bean from the previous page and collects
 * the reserved phone number and the agreement consent. For cards whose type is "1", it also
 * collects the CVN2 and a month-year expiry, then forwards the enriched bean to
 * ActivityAddBankCardGuide3. Edits to the watched fields and changes to the agreement checkbox
 * re-run validateInput without prompts to enable or disable the next button. A bottom popup date
 * picker with its day column hidden fills the expiry in MMyy form, and a RESULT_OK from the third
 * step is passed back so the pages close in turn.
 */
package com.chinaums.smk.unipay.activity.cardbag.add;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.LogUtils;
import com.chinaums.smk.library.utils.PhoneNumberTextWatcher;
import com.chinaums.smk.library.view.ClearEditText;
import com.chinaums.smk.library.view.NoDoubleClickButton;
import com.chinaums.smk.library.view.XMDialog;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.activity.cardbag.UiPayHelpActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加银行卡信息填写（CVN2、有效期、预留手机号），完成后进入ActivityAddBankCardGuide3页面。
 */
public class ActivityAddBankCardGuide2 extends BaseActivity implements View.OnClickListener {

    private NoDoubleClickButton nextButton;
    private LinearLayout cvn2Layout;
    private LinearLayout expiryLayout;
    private TextView cardTypeText;
    private ClearEditText certEdit;
    private ClearEditText cvn2Edit;
    private ClearEditText expiryEdit;
    private ClearEditText phoneEdit;
    private CheckBox agreementCheck;
    private MyBankCardItemBean bankCardItem;
    private String pageFrom;
    /**
     * Snapshot of the three inputs taken in onClick just before goNext copies them into the bean;
     * each is "" when its field is empty.
     */
    private String cvn2Value;
    private String expiryValue;
    private String phoneValue;
    private Dialog cvn2TipDialog;
    private Dialog expiryTipDialog;
    /**
     * Created anew on every showDatePopup call; the confirm and cancel handlers dismiss whichever
     * popup is current.
     */
    private PopupWindow datePopup;
    /**
     * baseDate is the month the picker opens on, always pinned to day 1 by setBaseDate.
     * selectedDate tracks the picker while the popup is open.
     */
    private Calendar baseDate;
    private Calendar selectedDate;
    /**
     * Card type from the bean: "1" selects the credit-card path with CVN2 and expiry, any other
     * non-null value the debit path, and null closes the page.
     */
    private String cardType;
    private String bankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_bank_card_guide2, null);
        // readIntentData must run before initViews, because initViews reads pageFrom and cardType.
        readIntentData();
        initViews();
        // bindListeners wires the listeners and may finish the page when cardType is null.
        bindListeners();
    }

    private void readIntentData() {
        // Assumes the "data" extra is present; the bean's card type and bank name are read right
        // after.
        bankCardItem = getIntent().getParcelableExtra("data");
        pageFrom = CommonUtils.isNullOrEmpty(getIntent().getStringExtra("pageFrom")) ? "" : getIntent().getStringExtra("pageFrom");
        cardType = bankCardItem.getBankCardType();
        bankName = bankCardItem.getBankName();
        // The picker starts at the current month; setBaseDate moves the given calendar to the 1st
        // of that month.
        setBaseDate(Calendar.getInstance());
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);

        expiryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePopup();
            }
        });
        // The phone watcher formats the number and then re-runs validation without prompts on
        // every change.
        phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(phoneEdit) {

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton(false);
            }
        });
        agreementCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementChecked(buttonView, isChecked));

        // Returning here skips the final updateNextButton, since validateInput calls equals on
        // cardType and needs it non-null.
        if (cardType == null) {
            showToast(R.string.unknow_card_type);
            finish();
            return;
        } else if (cardType.equals("1")) {
            // Only credit cards watch CVN2 and expiry; for debit cards validateInput skips those
            // fields entirely.
            cvn2Edit.addTextChangedListener(inputWatcher);
            expiryEdit.addTextChangedListener(inputWatcher);
            cardTypeText.setText(bankName + getResources().getString(R.string.ppplugin_add_card_supportcard_credit));//信用卡
        } else {
            cardTypeText.setText(bankName + getResources().getString(R.string.ppplugin_add_card_supportcard_debit));//储蓄卡
        }

        // Sets the initial button state, which is disabled until every required input is valid.
        updateNextButton(false);
    }

    /**
     * Shared watcher for the CVN2 and expiry fields; any edit re-checks all inputs without showing
     * prompts.
     */
    TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton(false);
        }
    };

    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        updateNextButton(false);
    }

    private void initViews() {
        enableTitleBar();
        cardTypeText = (TextView) findViewById(R.id.check_card_type);
        certEdit = (ClearEditText) findViewById(R.id.check_card_cert);
        cvn2Edit = (ClearEditText) findViewById(R.id.check_card_cvn2);
        expiryEdit = (ClearEditText) findViewById(R.id.check_card_date);
        phoneEdit = (ClearEditText) findViewById(R.id.check_card_mobile);

        cvn2Layout = (LinearLayout) findViewById(R.id.layout_dai0);
        expiryLayout = (LinearLayout) findViewById(R.id.layout_dai);

        nextButton = (NoDoubleClickButton) findViewById(R.id.btn_next);
        agreementCheck = (CheckBox) findViewById(R.id.cb_accept_agreement);
        findViewById(R.id.img_cvn2_tip).setOnClickListener(this);
        findViewById(R.id.img_date_tip).setOnClickListener(this);

        initAgreementText();

        // pageFrom is never null here (readIntentData defaults it to ""), so the switch on a String cannot
        // throw. An unknown value keeps the layout's title.
        switch (pageFrom) {
            case "add_bank_card":
                titleBar.getTv_titleText().setText(getString(R.string.title_add_bank_card));
                break;
            case "active_bank_card":
                titleBar.getTv_titleText().setText(getString(R.string.title_bank_card_active));
                break;
            case "update_bank_card":
                titleBar.getTv_titleText().setText(getString(R.string.title_bank_card_info_update));
                break;
        }

        // The certificate number comes from the session in masked form and is only displayed here.
        certEdit.setText(SessionManager.getInstance().getUserInfo().certifIdFuzzy);
        // TextUtils.equals tolerates a null cardType, so this runs even when bindListeners will close the page
        // afterwards.
        cvn2Layout.setVisibility(TextUtils.equals(cardType, "1") ? View.VISIBLE : View.GONE);
        expiryLayout.setVisibility(TextUtils.equals(cardType, "1") ? View.VISIBLE : View.GONE);

    }

    protected void initAgreementText() {
        TextView textView = (TextView) findViewById(R.id.tv_agreement);

        // Span styling uses linkColor, and normalColor is unused in this method.
        int linkColor = getResources().getColor(R.color.blue_app);
        int normalColor = getResources().getColor(R.color.gray_9ba9a9);
        SpannableStringBuilder builder = new SpannableStringBuilder("已阅读并同意《青禾通行证快捷支付用户服务协议》、《隐私政策》");
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ActivityAddBankCardGuide2.this, UiPayHelpActivity.class);
                intent.putExtra("helpCode", 100);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ActivityAddBankCardGuide2.this, UiPayHelpActivity.class);
                intent.putExtra("helpCode", 101);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };

        //链接
        builder.setSpan(service, 6, "已阅读并同意《青禾通行证快捷支付用户服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacy, 24, "已阅读并同意《青禾通行证快捷支付用户服务协议》、《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the ClickableSpans react to taps; without it the spans only
        // draw.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one goNext uses. A RESULT_OK from the third step is relayed so
        // ActivityAddBankCardGuide1 also finishes.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // Spaces added by the phone formatter are stripped, and an empty field yields ""
            // rather than a null read.
            phoneValue = TextUtils.isEmpty(phoneEdit.getText()) ? "" : phoneEdit.getText().toString().replace(" ", "").trim();
            cvn2Value = TextUtils.isEmpty(cvn2Edit.getText()) ? "" : cvn2Edit.getText().toString();
            expiryValue = TextUtils.isEmpty(expiryEdit.getText()) ? "" : expiryEdit.getText().toString();
            goNext();
        } else if (v.getId() == R.id.img_cvn2_tip) {
            showCvn2Tip();
        } else if (v.getId() == R.id.img_date_tip) {
            showExpiryTip();
        }
    }

    private void showCvn2Tip() {
        // The dialog is built once on first use and reused afterwards; the isShowing check stops a
        // second show while it is up.
        if (cvn2TipDialog == null) {
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = getResources().getDimensionPixelSize(R.dimen.public_space_value_36);
            layoutParams.setMargins(padding, padding, padding, padding);
            ImageView view = new ImageView(this);
            layout.addView(view,layoutParams);
            view.setImageResource(R.drawable.image_cvn2_tip);
            cvn2TipDialog = new XMDialog.Builder(this).injcetLayout(layout,null).build();
        }
        if (!cvn2TipDialog.isShowing()) {
            cvn2TipDialog.show();
        }
    }


    private void showExpiryTip() {
        if (expiryTipDialog == null) {
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = getResources().getDimensionPixelSize(R.dimen.public_space_value_36);
            layoutParams.setMargins(padding, padding, padding, padding);
            ImageView view = new ImageView(this);
            layout.addView(view,layoutParams);
            view.setImageResource(R.drawable.img_card_avalible_date);
            expiryTipDialog = new XMDialog.Builder(this).injcetLayout(layout,null).build();
        }
        if (!expiryTipDialog.isShowing()) {
            expiryTipDialog.show();
        }
    }

    private void showDatePopup() {
        // The picker opens on the 1st of baseDate's month, which is the last confirmed month or
        // the current month at first.
        selectedDate = Calendar.getInstance();
        selectedDate.set(baseDate.get(Calendar.YEAR), baseDate.get(Calendar.MONTH), 1);
        View content = LayoutInflater.from(this).inflate(R.layout.pop_time_select_one, null);
        TextView cancel = (TextView) content.findViewById(R.id.tv_select_cancel);
        TextView confirm = (TextView) content.findViewById(R.id.tv_select_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopup.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopup.dismiss();
                setBaseDate(selectedDate);
                // MMyy gives four digits, for example March of a year ending in 27 becomes "0327",
                // which is the length validateInput requires.
                expiryEdit.setText(new SimpleDateFormat("MMyy").format(selectedDate.getTime()));
            }
        });
        DatePicker datePicker = (DatePicker) content.findViewById(R.id.dpPicker1);
        // The range runs from January of this year to December ten years on, keeping today's day
        // and time. If today is the 15th of June in year Y, the minimum is one second before the
        // 15th of January of Y and the maximum is the 15th of December of Y+10.
        Date minDate = new Date();
        minDate.setMonth(0);
        datePicker.setMinDate(minDate.getTime() - 1000);
        minDate.setYear(minDate.getYear()+10);
        minDate.setMonth(11);
        datePicker.setMaxDate(minDate.getTime());
        // Only the day-of-month callback updates selectedDate. Because the day column is hidden,
        // the confirmed value changes by year and month alone.
        datePicker.init(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                selectedDate.set(year, monthOfYear, dayOfMonth);
            }
        });
        hideDayField(datePicker);
        datePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        datePopup.setFocusable(true);
        // A background drawable is set together with outside touch so that a tap outside the popup
        // dismisses it.
        datePopup.setBackgroundDrawable(new BitmapDrawable());
        datePopup.setOutsideTouchable(true);
        datePopup.setTouchable(true);
        datePopup.setAnimationStyle(R.style.popupAnimation);
        datePopup.showAtLocation(content, Gravity.BOTTOM, 0, 0);
        // The window is dimmed while the popup shows; the dismiss listener restores full opacity
        // whether the user cancels, confirms or taps outside.
        ActivityAddBankCardGuide2.this.setWindowAlpha(0.6f);
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ActivityAddBankCardGuide2.this.setWindowAlpha(1f);
            }
        });
    }

    /**
     * Keeps the given calendar itself, not a copy, and moves it to day 1 of its month.
     */
    private void setBaseDate(Calendar baseDate) {
        this.baseDate = baseDate;
        this.baseDate.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * onClick never calls this method, and every caller passes false, so validation here only sets
     * the enabled state and shows no toast.
     */
    private void updateNextButton(boolean showPrompt) {
        nextButton.setEnabled(validateInput(showPrompt));
    }

    /**
     * Checks run in a fixed order and the first failure decides both the result and the one prompt
     * shown. For credit cards the order is expiry length 4, then CVN2 length 3, then phone number,
     * then agreement.
     */
    private boolean validateInput(boolean showPrompt) {
        if (cardType.equals("1")) {
            // The expiry is trimmed before its length check, but the CVN2 is not, so a trailing
            // space would change the CVN2 length count.
            if(expiryEdit.getText().toString().trim().length() != 4) {
                showPromptIf(R.string.ppplugin_validtime_empty_prompt, showPrompt);
                return false;
            }
            if (cvn2Edit.getText().toString().length() != 3) {
                showPromptIf(R.string.ppplugin_cvn2_length_error_prompt, showPrompt);
                return false;
            }
        }
        if (!CommonUtils.isPhoneNum(phoneEdit.getText().toString().replace(" ", "").trim())) {
            showPromptIf(R.string.ppplugin_cardphonenum_error_prompt, showPrompt);
            return false;
        }
        if (!agreementCheck.isChecked()) {
            showPromptIf(R.string.ppplugin_notcheck_protocal_prompt, showPrompt);
            return false;
        }

        return true;
    }

    private void showPromptIf(int resId, boolean showPrompt) {
        if (showPrompt) {
            showToast(resId);
        }
    }

    /*
     * hidden the day field of the date picker.
     * 隐藏DatePicker的日Field
     */
    private void hideDayField(DatePicker picker){
        try {
            // On Lollipop and later, the platform's "day" view id is looked up and the matching
            // child is hidden. A zero id or a missing view leaves the picker unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Android 5.0及以上：按系统id查找day区域并隐藏
                int mDaySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (mDaySpinnerId != 0) {
                    View daySpinner = picker.findViewById(mDaySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                //Android 5.0以下：通过反射查找day区域
                Field[] datePickerfFields=picker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName())
                            || "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPickerObj=new Object();
                        try {
                            dayPickerObj = datePickerField.get(picker);
                        } catch (IllegalAccessException | IllegalArgumentException ex) {
                            LogUtils.e(ex);
                        }
                        View dayPicker = (View)dayPickerObj;
                        dayPicker.setVisibility(View.GONE);
                    }
                }
            }

        }catch(Exception ex){
            LogUtils.e(ex);
        }
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 进入ActivityAddBankCardGuide3页面
     */
    private void goNext() {
        // CVN2 and expiry are stored only for type "1" cards, so a debit card's bean keeps
        // whatever it held before.
        if(TextUtils.equals(cardType, "1")){
            bankCardItem.setCvn2(cvn2Value);
            bankCardItem.setCardExpire(expiryValue);
        }
        bankCardItem.setCardPhone(phoneValue);

        // This page's own incoming intent is reused, so extras from the previous page travel on,
        // with "data" replaced by the updated bean and "pageFrom" rewritten.
        Intent intent = getIntent();
        intent.setClass(this, ActivityAddBankCardGuide3.class);
        intent.putExtra("data", bankCardItem);
        intent.putExtra("pageFrom", pageFrom);
        startActivityForResult(intent, 1);
    }
}
