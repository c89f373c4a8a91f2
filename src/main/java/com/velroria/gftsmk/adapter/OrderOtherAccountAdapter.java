package com.velroria.gftsmk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.OtherAccountBean;

import java.util.List;

/**
 * 其他账户：绑定的手机号与备注，btnSee 查看其账单
 */
public class OrderOtherAccountAdapter extends BaseQuickAdapter<OtherAccountBean, BaseViewHolder> {

    public OrderOtherAccountAdapter(int layoutResId, List<OtherAccountBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OtherAccountBean item) {
        holder.setText(R.id.tvPhone, item.getUserBindPhone());
        holder.setText(R.id.tvRemark, item.getRemark());
    }
}
