package com.velroria.gftsmk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.BindCardBean;

import java.util.List;

/**
 * 我的广电卡：绑定的号码
 */
public class GdCardListAdapter extends BaseQuickAdapter<BindCardBean, BaseViewHolder> {

    public GdCardListAdapter(int layoutResId, List<BindCardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BindCardBean item) {
        holder.setText(R.id.tv_gd_card_number, item.getBindMobileNumber());
    }
}
