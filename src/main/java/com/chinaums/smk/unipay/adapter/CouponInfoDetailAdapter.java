/*
 * Binds push-message coupon details to the same item_couponinfo_detail rows used for order
 * coupons, writing the description and the converted amount.
 */
package com.chinaums.smk.unipay.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chinaums.smk.library.base.CommonAdapter;
import com.chinaums.smk.library.base.ViewHolder;
import com.chinaums.smk.library.utils.MoneyUtils;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.model.PushData;

import java.util.List;

public class CouponInfoDetailAdapter extends CommonAdapter<PushData.CouponInfoDetail> {

    public CouponInfoDetailAdapter(Context context, List<PushData.CouponInfoDetail> list) {
        super(context, list, R.layout.item_couponinfo_detail);
    }

    @Override
    public void convert(ViewHolder holder, PushData.CouponInfoDetail couponInfoDetail, int i) {
        TextView couponName = holder.getView(R.id.tv_coupon_name);
        TextView couponAmount = holder.getView(R.id.tv_coupon_amount);
        couponName.setText(couponInfoDetail.desc);
        // Unlike the order coupon rows, couponAmount here is passed through String.valueOf before
        // moneyTran, so the conversion always receives its text form.
        couponAmount.setText(MoneyUtils.moneyTran(String.valueOf(couponInfoDetail.couponAmount), 1));
    }
}
