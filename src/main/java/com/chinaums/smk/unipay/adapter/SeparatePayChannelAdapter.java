/*
 * Binds a split-payment channel to its own picker row layout. It shows the logo and name, hides
 * the coupon description line in every row, marks the default channel as selected and toggles the
 * showNoCcb notice.
 */
package com.chinaums.smk.unipay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.smk.library.base.CommonAdapter;
import com.chinaums.smk.library.base.ViewHolder;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.model.PaySeparateInfo;

import java.util.List;

public class SeparatePayChannelAdapter extends CommonAdapter<PaySeparateInfo> {

    public SeparatePayChannelAdapter(Context context, List<PaySeparateInfo> mData) {
        super(context, mData, R.layout.item_activity_select_pay_card_separate);
    }

    @Override
    public void convert(ViewHolder helper, PaySeparateInfo item, int position) {
        helper.<ImageView>getView(R.id.icon_bank).setImageResource(item.payChnlLogo);
        helper.<TextView>getView(R.id.tv_bank_name).setText(item.payChnlName);

        TextView describe = helper.getView(R.id.tv_coupon_desc);
        // Unlike PayChannelAdapter, no balance is written to tv_card_state and no cover view is
        // set, so tv_card_state serves only as the selection marker.
        describe.setVisibility(View.GONE);

        // show default selected
        helper.getView(R.id.tv_card_state).setSelected(item.defaultSelected == 1);

        if (item.showNoCcb) {
            helper.getView(R.id.tv_show_noCCb).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_show_noCCb).setVisibility(View.GONE);
        }
    }
}
