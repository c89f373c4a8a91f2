package com.velroria.gftsmk.activity.socialsecurity.treatment;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.data.Constance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.MapUtils;
import com.velroria.gftsmk.data.TreatmentBean;

/**
 * Builds and sends the injury-cognizance query, and converts the reply's resultData list into
 * TreatmentBean objects for the view. loadData sends the person number and a fresh random serial,
 * with no area code, and subscribes a TreatmentPresenterCallback built with this presenter.
 * buildEndowmentInsurancePaymentData takes a reply map and walks data.resultData, filling one bean
 * per entry through MapUtils lookups and code-to-text helpers. It always reports loadDataSuccess,
 * even when parsing fails partway through. loadDataFail only forwards a message. Both reporting
 * methods check that a view is still attached.
 */
public class TreatmentPresenter extends BasePresenter<ITreatmentView> {

    public final void buildEndowmentInsurancePaymentData(Map<String, Object> data) {
        List<TreatmentBean> dataList = new ArrayList<>();
        // A null "data" entry, a null resultData or a throwing helper is caught here. The beans
        // built before the failure are still sent as a success. For example, if the third entry
        // fails, two beans are delivered, and if the first fails, an empty list is delivered.
        try {
            Map map = (Map) data.get("data");
            List<Map> resultData = (List<Map>) map.get("resultData");
            String str;
            for (Map n : resultData) {
                TreatmentBean bean = new TreatmentBean();
                // blc640 is read twice, into applyDate here and into applyTime further down.
                bean.setApplyDate(MapUtils.getDateStringForYMD(MapUtils.getMapValue("blc640", n)));
                bean.setName(MapUtils.getMapValue("aac003", n));
                bean.setUnitName(MapUtils.getMapValue("aab004", n));
                bean.setPersonNum(MapUtils.getMapValue("aac001", n));
                bean.setInjuryTime(MapUtils.getDateStringForYMD(MapUtils.getMapValue("alc020", n)));
                bean.setInjuryCognizanceTime(MapUtils.getDateStringForYMD(MapUtils.getMapValue("alc031", n)));
                bean.setInjuryLevel(MapUtils.getInjuryLevel(MapUtils.getMapValue("ala040", n)));
                bean.setNursingLevel(MapUtils.getNursingLevel(MapUtils.getMapValue("alc060", n)));
                bean.setAppraisalTime(MapUtils.getDateStringForYMD(MapUtils.getMapValue("alc034", n)));
                bean.setAppraisalType(MapUtils.getAppraisalType(MapUtils.getMapValue("ala019", n)));
                str = MapUtils.getMapValue("alc021", n);
                bean.setInjuryDegree(MapUtils.getInjuryDegree(str));
                bean.setInjuryPosition(MapUtils.getMapValue("alc022", n));
                bean.setAppraisalPaymentMethod(MapUtils.getAppraisalPaymentMethod(MapUtils.getMapValue("ylc642", n)));
                bean.setCognizanceBasis(MapUtils.getCognizanceBasis(MapUtils.getMapValue("yla010", n)));
                bean.setInjuryType(MapUtils.getInjuryType(MapUtils.getMapValue("ylc401", n)));
                bean.setCognizanceResult(MapUtils.getCognizanceResult(MapUtils.getMapValue("blc641", n)));
                bean.setInjuryPersonType(MapUtils.getInjuryPersonType(MapUtils.getMapValue("blc035", n)));
                bean.setUnitNum(MapUtils.getMapValue("aab001", n));
                // The social security number is passed through MapUtils.desensitizationCode before
                // it is stored.
                bean.setSocietyNum(MapUtils.desensitizationCode(MapUtils.getMapValue("aac002", n)));
                bean.setApplyTime(MapUtils.getDateStringForYMD(MapUtils.getMapValue("blc640", n)));
                bean.setAcceptTime(MapUtils.getDateStringForYMD(MapUtils.getMapValue("alc017", n)));
                bean.setDelayApplySign(MapUtils.getDelayApplySign(MapUtils.getMapValue("ycsqbz", n)));
                bean.setAppraisalBookNum(MapUtils.getMapValue("alc035", n));
                // The appraisal amount is stored as returned, with "元" appended.
                bean.setAppraisalMoney(MapUtils.getMapValue("aae128_labour", n) + "元");
                bean.setIdentityBookNum(MapUtils.getMapValue("alc011", n));
                bean.setProjectNum(MapUtils.getMapValue("blb001", n));
                bean.setOccupationIllness(MapUtils.getOccupationIllness(MapUtils.getMapValue("ala017", n)));
                dataList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view may have detached while the request was running. In that case the result is
        // dropped.
        if (mView != null) {
            mView.loadDataSuccess(dataList);
        }
    }

    /**
     * Forwards a failure message to the view only if a view is still attached.
     */
    public void loadDataFail(String msg) {
        if (mView != null) {
            mView.loadDataFail(msg);
        }
    }

    public void loadData() {
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("aac001", Constance.personNum);
        jsonParam.put("cae099", UUID.randomUUID().toString());

        JSONObject context = new JSONObject();
        context.put("method", "netHallRelationQueryFacade");
        context.put("serviceName", "Q4102080Adapter");
        context.put("businessParam", jsonParam);

        JSONObject requestContext = new JSONObject();
        requestContext.put("context", context);
        JSONObject requestParam = MapUtils.buildSocietyJsonParam(requestContext, "getQ4102080Adapter");
        // mView is used here without a null check, so loadData must only be called while a view is
        // attached.
        HttpManager.getInstance().doPostJson("/bc/society/queryInjuryInsuranceTreatment", requestParam).to(mView.bindAutoDispose())
                .subscribe(new TreatmentPresenterCallback(this));

    }
}
