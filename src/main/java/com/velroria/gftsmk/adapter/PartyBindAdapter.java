package com.velroria.gftsmk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.BindMember;

import java.util.List;

/**
 * 代缴人员：姓名、身份证号，btnCheck 查看其党费记录
 */
public class PartyBindAdapter extends BaseQuickAdapter<BindMember, BaseViewHolder> {

    public PartyBindAdapter(int layoutResId, List<BindMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BindMember item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvNumber, item.getNumber());
    }
}
