/*
 * Shows one bank card passed as the "data" extra and routes the user to activation, an information
 * update or unbinding. initViews fills the card face and, depending on status, shows either the
 * update row or the activate label, making the card background clickable only in the second case.
 * onClick dispatches on view id: the background checks support before opening
 * ActivityAddBankCardGuide2, the title menu leads to unbinding, and the update controls show a tip
 * dialog. Each child screen is started for a result, and any RESULT_OK that comes back closes this
 * page.
 */
package com.chinaums.smk.unipay.activity.cardbag;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chinaums.smk.library.base.AbsLayoutActivity;
import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.DialogUtils;
import com.chinaums.smk.library.utils.SpUtils;
import com.chinaums.smk.library.utils.StringUtils;
import com.chinaums.smk.library.view.XMDialog;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.activity.cardbag.add.ActivityAddBankCardGuide2;
import com.chinaums.smk.unipay.net.action.QueryBankCardInfoAction;

/**
 * 银行卡详情
 */
public class ActivityBankCardDetail extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher, View.OnClickListener {

    /**
     * 银行卡
     */
    protected MyBankCardItemBean bankCard;
    /**
     * Card-face views, assigned by initViews.
     */
    protected View rootView;
    protected ImageView cardIcon;
    protected TextView bankNameView;
    protected TextView cardTypeView;
    protected TextView cardNumberView;
    protected Typeface cardTypeface;

    private void initViews() {
        rootView = findViewById(R.id.rl_bg);
        cardIcon = findViewById(R.id.iv_card_icon);
        bankNameView = findViewById(R.id.tv_bank_name);
        cardTypeView = findViewById(R.id.tv_cardType);
        cardNumberView = findViewById(R.id.tv_card_number);
        findViewById(R.id.tv_bank_info_update).setOnClickListener(this);
        findViewById(R.id.iv_bank_info_update).setOnClickListener(this);
        // Dereferences bankCard directly, so onCreate must read the extra before calling
        // initViews.
        bankNameView.setText(bankCard.getBankName());
        cardNumberView.setTypeface(cardTypeface);
        cardNumberView.setText(CommonUtils.formatCardNumber(bankCard.getCardNumber()));
        // An empty type leaves the label as laid out. "0" shows debit and any other value shows
        // credit.
        if (StringUtils.isNotEmpty(bankCard.getBankCardType()))
            cardTypeView.setText(TextUtils.equals(bankCard.getBankCardType(), "0") ? R.string.bank_card_debit : R.string.bank_card_credit);
        cardIcon.setImageResource(bankCard.getLogoId());
        rootView.setBackgroundResource(bankCard.getDetailBgId());
        LinearLayout llBankCardInfoUpdate = findViewById(R.id.ll_bankcard_detail_bank_card_info_update);
        TextView activate = findViewById(R.id.tv_bankcard_detail_activate);
        String status = bankCard.getStatus();
        // Any status other than "1", including null, counts as not active: the update row is
        // hidden and tapping the card face starts activation through onClick. Status "1" removes
        // that listener, so tapping the card face does nothing.
        if (!"1".equals(status)) {
            llBankCardInfoUpdate.setVisibility(View.GONE);
            activate.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(this);
        } else {
            llBankCardInfoUpdate.setVisibility(View.VISIBLE);
            activate.setVisibility(View.GONE);
            rootView.setOnClickListener(null);
        }
    }

    /**
     * 查询卡信息 检查支持的银行卡
     */
    private void queryBankCardInfo(final MyBankCardItemBean card) {
        // Asks the server whether the card is supported. Only "1" in supported continues, and the
        // returned type overwrites the card's own type so the next screen receives it.
        QueryBankCardInfoAction.Params param = new QueryBankCardInfoAction.Params();
        param.cardId = card.getCardId();
        param.bizType = card.getBizType();
        LoadingRequest request = new LoadingRequest<>(param, this, getSynchronizedTag(), new RequestListener<QueryBankCardInfoAction.Response>() {
            @Override
            public void onSuccess(QueryBankCardInfoAction.Response response) {
                if ("1".equals(response.supported)) {
                    card.setBankCardType(response.bankCardType);
                    Intent intent = new Intent();
                    intent.setClass(ActivityBankCardDetail.this, ActivityAddBankCardGuide2.class);
                    intent.putExtra("data", card);
                    intent.putExtra("pageFrom", "active_bank_card");
                    // Request code 1 is shared with the unbind screen; onActivityResult does not
                    // distinguish them.
                    startActivityForResult(intent, 1);
                } else {
                    showToast(R.string.ppplugin_not_supportcard_prompt);
                }
            }
        });
        RequestLauncher.getInstance().doRequest(request);
    }

