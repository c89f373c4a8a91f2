/*
 * Fetches one order by order number from BASE_URL plus ORDER_DETAIL. Response holds merchant,
 * amount, status and display fields, key/value rows and coupon entries. Its repayDetail is a list
 * of further Response objects, so the type nests. GetOrderListAction reuses this Response for each
 * order in a month group. CouponBean implements Parcelable by hand, writing and reading its two
 * strings in one fixed order.
 */
package com.chinaums.smk.unipay.net.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

import java.io.Serializable;
import java.util.List;

public class GetOrderDetailAction {

    public static class Params extends RequestParams {
        public String orderNo;

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + UniPayNetApi.ORDER_DETAIL;
        }

    }

    public static class Response extends BaseResponse {

        public String mchntNo;
        public String mchntName;
        public String mchntOrderNo;
        public String orderNo;
        public String bizType;
        public String bizSubType;
        /**
         * status is an int, but every amount field in this class is a String, so sums or
         * comparisons need parsing first.
         */
        public int status;
        public String orderTime;
        public String amount;
        public String payTime;
        public String userName;
        public String payWay;
        public String direction;
        /**
         * 类型1：1波浪线、2分割线...
         */
        public List<ProKeyNoBean> keyNo;
        public String createTime;
        public String statusName;
        /**
         * 实际付款金额（除掉优惠券、发票金额）
         */
        public String payAmount;
        /**
         * 原始金额(未除掉优惠金额)
         */
        public String originalAmount;
        /**
         * 优惠金额
         */
        public String couponAmount;
        /**
         * 发票金额
         */
        public String invoiceAmount;
        /**
         * 优惠劵信息数组
         */
        public List<CouponBean> couponInfo;
        public String bizTypeName;
        public String bizSubTypeName;
        /**
         * 项目描述(招标子业务)
         */
        public String proDesc;
        /**
         * 站点，借钱业务信息
         */
        public String siteIn;
        /**
         * 借/还标识 => Y：借，N：应还，S：主动还款 <br>
         * 根据此标识显示不同柱子颜色：<br>
         * Y：橙色 <br>
         * N：红色 <br>
         * S：蓝色 <br>
         */
        public String siteOut;

        /**
         * 还款详情
         */
        public List<GetOrderDetailAction.Response> repayDetail;
        /**
         * 收款方名称
         */
        public String title;
        /**
         * 收款方描述
         */
        public String subTitle;
        public String desc;
        /**
         * 付款时备注
         */
        public String remark;

        /**
         * One display row of the order detail. Its style is a plain int that starts at
         * STYLE_NORMAL unless set.
         */
        public static class ProKeyNoBean implements Serializable {
            public String proKey;
            public String proValue;
            public String proName;

            /**
             * 分割线样式 默认无线
             */
            public int style = STYLE_NORMAL;
            /**
             * These are the style values defined here. The style field itself is an int and will
             * hold any other number too.
             */
            public static final int STYLE_NORMAL = 0;
            public static final int STYLE_WITH_LINE = 1;
            public static final int STYLE_RED_TEXT = 2;
        }

        public static final class CouponBean implements Parcelable {
            /**
             * Public no-arg constructor for building a coupon directly, beside the Parcel
             * constructor that CREATOR uses.
             */
            public CouponBean() {
            }

            /**
             * 优惠劵文案描述
             */
            public String desc;
            /**
             * 优惠劵金额（分）
             */
            public String couponAmount;

            /**
             * Reads desc and then couponAmount, the same order writeToParcel writes them. Swapping
             * either side would put each value into the other field.
             */
            protected CouponBean(Parcel in) {
                desc = in.readString();
                couponAmount = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(desc);
                dest.writeString(couponAmount);
            }

            @Override
            public int describeContents() {
                // Returns 0 because the parcel holds only strings and no file descriptors.
                return 0;
            }

            /**
             * Android looks up this field to rebuild coupons from a Parcel, so it must stay public
             * static final and be named exactly CREATOR.
             */
            public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
                @Override
                public CouponBean createFromParcel(Parcel in) {
                    return new CouponBean(in);
                }

                @Override
                public CouponBean[] newArray(int size) {
                    // Array factory used when a list of coupons is unparcelled; its elements start
                    // as null.
                    return new CouponBean[size];
                }
            };
        }
    }

}
