/*
 * Binds a payment channel to a pay-card picker row. Logo and name come from the item, and
 * tv_card_state shows the balance and carries the default-selected flag. A coupon description line
 * appears only when one is present, and a cover view is laid over any channel whose isEnable is
 * not 1.
 */
package com.chinaums.smk.unipay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.smk.library.base.CommonAdapter;
import com.chinaums.smk.library.base.ViewHolder;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.model.PayChnlParams;

import java.util.List;

public class PayChannelAdapter extends CommonAdapter<PayChnlParams> {

    public PayChannelAdapter(Context context, List<PayChnlParams> mData) {
        super(context, mData, R.layout.item_activity_select_pay_card);
    }

    @Override
    public void convert(ViewHolder helper, PayChnlParams item, int position) {
        helper.<ImageView>getView(R.id.icon_bank).setImageResource(item.payChnlLogo);
        helper.<TextView>getView(R.id.tv_bank_name).setText(item.payChnlName);

        // A balance such as "100" becomes "￥" followed by moneyTran's result. An empty or null
        // balance leaves the state text empty rather than showing a bare currency sign.
        String balance = !TextUtils.isEmpty(item.balance) ? "￥" + CommonUtils.moneyTran(item.balance, 1) : "";
        helper.<TextView>getView(R.id.tv_card_state).setText(balance);

        TextView describe = helper.getView(R.id.tv_coupon_desc);
        describe.setVisibility(TextUtils.isEmpty(item.couponDesc) ? View.GONE : View.VISIBLE);
        describe.setText(item.couponDesc);

        // show default selected
        helper.getView(R.id.tv_card_state).setSelected(item.defaultSelected == 1);
        // show card available or not
        helper.getView(R.id.view_cover).setVisibility(item.isEnable == 1 ? View.GONE : View.VISIBLE);

        // The flag switches tv_show_noCCb between VISIBLE and GONE, so a hidden notice takes no
        // space.
        if (item.showNoCcb) {
            helper.getView(R.id.tv_show_noCCb).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_show_noCCb).setVisibility(View.GONE);
        }
    }
}
