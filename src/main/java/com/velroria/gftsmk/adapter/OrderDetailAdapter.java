package com.velroria.gftsmk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.OrderDetailBean;

import java.util.List;

/**
 * 分期账单详情：名称与金额
 */
public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {

    public OrderDetailAdapter(int layoutResId, List<OrderDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OrderDetailBean item) {
        holder.setText(R.id.tv_order_proName, item.getTitle() + item.getDesc());
        holder.setText(R.id.tv_order_proValue, item.getMoney());
    }
}
