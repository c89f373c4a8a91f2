/*
 * Pages through orders, filtered by date range, business type, user and merchant; every parameter,
 * page and pageSize included, is a String. The reply groups orders by month. Each ResultSetBean
 * holds that month's count and total as strings and a list of GetOrderDetailAction.Response items,
 * so list and detail screens share one order model.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

import java.io.Serializable;
import java.util.ArrayList;

public class GetOrderListAction {

    public static class Params extends RequestParams {
        public String pageSize;
        public String page;
        public String createDateFrom;
        public String createDateTo;
        public String bizType;
        public String bizSubType;
        public String userName;
        public String mchntNo;
        public String mchntOrderNo;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.ORDER_LIST;
        }

    }

    public static class Response extends BaseResponse {
        public ArrayList<ResultSetBean> detail;

        public static class ResultSetBean implements Serializable {
            public String month;
            public String count;
            public String totalAmt;
            public ArrayList<GetOrderDetailAction.Response> detail;
        }
    }

}
