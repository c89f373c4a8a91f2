package com.velroria.gftsmk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.TreatmentBean;

import java.util.List;

/**
 * 工伤认定结论：每条记录一张卡片
 */
public class TreatmentAdapter extends BaseQuickAdapter<TreatmentBean, BaseViewHolder> {

    public TreatmentAdapter(int layoutResId, List<TreatmentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TreatmentBean item) {
        holder.setText(R.id.tv_apply_date, item.getApplyDate());
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_unit_name, item.getUnitName());
        holder.setText(R.id.tv_person_num, item.getPersonNum());
        holder.setText(R.id.tv_injury_time, item.getInjuryTime());
        holder.setText(R.id.tv_injury_cognizance_time, item.getInjuryCognizanceTime());
        holder.setText(R.id.tv_injury_level, item.getInjuryLevel());
        holder.setText(R.id.tv_nursing_level, item.getNursingLevel());
        holder.setText(R.id.tv_appraisal_time, item.getAppraisalTime());
        holder.setText(R.id.tv_appraisal_type, item.getAppraisalType());
        holder.setText(R.id.tv_injury_degree, item.getInjuryDegree());
        holder.setText(R.id.tv_injury_position, item.getInjuryPosition());
        holder.setText(R.id.tv_appraisal_payment_method, item.getAppraisalPaymentMethod());
        holder.setText(R.id.tv_cognizance_basis, item.getCognizanceBasis());
        holder.setText(R.id.tv_injury_type, item.getInjuryType());
        holder.setText(R.id.tv_cognizance_result, item.getCognizanceResult());
        holder.setText(R.id.tv_injury_person_type, item.getInjuryPersonType());
        holder.setText(R.id.tv_unit_num, item.getUnitNum());
        holder.setText(R.id.tv_society_num, item.getSocietyNum());
        holder.setText(R.id.tv_apply_time, item.getApplyTime());
        holder.setText(R.id.tv_accept_time, item.getAcceptTime());
        holder.setText(R.id.tv_delay_apply_sign, item.getDelayApplySign());
        holder.setText(R.id.tv_appraisal_book_num, item.getAppraisalBookNum());
        holder.setText(R.id.tv_appraisal_money, item.getAppraisalMoney());
        holder.setText(R.id.tv_identity_book_num, item.getIdentityBookNum());
        holder.setText(R.id.tv_project_num, item.getProjectNum());
        holder.setText(R.id.tv_occupation_illness, item.getOccupationIllness());
    }
}
