package com.chinaums.smk.unipay.adapter.paycenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.smk.library.base.CommonAdapter;
import com.chinaums.smk.library.base.ViewHolder;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.model.PayYsInfo;

import java.util.List;

/**
 * Binds one channel row of the YS pay screen (logo, name, selection), on the same row layout as
 * the pay-center channel list.
 */
public class PayChannelAdapter extends CommonAdapter<PayYsInfo> {

    public PayChannelAdapter(Context context, List<PayYsInfo> mData) {
        super(context, mData, R.layout.item_activity_select_pay_card);
    }

    @Override
    public void convert(ViewHolder helper, PayYsInfo item, int position) {
        helper.<ImageView>getView(R.id.icon_bank).setImageResource(item.payChnlLogo);
        helper.<TextView>getView(R.id.tv_bank_name).setText(item.payChnlName);
        helper.getView(R.id.tv_card_state).setSelected(item.defaultSelected == 1);
        helper.getView(R.id.tv_coupon_desc).setVisibility(View.GONE);
        helper.getView(R.id.view_cover).setVisibility(View.GONE);
        helper.getView(R.id.tv_show_noCCb).setVisibility(item.showNoCcb ? View.VISIBLE : View.GONE);
    }
}
