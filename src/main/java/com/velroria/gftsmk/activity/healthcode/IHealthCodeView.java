/*
 * Callbacks through which the presenter hands the raw status result map to the screen.
 */
package com.velroria.gftsmk.activity.healthcode;

import com.velroria.gftsmk.base.view.IBaseView;

import java.util.Map;

public interface IHealthCodeView extends IBaseView {

    void getInfoSuccess(Map<String, Object> result);

    void getInfoFailure(Map<String, Object> result);

}
