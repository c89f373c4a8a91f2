/*
 * Describes the bill-detail request: Params carries the order number and tells the networking
 * layer both the endpoint and the class to parse the reply into, Response. Response holds the
 * bill's display fields, coupon entries, key-value rows and a list of repayment entries typed as
 * Response itself. CouponBean can travel in a Parcel and ProKeyNoBean through Java serialization.
 */
package com.chinaums.smk.library.net.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.smk.library.net.NetApi;
import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;

import java.io.Serializable;
import java.util.List;

/**
 * 查询账单详情
 */

public class GetOrderDetailAction {
    public static class Params extends RequestParams {
        public String orderNo;

        /**
         * Gives the networking layer the class the reply is converted into, so the reply must
         * match Response's field names.
         */
        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            // Full address is the base URL read when BaseUrl was initialized plus the bill-detail
            // path.
            return NetApi.BaseUrl.BASE_URL + NetApi.BILL_DETAIL;
        }
    }

    public static class Response extends BaseResponse {

        public String title;//标题
        public String userName;//用户账户
        public String subTitle;//子标题
        /**
         * Amounts here are strings, while ThirdBizQueryOrderDetailAction.Response holds them as
         * ints.
         */
        public String originalAmount;//原金额
        public String couponAmount;//优惠金额
        public String payAmount;//支付金额
        public int status;//支付状态
        public String desc;//描述
        public String orderNo;//单号
        public String createTime;//业务受理时间
        public String payWay;//支付方式
        public String payTime;//支付时间
        public String remark;//支付失败时备注
        public String mchntNo;//商户号
        public String mchntName;//商户名称
        public String siteOut;//来源站点（发车站）
        public String siteIn;//目的站点（到站）
        public List<CouponBean> couponInfo;
        public String bizType;
        public String bizSubType;
        public String direction;
        public String bizTypeName;
        public String bizSubTypeName;
        public String statusName;
        public String mchntOrderNo;
        public String proDesc;
        public String invoiceAmount;
        public String orderTime;

        public List<ProKeyNoBean> keyNo;
        /**
         * Nested entries reuse this same type, so each repayment entry can itself hold further
         * repayDetail entries.
         */
        public List<Response> repayDetail;

        public static final class CouponBean implements Parcelable {
            public String desc;//优惠券描述
            public String couponAmount;//优惠金额

            public CouponBean() {
            }

            /**
             * Reads fields in the order writeToParcel writes them, desc then couponAmount;
             * changing one order without the other swaps the values.
             */
            protected CouponBean(Parcel in) {
                desc = in.readString();
                couponAmount = in.readString();
            }

            /**
             * Android looks up this static field by name to rebuild CouponBean objects from a
             * Parcel.
             */
            public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
                @Override
                public CouponBean createFromParcel(Parcel in) {
                    return new CouponBean(in);
                }

                @Override
                public CouponBean[] newArray(int size) {
                    return new CouponBean[size];
                }
            };

            @Override
            public int describeContents() {
                // Zero because the object holds only strings and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(desc);
                dest.writeString(couponAmount);
            }
        }


        /**
         * Row of a name-value list; style selects one of the three STYLE constants.
         */
        public static class ProKeyNoBean implements Serializable {
            public static final int STYLE_NORMAL = 0;
            public static final int STYLE_WITH_LINE = 1;
            public static final int STYLE_RED_TEXT = 2;
            public String proName;
            public String proValue;
            public String proKey;
            /**
             * Stays STYLE_NORMAL when the reply gives no style.
             */
            public int style = STYLE_NORMAL;
        }


    }

}
