package com.velroria.gftsmk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;

import java.util.List;

/**
 * 社保首页的业务列表：每行一个名称
 */
public class SocialItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SocialItemAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_item_social, item);
    }
}
