/*
 * Binds a bank card bean to a row of the pay-card picker, where cardTypeName also marks two action
 * rows rather than real cards. Action rows show the bank name in gray with the state view hidden.
 * Card rows show formatted card info in blue with the state view visible, and the state view's
 * selected flag follows defaultSelected.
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
import com.chinaums.smk.unipay.R;

import java.util.List;

public class BankCardSelectAdapter extends CommonAdapter<MyBankCardItemBean> {

    public BankCardSelectAdapter(Context context, List<MyBankCardItemBean> mData) {
        super(context, mData, R.layout.item_activity_select_pay_card);
    }

    @Override
    public void convert(ViewHolder helper, MyBankCardItemBean item, int position) {

        final int logoId = item.getLogoId();
        helper.<ImageView>getView(R.id.icon_bank).setImageResource(logoId);

        final TextView textView = helper.getView(R.id.tv_bank_name);
        if ("item_active_bank_card".equals(item.getCardTypeName())
                || "item_add_new_bank_card".equals(item.getCardTypeName())) {
            textView.setText(item.getBankName());
            helper.getView(R.id.tv_card_state).setVisibility(View.GONE);
            textView.setTextColor(mContext.getResources().getColor(R.color.gray_acb2bf));
        } else {
            // An empty or null card number gives empty text without calling formatBankCardInfo,
            // which receives the whole item, not just the number.
            String cardNum = TextUtils.isEmpty(item.getCardNumber()) ? "" : CommonUtils.formatBankCardInfo(item);
            textView.setText(cardNum);
            helper.getView(R.id.tv_card_state).setVisibility(View.VISIBLE);
            textView.setTextColor(mContext.getResources().getColor(R.color.blue_333B66));
        }


        // Only defaultSelected == 1 selects; 0 or 2 clears it. The flag is set on action rows too,
        // where the view is gone.
        boolean isDefaultSelected = item.getDefaultSelected() == 1;
        helper.getView(R.id.tv_card_state).setSelected(isDefaultSelected);
    }
}
