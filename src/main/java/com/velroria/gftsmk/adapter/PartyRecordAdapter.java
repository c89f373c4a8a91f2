package com.velroria.gftsmk.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.PartyPayRecord;

import java.util.List;

/**
 * 党费记录：未缴的行可勾选（勾选变化通知 PartyRecordChooseListener），按钮缴费；已缴的行按钮查看详情
 */
public class PartyRecordAdapter extends BaseQuickAdapter<PartyPayRecord, BaseViewHolder> {

    public interface PartyRecordChooseListener {
        void chooseChanged(boolean isAllCheck);
    }

    private PartyRecordChooseListener recordChooseListener;

    public PartyRecordAdapter(int layoutResId, List<PartyPayRecord> data) {
        super(layoutResId, data);
    }

    public void setRecordChooseListener(PartyRecordChooseListener listener) {
        this.recordChooseListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PartyPayRecord item) {
        boolean paid = "1".equals(item.getPayStatus());
        holder.setText(R.id.tv_pay_month, item.getPayMonth() + "党费");
        holder.setText(R.id.tv_pay_money, "￥" + item.getOrderAmount());
        holder.setText(R.id.btn_pay, paid ? "已缴费" : "去缴费");
        CheckBox checkBox = holder.getView(R.id.cb_choose);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(paid ? View.INVISIBLE : View.VISIBLE);
        checkBox.setChecked(!paid && item.isChoose());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setChoose(isChecked);
            if (recordChooseListener != null) {
                recordChooseListener.chooseChanged(isChecked);
            }
        });
    }
}
