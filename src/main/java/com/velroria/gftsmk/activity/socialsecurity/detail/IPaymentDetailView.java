/*
 * View callbacks the payment-detail presenter uses to hand back parsed rows or an error message.
 */
package com.velroria.gftsmk.activity.socialsecurity.detail;

import java.util.List;

import com.velroria.gftsmk.base.view.IBaseView;
import com.velroria.gftsmk.data.PaymentDetailBean;

public interface IPaymentDetailView extends IBaseView {
    void loadEndowmentInsurancePaymentSuccess(List<PaymentDetailBean> list);

    void loadDataFail(String errorMsg);
}
