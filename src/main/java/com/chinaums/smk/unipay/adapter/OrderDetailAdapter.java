/*
 * Renders the key/value lines of an order detail, one ProKeyNoBean per row. The item's style code
 * decides two independent things: whether a split line is shown and whether the row is drawn in
 * red italics. Both paths set colour, typeface and text again, so nothing carries over from an
 * earlier binding.
 */
package com.chinaums.smk.unipay.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chinaums.smk.library.base.CommonAdapter;
import com.chinaums.smk.library.base.ViewHolder;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.net.action.GetOrderDetailAction;

import java.util.List;

public class OrderDetailAdapter extends CommonAdapter<GetOrderDetailAction.Response.ProKeyNoBean> {

    public OrderDetailAdapter(Context context, List<GetOrderDetailAction.Response.ProKeyNoBean> mDatas) {
        super(context, mDatas, R.layout.item_order_detail);
    }

    @Override
    public void convert(ViewHolder helper, GetOrderDetailAction.Response.ProKeyNoBean item, int position) {

        TextView proName = (TextView) helper.getView(R.id.tv_order_proName);
        TextView proValue = (TextView) helper.getView(R.id.tv_order_proValue);

        // The value text is set once for every style. The style code then works as two flags: 0 is
        // plain, 1 adds the split line only, 2 is red only, 3 is both. Any other value, such as 4,
        // matches neither test and renders plain without a line.
        proValue.setText(item.proValue);
        // style 1 and 3 show a split line above the item
        if (item.style == 1 || item.style == 3) {
            helper.getView(R.id.split_item_order_detail).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.split_item_order_detail).setVisibility(View.GONE);
        }
        // style 2 and 3 are highlighted in red
        if (item.style == 2 || item.style == 3) {
            proName.setTextColor(mContext.getResources().getColor(R.color.red_ff2727));
            proName.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            // Only the highlighted branch appends a trailing space to the name; the plain branch
            // writes it unchanged.
            proName.setText(item.proName + " ");
            proValue.setTextColor(mContext.getResources().getColor(R.color.red_ff2727));
        } else {

            proName.setTextColor(mContext.getResources().getColor(R.color.gray_line_7E899A));
            proName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            proName.setText(item.proName);
            proValue.setTextColor(mContext.getResources().getColor(R.color.black_202732));
        }
    }
}
