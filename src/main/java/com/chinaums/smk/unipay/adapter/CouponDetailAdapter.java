/*
 * Lists the coupons of an order detail response, one row per coupon in the shared
 * item_couponinfo_detail layout, with the coupon description as the name and the amount passed
 * through MoneyUtils.moneyTran.
 */
package com.chinaums.smk.unipay.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chinaums.smk.library.base.CommonAdapter;
import com.chinaums.smk.library.base.ViewHolder;
import com.chinaums.smk.library.net.actions.GetOrderDetailAction;
import com.chinaums.smk.library.utils.MoneyUtils;
import com.chinaums.smk.unipay.R;

import java.util.List;

public class CouponDetailAdapter extends CommonAdapter<GetOrderDetailAction.Response.CouponBean> {
    public CouponDetailAdapter(Context context, List<GetOrderDetailAction.Response.CouponBean> mDatas) {
        super(context, mDatas, R.layout.item_couponinfo_detail);
    }

    @Override
    public void convert(ViewHolder helper, GetOrderDetailAction.Response.CouponBean item, int position) {
        TextView couponName = helper.getView(R.id.tv_coupon_name);
        TextView couponAmount = helper.getView(R.id.tv_coupon_amount);
        couponName.setText(item.desc);
        // couponAmount goes to moneyTran as it is, with the same second argument of 1 used by the
        // other adapters' amount conversions.
        couponAmount.setText(MoneyUtils.moneyTran(item.couponAmount, 1));
    }

}
