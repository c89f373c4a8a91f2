/*
 * Presenter that builds the society-service requests for a person's base info and enrolment info
 * and posts them through HttpClient, each response going to an observer built with this presenter.
 * setSocialInfo reads a base-info response map, records per-insurance flags and area codes plus
 * several other fields in static Constance state, and then reports an area code to the view. The
 * activity later reads Constance.isPension to decide whether a menu row may open.
 */
package com.velroria.gftsmk.activity.socialsecurity;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.data.Constance;

import java.util.List;
import java.util.Map;

import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.MapUtils;

public class SocialSecurityPresenter extends BasePresenter<ISocialSecurityView> {

    /**
     * 将参保基本信息存到本地
     */
    public final void setSocialInfo(Map<String, Object> map) {
        // Expects map.data.resultData to be a list of row maps. A missing or wrongly typed level
        // throws, the exception is caught and printed, and the view is then told of the failure.
        try {
            Constance.personNum = "";
            Constance.isPension = false;
            Constance.isInjury = false;
            Constance.isUnemployment = false;
            Constance.areaCodePension = "";
            Constance.areaCodeInjury = "";
            Constance.areaCodeUnemployment = "";
            Constance.aae011 = "";
            Constance.aaz692 = "";
            Constance.aab034 = "";
            Constance.aab360 = "";
            // Overwritten on every row, so the view gets the last row's aab359, or the initial
            // empty text when the list is empty.
            String areaCode = "";
            Map<String, Object> mapData = (Map<String, Object>) map.get("data");
            List<Map<String, Object>> list = (List<Map<String, Object>>) mapData.get("resultData");
            for (Map<String, Object> listMap : list) {
                String aae140 = MapUtils.getMapValue("aae140", listMap);
                areaCode = MapUtils.getMapValue("aab359", listMap);
                Constance.personNum = MapUtils.getMapValue("aac001", listMap);
                // Rows with aae140 110 and 410 set isPension and isInjury, each with that row's
                // own area code; all flags were cleared above.
                if (aae140.equals("410")) {
                    Constance.isInjury = true;
                    Constance.areaCodeInjury = areaCode;
                }
                if (aae140.equals("110")) {
                    Constance.isPension = true;
                    Constance.areaCodePension = areaCode;
                }
                if (aae140.equals("210")) {
                    Constance.isUnemployment = true;
                    Constance.areaCodeUnemployment = areaCode;
                }
                // These four fields are replaced on every row, so the last row's values are the
                // ones kept.
                Constance.aae011 = MapUtils.getMapValue("aae011", listMap);
                Constance.aaz692 = MapUtils.getMapValue("aaz692", listMap);
                Constance.aab034 = MapUtils.getMapValue("aab034", listMap);
                Constance.aab360 = MapUtils.getMapValue("aab360", listMap);

            }
            mView.loadBaseInfoSuccess(areaCode);
        } catch (Exception e) {
            e.printStackTrace();
            loadBaseInfoFail(e.getMessage());
        }

    }

    public void loadBaseInfoFail(String message) {
        if (mView != null) {
            mView.loadBaseInfoFail(message);
        }
    }

    public void loadBaseInfo(String userIcdCard) {
        // The request nests as context {method, serviceName, businessParam {aac002}} before
        // buildSocietyJsonParam wraps it under the name getHallPersonBaseInfo.
        JSONObject businessParamObj = new JSONObject();
        businessParamObj.put("aac002", userIcdCard);

        JSONObject contextObj = new JSONObject();
        contextObj.put("method", "getHallPersonBaseInfo");
        contextObj.put("serviceName", "getHallPersonBaseInfo");
        contextObj.put("businessParam", businessParamObj);

        JSONObject paramJsonObj = new JSONObject();
        paramJsonObj.put("context", contextObj);
        JSONObject requestParam = MapUtils.buildSocietyJsonParam(paramJsonObj, "getHallPersonBaseInfo");
        LogUtil.i("loadBaseInfo", "请求参数：" + requestParam.toJSONString());
        // The subscription is tied to the view through bindAutoDispose, and BaseInfoObserver is
        // given this presenter to report back through.
        HttpManager.getInstance().doPostJson("/bc/society/queryPersonBasicInfo", requestParam)
                .to(mView.bindAutoDispose())
                .subscribe(new BaseInfoObserver(this));
    }
    public void loadInsuredInfo(Long aac001) {
        JSONObject businessParamObj = new JSONObject();
        // Same nesting as loadBaseInfo, but keyed by the Long aac001, posted to the enrolment-info
        // endpoint and handled by InsuredInfoObserver.
        businessParamObj.put("aac001", aac001);

        JSONObject contextObj = new JSONObject();
        contextObj.put("method", "getHallCommonlyPersonIntegrated");
        contextObj.put("serviceName", "GetHallCommonlyPersonIntegrated");
        contextObj.put("businessParam", businessParamObj);

        JSONObject paramJsonObj = new JSONObject();
        paramJsonObj.put("context", contextObj);
        JSONObject requestParam = MapUtils.buildSocietyJsonParam(paramJsonObj,"getPersonIntegrated");
        LogUtil.i("loadBaseInfo", "请求参数：" + requestParam.toJSONString());
        HttpManager.getInstance().doPostJson("/bc/society/queryPersonEnrollInfo", requestParam)
                .to(mView.bindAutoDispose())
                .subscribe(new InsuredInfoObserver(this));
    }
}
