/*
 * Binds each bill record to one list row, showing the merchant name, the order time and the
 * amount. The order time arrives as a compact 14-digit stamp in "yyyyMMddHHmmss" form. It is
 * re-printed with dashes, spaces and colons, so a stamp with digits YYYYMMDDhhmmss is shown as
 * YYYY-MM-DD hh:mm:ss.
 */
package com.velroria.gftsmk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.BillVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BillAdapter extends BaseQuickAdapter<BillVO, BaseViewHolder> {
    /**
     * Parses the incoming order time. The second formatter only formats it back out for display,
     * so both patterns must stay in step with the server's format.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public BillAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BillAdapter(int layoutResId, @Nullable List<BillVO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BillVO item) {
        helper.setText(R.id.tv_bill_item_title,item.getMchntName());
        String orderTime = item.getOrderTime();
        Date date;
        // If the time is null or unparsable, the date view is cleared so a recycled row shows no
        // stale date.
        try {
             date = sdf.parse(orderTime);
            helper.setText(R.id.tv_bill_item_date,sdf2.format(date));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.tv_bill_item_date, "");
        }
        // Appending an empty string turns the amount into text, because setText here takes a
        // string.
        helper.setText(R.id.tv_bill_item_num,item.getAmount()+"");
    }
}
