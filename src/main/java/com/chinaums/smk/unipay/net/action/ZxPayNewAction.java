/*
 * Defines the request and response for the newer credit-card pre-pay call. Compared with
 * ZxPayAction.Params, this request adds a transaction type, user id and name, contract id, and
 * discount and split amounts, and drops the share and fund-purchase fields. It returns the same
 * date and serial pair.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * Desc: 中信 信用卡提额(新)
 */
public class ZxPayNewAction {
    /**
     * As in ZxPayAction, every field is a String, amounts included, and field names match
     * ZxPayInfo so values can be copied one for one.
     */
    public static class Params extends RequestParams {

        /**
         * 交易类型
         */
        public String transType;

        /**
         * 用户cookie里面的Id
         */
        public String userId;

        /**
         * 用户名称
         */
        public String userNm;

        /**
         * 手机应用名 appBid
         */
        public String bussId;

        /**
         * 手机应用密钥 appBid对应的密钥
         */
        public String bussSubId;

        /**
         * 交易日期
         */
        public String transDt;

        /**
         * 交易时间
         */
        public String transTm;

        /**
         * 交易流水号 交易返回信息
         */
        public String memo;

        /**
         * 业务参数
         */
        public String reqReserved;

        /**
         * 交易金额
         */
        public String amount;

        /**
         * 合同标识
         */
        public String contractId;

        /**
         * 分账金额
         */
        public String devideAmt;

        /**
         * 优惠金额
         */
        public String discountAmt;

        /**
         * 账户类型
         */
        public String fundTp;

        /**
         * 交易密码
         */
        public String password;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        /**
         * Targets a different relative path than ZxPayAction on the same base URL, which must end
         * with a slash.
         */
        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.NEW_BASE_URL + "unipay/ws/zh/citic/pre/pay";
        }
    }

    /**
     * Returns the same two fields as ZxPayAction.Response, which feed QueryZxPayAction as
     * oriUserSsn and userTransDt.
     */
    public static class Response extends BaseResponse {

        /**
         * 交易日期	
         */
        public String userTransDt;

        /**
         * 交易流水号	
         */
        public String userSsn;
    }
}
