package com.velroria.gftsmk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.PaymentDetailBean;

import java.util.List;

/**
 * 缴费明细：每月一行（单位、缴费基数、单位/个人缴费、划入个人账户、缴费合计、年月）
 */
public class PaymentDetailAdapter extends BaseQuickAdapter<PaymentDetailBean, BaseViewHolder> {

    /**
     * 0：工伤，1：养老，2：失业；只有养老显示划入个人账户
     */
    private final int type;

    public PaymentDetailAdapter(int layoutResId, List<PaymentDetailBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PaymentDetailBean item) {
        holder.setText(R.id.tv_unit, item.getUnit());
        holder.setText(R.id.tv_payment_base, item.getPaymentBase());
        holder.setText(R.id.tv_unit_payment, item.getUnitPayment());
        holder.setText(R.id.tv_person_payment, item.getPersonPayment());
        holder.setText(R.id.tv_transfer_into_account, item.getTransferIntoAccount());
        holder.setText(R.id.tv_payment_sign, item.getPaymentSign());
        holder.setText(R.id.tv_payment_money, item.getPaymentMoney());
        holder.setText(R.id.tv_date_string, item.getDateString());
        holder.setGone(R.id.tv_transfer_into_account, type != 1);
    }
}
