/*
 * Shows order detail responses through BillListAdapter's row binding. setData wraps each response
 * as a type-0 PinnedItem, replaces the item list and requests a redraw; onBindExtra then restyles
 * each type-0 row after the base class has bound it. The adapter holds an empty list until setData
 * is called.
 */
package com.chinaums.smk.unipay.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.unipay.model.PinnedItem;
import com.chinaums.smk.unipay.net.action.GetOrderDetailAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PinnedOrderAdapter extends BillListAdapter {


    public PinnedOrderAdapter(Activity mContext) {
        super(mContext, new ArrayList<>());

    }

    /**
     * Each order becomes a PinnedItem of type 0, the only type onBindExtra restyles. The list must
     * not be null, because the for-each loop dereferences it.
     */
    private List<PinnedItem> toPinnedItems(List<GetOrderDetailAction.Response> orders) {

        List<PinnedItem> pinnedItems = new ArrayList<>();
        for (GetOrderDetailAction.Response data : orders) {
            pinnedItems.add(new PinnedItem(0, data));
        }
        return pinnedItems;
    }

    @Override
    protected void onBindExtra(ItemViewHolder holder, int position) {

        // The base binding runs first, so the sizes, texts and visibility set below override
        // whatever it wrote.
        super.onBindExtra(holder, position);
        if (Objects.equals(getItem(position).type, 0)) {
            GetOrderDetailAction.Response item = (GetOrderDetailAction.Response) getItem(position).getItemData();
            holder.businessName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.originalPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.icon.setVisibility(View.GONE);
            holder.dayText.setText(CommonUtils.formatCreateTime(item.payTime));
            holder.businessName.setText(item.bizSubTypeName);
            holder.timeText.setText(item.desc);

            // 账单列表金额只显示实付，为空则不显示金额
            holder.amountText.setText(!TextUtils.isEmpty(item.payAmount) ? CommonUtils.moneyTran(item.payAmount, 1) : "");

            // 列表只有一条且有优惠信息时显示原价
            if (getCount() == 1 && !TextUtils.isEmpty(item.originalAmount)
                    && item.couponInfo != null && item.couponInfo.size() > 0) {
                // Example: a list of one order with originalAmount "120" and one coupon shows the
                // original price. The same order in a list of two, or with an empty couponInfo,
                // hides it.
                holder.originalPriceText.setVisibility(View.VISIBLE);
                holder.originalPriceText.setText(CommonUtils.moneyTran(item.originalAmount, 1));
            } else {
                holder.originalPriceText.setVisibility(View.GONE);
            }
        }
    }

    public void setData(List<GetOrderDetailAction.Response> data) {

        // items is replaced rather than appended to, so each call drops the previous orders.
        items = toPinnedItems(data);
        notifyDataSetChanged();
    }
}
