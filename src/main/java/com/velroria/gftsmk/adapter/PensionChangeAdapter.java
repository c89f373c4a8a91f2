package com.velroria.gftsmk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.PensionChangeBean;

import java.util.List;

/**
 * 养老金调整信息：每条一行
 */
public class PensionChangeAdapter extends BaseQuickAdapter<PensionChangeBean, BaseViewHolder> {

    public PensionChangeAdapter(int layoutResId, List<PensionChangeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PensionChangeBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_grant_name, item.getGrantName());
        holder.setText(R.id.tv_person_num, item.getPersonNum());
        holder.setText(R.id.tv_date, item.getDate());
        holder.setText(R.id.tv_change_money, item.getChangeMoney());
    }
}