    private void goToUpdate(){
        // Opens the same target screen as activation, told apart by the "update_bank_card" source
        // value and request code 2.
        Intent intent = new Intent(ActivityBankCardDetail.this, ActivityAddBankCardGuide2.class);
        intent.putExtra("data", bankCard);
        intent.putExtra("pageFrom", "update_bank_card");
        startActivityForResult(intent, 2);
    }


    /**
     * 解绑还款卡提示框
     */
    private void showUnbindDialog() {
        // One button listener does nothing and the other closes this detail page.
        DialogUtils.showBlueStyleDoubleBtnDialog(this, getString(R.string.unbind_credit_repay_card_tips), getString(R.string.right_now_change), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, false);
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getTv_titleText().setText(getString(R.string.card_detail));
        TextView tv = titleBar.getTv_menuText();
        tv.setText(getString(R.string.hint_unbind));
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        // Clicks on this menu text reach onClick through the R.id.tv_menuText branch.
        tv.setTextColor(getResources().getColor(R.color.blue_1985ff));
        tv.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful child closes the detail page, whatever the request code: activation,
        // update or unbind.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Reachable only for inactive cards, because initViews registers the background listener
        // just for them.
        if (i == R.id.rl_bg) {
            queryBankCardInfo(bankCard);

        } else if (i == R.id.tv_menuText) {
            // 解绑
            // 如果是还款卡，则不允许解绑
            if ("02".equals(bankCard.getBizType())) {
                // A bizType of "02" never reaches the unbind screen; the dialog's only action is
                // to close this page.
                showUnbindDialog();
                // 银行卡解绑都走这里
            } else {
                // The "ActivityBankCardDetail" source value is what ActivityUnbindCardHintDialog
                // checks before it offers the password dialog.
                Intent intent = new Intent(this, ActivityUnbindCardHintDialog.class);
                intent.putExtra("pageFrom", "ActivityBankCardDetail");
                intent.putExtra("data", bankCard);
                startActivityForResult(intent, 1);
            }
        } else if (i == R.id.tv_bank_info_update) {
            // The stored flag makes the tip appear only once. The first confirm saves true and
            // continues, so on later taps this branch goes straight to goToUpdate.
            if (SpUtils.getBoolean(this, "key_bank_info_update_tip", false)) {
                goToUpdate();
            } else {
                new XMDialog.Builder(this)
                        .setMessage(getString(R.string.bank_info_update_tips))
                        .setContentGravity(Gravity.CENTER)
                        .setConfirmText(getString(R.string.i_know))
                        .setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SpUtils.saveBoolean(ActivityBankCardDetail.this, "key_bank_info_update_tip", true);
                                goToUpdate();
                            }
                        })
                        .setCancelable(false)
                        .setConfirmBackground(ContextCompat.getDrawable(this,R.drawable.btn_dialog_xiamen_single))
                        .build()
                        .show();

            }
        } else if (i == R.id.iv_bank_info_update) {
            // The icon shows the same tip and only dismisses it. It neither saves the flag nor
            // opens the update screen.
            new XMDialog.Builder(this)
                    .setMessage(getString(R.string.bank_info_update_tips))
                    .setContentGravity(Gravity.CENTER)
                    .setConfirmText(getString(R.string.i_know))
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .setConfirmBackground(ContextCompat.getDrawable(this,R.drawable.btn_dialog_xiamen_single))
                    .build()
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which needs the card.
        bankCard = getIntent().getParcelableExtra("data");
        setContentLayout(R.layout.activity_bankcard_detail, this);
        initViews();
    }
}
