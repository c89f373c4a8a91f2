package com.velroria.gftsmk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.PensionTransferBean;

import java.util.List;

/**
 * 养老保险转移信息：每次转移一张卡片
 */
public class PensionTransferAdapter extends BaseQuickAdapter<PensionTransferBean, BaseViewHolder> {

    public PensionTransferAdapter(int layoutResId, List<PensionTransferBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PensionTransferBean item) {
        holder.setText(R.id.tv_number, item.getNumber());
        holder.setText(R.id.tv_transfer_date, item.getTransferDate());
        holder.setText(R.id.tv_into_insurance, item.getIntoInsurance());
        holder.setText(R.id.tv_system_direction, item.getSystemDirection());
        holder.setText(R.id.tv_into_area_code, item.getIntoAreaCode());
        holder.setText(R.id.tv_personal_transfer_money, item.getPersonalTransferMoney());
        holder.setText(R.id.tv_source_from, item.getSourceFrom());
        holder.setText(R.id.tv_confirm_sign, item.getConfirmSign());
        holder.setText(R.id.tv_out_insurance, item.getOutInsurance());
        holder.setText(R.id.tv_unit_payment, item.getUnitPayment());
        holder.setText(R.id.tv_transfer_all_money, item.getTransferAllMoney());
        holder.setText(R.id.tv_out_area_code, item.getOutAreaCode());
    }
}
