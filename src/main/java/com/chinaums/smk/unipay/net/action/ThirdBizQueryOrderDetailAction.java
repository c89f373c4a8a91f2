/*
 * Describes the query for one order's payment status and details by order number and scene. The
 * reply holds merchant data, times, an int status code, amounts in fen, a list of payment types
 * and coupon details. The payment type writes its four strings to a Parcel and reads them back in
 * the same order, so it can be passed between screens.
 */
package com.chinaums.smk.unipay.net.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

import java.util.List;

/**
 * 查询支付状态和交易详情
 */
public class ThirdBizQueryOrderDetailAction {

    static public class Params extends RequestParams {
        public String orderNo;/* 订单号 */
        public String payScene;/* 支付场景 UPAY_APP */

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "pay/query";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    static public class Response extends BaseResponse {
        public String mchntOrderNo;//商户订单号
        public String mchntNo;//商户号
        public String orderTime;//订单失效时间
        public String createTime;//下单时间
        /**
         * status is an int code, so a missing value reads as 0, which is the same as the
         * initialised-order code.
         */
        public int status;//订单状态：0-订单初始化，2-待支付，3-部分支付，4-支付成功，5-支付中，6-订单交易关闭，7-退款中，8-退款成功，31-用户无权支付，32-金额超限，33-写卡失败，34-券验证失败，35-营销配置存在问题，36-风控拦截
        public String bizSubType;//业务子类型：普通消费：CONSUME、商户代付：AGENTPAY、批扣还款：BATCHPAY、还款：REPAYMENT
        /**
         * The amounts are ints in fen, so the largest value one can hold is 2147483647 fen, about
         * 21.47 million yuan.
         */
        public int amount;//应付金额，单位分
        public int payAmount;//已付金额，单位分
        public int couponAmount;//优惠金额，单位分
        public String userName;//姓名
        public String bizType;//交易业务类型
        public String orderNo;//订单号
        public String mchntName;//商户名称
        public String statusName;//订单状态名称
        public int originalAmount;//原始总金额，单位分
        public List<PayTypesBean> payTypes;//支付类型
        /**
         * KeyNoBean declares no fields, so nothing from the reply's key number is kept.
         */
        public KeyNoBean keyNo;//金币商城订单数字编号
        /**
         * The coupon element type is a nested class of GetOrderDetailAction in the library
         * package, not of this action.
         */
        public List<com.chinaums.smk.library.net.actions.GetOrderDetailAction.Response.CouponBean> couponInfo;//券信息

        public static class PayTypesBean implements Parcelable {
            public String payType;//支付方式
            public String payChnl;//渠道编号
            public String accountNo;//卡号|编号
            public String accountType;//银行卡账户类型：目前只有余额传此参:QBYE：钱包余额，FREEXZCARD：二代无卡

            /**
             * Reads the four strings in the order writeToParcel writes them. Changing the order on
             * one side alone swaps field values.
             */
            protected PayTypesBean(Parcel in) {
                payType = in.readString();
                payChnl = in.readString();
                accountNo = in.readString();
                accountType = in.readString();
            }

            /**
             * Leaves all four fields null.
             */
            public PayTypesBean() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(payType);
                dest.writeString(payChnl);
                dest.writeString(accountNo);
                dest.writeString(accountType);
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no file descriptors.
                return 0;
            }

            /**
             * Android uses this static CREATOR to rebuild instances from a Parcel, so it must stay
             * public static final and keep this name.
             */
            public static final Creator<PayTypesBean> CREATOR = new Creator<PayTypesBean>() {
                @Override
                public PayTypesBean createFromParcel(Parcel in) {
                    return new PayTypesBean(in);
                }

                @Override
                public PayTypesBean[] newArray(int size) {
                    return new PayTypesBean[size];
                }
            };
        }

        public static class KeyNoBean {
        }

    }
}
