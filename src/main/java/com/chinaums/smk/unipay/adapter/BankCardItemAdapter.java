/*
 * Binds a bank card bean to one row of the item_bankcard layout. Background and logo come straight
 * from resource ids on the item, the bank name and formatted card number fill text views, and the
 * card type name and not-active markers are chosen from the item's type and status fields. Every
 * view this method touches is assigned in every branch, so the row shows only the current item's
 * values.
 */
package com.chinaums.smk.unipay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.smk.library.base.CommonAdapter;
import com.chinaums.smk.library.base.ViewHolder;
import com.chinaums.smk.library.model.MyBankCardItemBean;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.StringUtils;
import com.chinaums.smk.unipay.R;

import java.util.List;

public class BankCardItemAdapter extends CommonAdapter<MyBankCardItemBean> {

    public BankCardItemAdapter(Context context, List<MyBankCardItemBean> mData) {
        super(context, mData, R.layout.item_bankcard);
    }

    @Override
    public void convert(ViewHolder helper, MyBankCardItemBean item, int position) {
        // The background is set from the item's resource id with no check; a zero id removes the
        // background instead of keeping the previous one.
        int detaiLayoutId = item.getDetailBgId();
        helper.getView(R.id.rl_bg).setBackgroundResource(detaiLayoutId);

        final String bankName = item.getBankName();
        // An empty bank name clears the text view, so a recycled row does not show the
        // previous card's name.
        if (!TextUtils.isEmpty(bankName)) {
            helper.<TextView>getView(R.id.tv_bank_name).setText(bankName);
        } else {
            helper.<TextView>getView(R.id.tv_bank_name).setText("");
        }

        final int logoId = item.getLogoId();
        helper.<ImageView>getView(R.id.iv_card_icon).setImageResource(logoId);

        final String cardNumber = item.getCardNumber();
        // The card number follows the same rule: it is only formatted and set when non-empty,
        // otherwise the text is cleared.
        if (!TextUtils.isEmpty(cardNumber)) {
            String formatCardNum = CommonUtils.formatCardNumber(cardNumber);
            helper.<TextView>getView(R.id.tv_card_number).setText(formatCardNum);
        } else {
            helper.<TextView>getView(R.id.tv_card_number).setText("");
        }

        // The type name shows only when bankCardType is non-empty. With type "" and name "Debit"
        // the text is still cleared, and a set type with an empty name also yields empty text.
        if (StringUtils.isNotEmpty(item.getBankCardType())) {
            helper.<TextView>getView(R.id.tv_cardType).setText(TextUtils.isEmpty(item.getCardTypeName()) ? "" : item.getCardTypeName());
        } else {
            helper.<TextView>getView(R.id.tv_cardType).setText("");
        }


        // Only a status of exactly "1" hides both not-active views; null, "", "0" or any other
        // value shows them.
        if (!TextUtils.isEmpty(item.getStatus()) && item.getStatus().equals("1")) {
            helper.getView(R.id.tv_notactive).setVisibility(View.GONE);
            helper.getView(R.id.iv_notactive).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_notactive).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_notactive).setVisibility(View.VISIBLE);
        }
    }
}
