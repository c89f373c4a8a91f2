package com.velroria.gftsmk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.SocialCardBean;

import java.util.List;

/**
 * 社保卡：每张卡一行
 */
public class SocialCardAdapter extends BaseQuickAdapter<SocialCardBean, BaseViewHolder> {

    public SocialCardAdapter(int layoutResId, List<SocialCardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SocialCardBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_id_card, item.getIdCard());
        holder.setText(R.id.tv_sex, item.getSex());
        holder.setText(R.id.tv_social_card_num, item.getSocialCardNum());
        holder.setText(R.id.tv_phone, item.getPhone());
        holder.setText(R.id.tv_net_code, item.getNetCode());
        holder.setText(R.id.tv_bank_card_num, item.getBankCardNum());
        holder.setText(R.id.tv_bank_account, item.getBankAccount());
        holder.setText(R.id.tv_card_status, item.getCardStatus());
        holder.setText(R.id.tv_card_progress, item.getCardProgress());
        holder.setText(R.id.tv_bank_code, item.getBankCode());
        holder.setText(R.id.tv_bank_name, item.getBankName());
    }
}
