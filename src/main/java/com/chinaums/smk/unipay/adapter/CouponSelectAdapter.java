/*
 * Fills a coupon picker row by reusing the pay-card row layout. icon_bank holds a coupon icon
 * picked by couponType and tv_bank_name holds the coupon title. tv_card_state is a marker whose
 * visibility follows couponEnable and whose selected flag follows the item's select field.
 */
package com.chinaums.smk.unipay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chinaums.smk.library.base.CommonAdapter;
import com.chinaums.smk.library.base.ViewHolder;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.net.action.QueryDiscountAction;

import java.util.List;

public class CouponSelectAdapter extends CommonAdapter<QueryDiscountAction.Response.YXLMCoupon> {

    public CouponSelectAdapter(Context context, List<QueryDiscountAction.Response.YXLMCoupon> mData) {
        super(context, mData, R.layout.item_activity_select_pay_card);
    }

    @Override
    public void convert(ViewHolder helper, QueryDiscountAction.Response.YXLMCoupon item, int position) {

        // Any couponType other than "00", "01" or "02" clears the icon, so a recycled
        // row does not keep the previous coupon's image.
        switch (item.couponType) {
            // couponType must be non-null, because a switch on a null String throws
            // NullPointerException before any case is tried.
            case "00":
                //优惠券不可用
                helper.<ImageView>getView(R.id.icon_bank).setImageResource(R.drawable.un_used_coupon);
                break;
            case "01":
                //优惠券可用
                helper.<ImageView>getView(R.id.icon_bank).setImageResource(R.drawable.coupon);
                break;
            case "02":
                helper.<ImageView>getView(R.id.icon_bank).setImageResource(R.drawable.red_ticket);
                break;
            default:
                helper.<ImageView>getView(R.id.icon_bank).setImageDrawable(null);
                break;
        }
        TextView tvName = helper.getView(R.id.tv_bank_name);
        tvName.setText(item.couponTitle);

        // couponEnable "1" keeps the marker visible and the title dark blue. Null, "" or "0" makes
        // the marker INVISIBLE, which still keeps its space in the row, and turns the title gray.
        TextView tvState = helper.getView(R.id.tv_card_state);
        // 1-可用
        if (!TextUtils.isEmpty(item.couponEnable) && item.couponEnable.equals("1")) {
            tvState.setVisibility(View.VISIBLE);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.blue_333B66));
        } else {
            tvState.setVisibility(View.INVISIBLE);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_8f9fbf));
        }
        // Selection comes from item.select alone, independent of couponEnable, so a disabled
        // coupon can carry a selected state on its hidden marker.
        helper.getView(R.id.tv_card_state).setSelected(item.select);
    }
}
