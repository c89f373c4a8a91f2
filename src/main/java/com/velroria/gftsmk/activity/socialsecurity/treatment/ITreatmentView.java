/*
 * Contract the treatment presenter reports to: either a list of records or a failure message.
 */
package com.velroria.gftsmk.activity.socialsecurity.treatment;

import java.util.List;

import com.velroria.gftsmk.base.view.IBaseView;
import com.velroria.gftsmk.data.TreatmentBean;

public interface ITreatmentView extends IBaseView {
    void loadDataSuccess(List<TreatmentBean> data);
    void loadDataFail(String msg);
}
