/*
 * Defines the request and response for the credit-card payment call. Params carries the
 * transaction date, time, amount, account type, password, app credentials and up to two share
 * recipients plus fund-purchase fields. Its overrides name the response type and endpoint.
 * Response returns the transaction date and serial.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * Desc: 中信 信用卡提额
 */
public class ZxPayAction {
    /**
     * Every field, amounts included, is a String, so values are sent as formatted by the caller.
     * Most names match fields of ZxPayInfo, from which callers can copy them. The pSelfFlag
     * comment gives A for splitting and D for no split.
     */
    public static class Params extends RequestParams {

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
         * 用户cookie里面的Id
         */
        public String gftUserId;

        /**
         * 交易金额
         */
        public String transAmt;

        /**
         * 账户类型
         */
        public String fundTp;

        /**
         * 资金用途
         */
        public String fundsPurpose;

        /**
         * 交易密码
         */
        public String password;

        /**
         * 手机应用名 appBid
         */
        public String bussId;

        /**
         * 手机应用密钥 appBid对应的密钥
         */
        public String bussSubId;

        /**
         * 通知地址
         */
        public String notifyUrl;

        /**
         * 提额交易的额度
         */
        public String userShareAmt1;

        /**
         * 提额交易的银行预留号
         */
        public String userShareId1;

        /**
         * 提额交易的姓名
         */
        public String userShareNm1;

        /**
         * 提额交易的额度
         */
        public String userShareAmt2;

        /**
         * 提额交易的银行预留号
         */
        public String userShareId2;

        /**
         * 提额交易的姓名
         */
        public String userShareNm2;

        /**
         * 分账指令 A表示分账，D表示不分帐
         */
        public String pSelfFlag;

        /**
         * 分账比例 A表示本金额占总金额的百分比
         */
        public String pSelfAmt;

        /**
         * 基金合同标识
         */
        public String userCId;

        /**
         * 基金名称缩写
         */
        public String userCNm;

        /**
         * 购买金额
         */
        public String userCAmt;

        /**
         * 基金合同标识	
         */
        public String userDId;

        /**
         * 基金名称缩写	
         */
        public String userDNm;

        /**
         * Maps the reply onto ZxPayAction.Response.
         */
        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        /**
         * Appends a fixed relative path to NEW_BASE_URL with no separator added.
         */
        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.NEW_BASE_URL + "unipay/ws/zh/citic/real/time/payment";
        }
    }

    /**
     * userSsn and userTransDt are the values QueryZxPayAction.Params expects as oriUserSsn and
     * userTransDt.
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
