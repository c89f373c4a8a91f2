/*
 * Builds the contribution-record query for the current person and turns its response into
 * PaymentDetailBean rows for an IPaymentDetailView. loadData maps the view's type to an insurance
 * code kept in insuranceType. loadEndowmentInsurancePayment then nests that code and
 * Constance.personNum inside a context object, wraps it with MapUtils.buildSocietyJsonParam and
 * posts it. The result goes to a PaymentDetailSubscriber holding this presenter. Both callbacks to
 * the view are skipped when mView is null.
 */
package com.velroria.gftsmk.activity.socialsecurity.detail;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.data.Constance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.velroria.gftsmk.base.presenter.BasePresenter;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.data.PaymentDetailBean;
import com.velroria.gftsmk.utils.MapUtils;

public class PaymentDetailPresenter extends BasePresenter<IPaymentDetailView> {
    /**
     * Read when the request is built; it starts at 110 and keeps its last value when loadData gets
     * a type outside 0..2.
     */
    public String insuranceType = "110";

    private void loadEndowmentInsurancePayment(int page) {
        final JSONObject json = new JSONObject();
        json.put("aac001", Constance.personNum);
        json.put("aae140", insuranceType);
        final JSONObject context = new JSONObject();
        context.put("method", "netHallTreatmentQueryFacade");
        context.put("serviceName", "Q2102013Adapter");
        context.put("businessParam", json);
        final JSONObject param = new JSONObject();
        param.put("context", context);
        final JSONObject obj = MapUtils.buildSocietyJsonParam(param, "getQ2102013Adapter");
        HttpManager.getInstance()
                .doPostJson("/bc/society/queryPensionInsuranceFee", obj)
                .to(mView.bindAutoDispose())
                .subscribe(new PaymentDetailSubscriber(this));
    }

    /**
     * Each of these throws: a missing data map or resultData list, a non-numeric amount, or a date
     * shorter than four characters. The catch still delivers the rows built before that point,
     * possibly none.
     */
    public final void buildEndowmentInsurancePaymentData(Map<String, Object> resultData) {
        final List<PaymentDetailBean> list = new ArrayList<>();
        try {
            final List<Map> resultList = (List<Map>) ((Map) resultData.get("data")).get("resultData");
            for (Map map : resultList) {
                PaymentDetailBean bean = new PaymentDetailBean();
                bean.setUnit(map.get("aab004").toString());
                bean.setPaymentBase(map.get("aae180").toString() + "元");
                // Both amounts print through double's toString, so a value of 5 shows as 5.0元;
                // only their sum goes through MapUtils.formatTwo.
                final double company = Double.parseDouble(map.get("aae020").toString());
                final double personal = Double.parseDouble(map.get("aae022").toString());
                bean.setUnitPayment(company + "元");
                bean.setPersonPayment(personal + "元");
                bean.setTransferIntoAccount(map.get("aae023").toString() + "元");
                bean.setPaymentSign("实缴");
                bean.setPaymentMoney(MapUtils.formatTwo(company + personal) + "元");
                final String dateStr = map.get("aae002").toString();
                // The first four characters become the part before 年 and the rest the part before
                // 月, so a six-character value splits four plus two.
                final String y = dateStr.substring(0, 4);
                final String m = dateStr.substring(4);
                bean.setDateString(y + "年" + m + "月");
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mView != null) {
            mView.loadEndowmentInsurancePaymentSuccess(list);
        }
    }

    public void loadDataFail(String errorMsg) {
        if (mView != null) {
            mView.loadDataFail(errorMsg);
        }
    }

    public void loadData(int type, int page) {
        switch (type) {
            case 0:
                insuranceType = "410";
                break;
            case 1:
                insuranceType = "110";
                break;
            case 2:
                insuranceType = "210";
                break;
            default:
                break;
        }
        loadEndowmentInsurancePayment(page);
    }
}
