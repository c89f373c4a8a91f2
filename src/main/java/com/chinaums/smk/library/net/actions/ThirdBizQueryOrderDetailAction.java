/*
 * Describes the order query: Params carries the order number and names the endpoint and the reply
 * type, Response. Response holds amounts as ints, a single KeyNoBean of terminal and callback
 * addresses, a list of payment-channel entries, and coupon entries that reuse
 * GetOrderDetailAction.Response.CouponBean. PayChnl can be written to and read from a Parcel.
 */
package com.chinaums.smk.library.net.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.smk.library.net.NetApi;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;

import java.util.List;

/**
 * 查询订单信息
 */

public class ThirdBizQueryOrderDetailAction {
    public static class Params extends RequestParams {
        public String orderNo;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            // Tells the networking layer to parse the reply into Response, whose field names must
            // match the reply.
            return Response.class;
        }

        @Override
        public String getUrl() {
            // Built from the base URL captured when BaseUrl was initialized plus the order-query
            // path.
            return NetApi.BaseUrl.BASE_URL + NetApi.QUERY_ORDER_DETAIL_BY_ORDER_NUM;
        }
    }

    public static class Response extends BaseResponse {
        public String billNo;
        public String bizType;
        public String payType;
        public String bizSubType;
        public String userName;
        /**
         * Whole-number amounts, unlike the string amounts in GetOrderDetailAction.Response.
         */
        public int amount;
        public int invoiceAmount;
        public String billType;
        public String medBillNo;
        public String medOrgNo;
        public String cardNo;
        public int originalAmount;
        public int payAmount;
        /**
         * Typed as Object, so the field holds whatever shape the converter produces for it.
         */
        public Object medAmt;
        public Object cashAmt;
        public String medStatus;
        public int status;
        public String billStatus;
        public String cashStatus;
        public String orderNo;//订单号
        public String mchntOrderNo;//商户订单号
        public String mchntNo;//商户号
        public String channel;
        public String mchntBillTime;
        public String createTime;
        public int couponAmount;
        /**
         * Reuses the bill-detail coupon type, so changing CouponBean changes both replies.
         */
        public List<GetOrderDetailAction.Response.CouponBean> couponInfo;
        /**
         * A single object here, while GetOrderDetailAction.Response has a list named keyNo of
         * another type.
         */
        public KeyNoBean keyNo;
        public String mchntName;//订单场景名称
        public String requestContent;
        public String responseContent;

        public boolean success;
        public List<PayChnl> payChnlList;
        public Object resultCode;
        public String payTime;
        public String callbackUrl;//商户回调cbUrl

        public String statusName;
        /**
         * 【医疗缴费】药品配送查询URL
         */
        public String getDrugUrl;

        /**
         * Neither Parcelable nor Serializable, unlike the other nested types in this file and in
         * GetOrderDetailAction.
         */
        public static class KeyNoBean {
            public String sysId;
            public String productId;
            public String termNo;
            public String orgMchnt;
            /**
             * 交易返回的页面URL
             */
            public String showUrl;
            /**
             * 回调(异步通知)地址:后台通知
             */

            public String notifyUrl;
            /**
             * 跳转结果页面
             */
            public String returnUrl;
        }

        public static final class PayChnl implements Parcelable {
            public String payChnl;
            public String couponDesc;

            public PayChnl() {
            }

            /**
             * Reads in the same order writeToParcel writes, payChnl then couponDesc.
             */
            protected PayChnl(Parcel in) {
                payChnl = in.readString();
                couponDesc = in.readString();
            }

            /**
             * Android looks up this static field by name to rebuild PayChnl objects from a Parcel.
             */
            public static final Creator<PayChnl> CREATOR = new Creator<PayChnl>() {
                @Override
                public PayChnl createFromParcel(Parcel in) {
                    return new PayChnl(in);
                }

                @Override
                public PayChnl[] newArray(int size) {
                    return new PayChnl[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(payChnl);
                dest.writeString(couponDesc);
            }
        }

    }

}
