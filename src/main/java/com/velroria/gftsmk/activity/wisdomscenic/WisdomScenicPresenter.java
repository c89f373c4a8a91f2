/*
 * Builds request parameters for the scenic list and detail screens and posts them through
 * HttpManager. Both methods call the view's showDialog before the request and dismissDialog after
 * either result. They pass only the data text or the message text on to the view.
 */
package com.velroria.gftsmk.activity.wisdomscenic;

import android.text.TextUtils;

import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;

import java.util.HashMap;
import java.util.Map;

public class WisdomScenicPresenter extends BasePresenter<IWisdomScenicView> {
    /**
     * 方法描述 （10条/页）
     * @param keyword 关键字
     * @param current 当前页码，从1开始
     * @param cityAddress 行政编号
     * @param level 景区等级编号
     */
    public void loadWisdomScenicList(String keyword, int current, String cityAddress, String level) {
        Map<String, Object> params = new HashMap<>();
        params.put("current", current);
        params.put("level", level);
        params.put("cityAddress", cityAddress);
        // Page size is fixed at 10; current is the 1-based page number from the caller.
        params.put("pageSize", 10);
        params.put("scenicSpotName", keyword);
        mView.showDialog();
        // The list is sent as form fields.
        HttpManager.getInstance().doPostForm("/admin/travel/list", params)
                .to(mView.bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> str) {
                        // String concatenation turns a missing data value into the text "null",
                        // which is not empty, so the isEmpty check skips only an empty string and
                        // the view can still receive "null".
                        String data = "" + str.get("data");
                        if (!TextUtils.isEmpty(data)) {
                            mView.wisdomScenicSuccess(data);
                        }
                        mView.dismissDialog();
                    }

                    @Override
                    public void onFailure(Map<String, Object> str) {
                        // The same concatenation applies here, so a missing message reaches the
                        // view as "null".
                        String errorMessage = "" + str.get("message");
                        mView.wisdomScenicFailure(errorMessage);
                        mView.dismissDialog();
                    }
                });
    }

    public void loadWisdomScenicDetailData(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        mView.showDialog();
        // Sent as JSON, unlike the list request, with only the id.
        HttpManager.getInstance().doPostJson("/admin/travel/findOne", params)
                .to(mView.bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @Override
                    public void onSuccess(Map<String, Object> str) {
                        String data = "" + str.get("data");
                        if (!TextUtils.isEmpty(data)) {
                            mView.wisdomScenicSuccess(data);
                        }
                        mView.dismissDialog();
                    }

                    @Override
                    public void onFailure(Map<String, Object> str) {
                        String errorMessage = "" + str.get("message");
                        mView.wisdomScenicFailure(errorMessage);
                        mView.dismissDialog();
                    }
                });
    }
}
