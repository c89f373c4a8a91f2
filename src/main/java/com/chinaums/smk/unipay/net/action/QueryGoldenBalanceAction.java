/*
 * Describes the balance request for a single card number. It returns holder name, phone, virtual
 * card number and state, the balance and frozen amount, and the parent card's number, balance and
 * frozen amount.
 */
package com.chinaums.smk.unipay.net.action;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

/**
 * 查询余额
 */
public class QueryGoldenBalanceAction {
    static public class Params extends RequestParams {
        public String cardNo;/* 金杜卡号 */

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "user/gdjk/account";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    static public class Response extends BaseResponse {
        public String name;// 姓名
        public String phone;// 手机号
        public String xnCardNo;// 虚拟卡号
        /**
         * The state is a String code, so compare it with "1" and not 1.
         */
        public String xnCardState;//   虚拟卡状态1-正常，2-挂账，3-挂失，4-过期，5-作废，6-注销
        /**
         * These amounts are in yuan, unlike the fen used by QueryGftBalanceAction. Converting
         * "1.23" yuan to fen gives 123, and mixing the two scales gives wrong totals.
         */
        public String balance;// 余额（元）
        public String freezeAmt;// 冻结金额（元）
        public String parentCartNo;// 主卡卡号
        public String parentBalance;// 主卡余额（元）
        public String parentFreezeAmt;// 主卡冻结金额（元）
    }
}
