/*
 * Fetches the health code status with a GET request tied to the view's lifecycle through
 * bindAutoDispose. It passes the raw result map unchanged to the view's success or failure
 * callback.
 */
package com.velroria.gftsmk.activity.healthcode;

import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;

import java.util.Map;

public class HealthCodePresenter extends BasePresenter<IHealthCodeView> {

    public void loadHealthCodeInfo() {
        HttpManager.getInstance().startAsyncGetRequest("/bc/tourCode/data/status")
                .to(mView.bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        // Delivery is skipped if no view is attached by the time the response
                        // arrives.
                        if (mView != null) {
                            mView.getInfoSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Map<String, Object> result) {
                        if (mView != null) {
                            mView.getInfoFailure(result);
                        }
                    }
                });
    }
}
