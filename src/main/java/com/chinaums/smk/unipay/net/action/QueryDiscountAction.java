/*
 * Describes the coupon query. It sends order, card, channel, account type, merchant, amount,
 * location, device and scene, and returns two lists: channel coupon descriptions and coupons of a
 * Parcelable type. That type writes its seven fields to a Parcel and reads them back in the same
 * order, so screens can pass coupons through Intents or Bundles.
 */
package com.chinaums.smk.unipay.net.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.smk.networklib.model.BaseResponse;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.unipay.net.UniPayNetApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取可用优惠
 */
public class QueryDiscountAction {

    static public class Params extends RequestParams {
        public String orderNo;//交易唯一标识码
        public String cardId;//卡bin
        public String payChnl;//支付渠道 - 0701：云信；0702：闪客快付；0703：广发钱包；0704：自有资金
        public String payType;//账户类型 - 1：借计卡；2：信用卡；4：准贷记卡；5：预付费卡；7：余额；9：礼金
        public String mchntNo;//商户号
        /**
         * The amount is text in fen, so 10.50 yuan is sent as "1050".
         */
        public String amount;//交易金额，单位分
        public String latitude;//维度
        public String longitude;//经度
        public String deviceId;//设备ID
        public String payScene;//支付场景

        @Override
        public String getUrl() {
            return UniPayNetApi.BaseUrl.BASE_URL + "pay/query-coupon";
        }

        @Override
        public Class<? extends BaseResponse> getConvertClass() {
            return Response.class;
        }
    }

    static public class Response extends BaseResponse {
        public List<ChnlCoupon> chnlCouponList;
        /**
         * Declared as ArrayList and not List, which is the concrete type that
         * Bundle.putParcelableArrayList accepts for Parcelable elements.
         */
        public ArrayList<YXLMCoupon> yxlmCouponList;

        /**
         * Unlike YXLMCoupon, this type is not Parcelable, so chnlCouponList cannot be put into a
         * Parcel as it stands.
         */
        public static class ChnlCoupon {
            public String couponDesc;
        }

        public static class YXLMCoupon implements Parcelable {
            public String couponType;//券类型 - LM-营销券；FS-服饰权益券；SZ-数字权益券；JB-金币商城券
            public String couponTitle;//券标题
            public String couponNo;//券编号
            public int couponActualAmt;//券包实际金额 折扣券返回折扣率 1-100
            public int couponDiscount;//券优惠金额，折扣券默认为0
            public String couponEnable;//0-可用，1-可不用，2-必须使用
            /**
             * select travels through the Parcel along with the server fields, so a selection made
             * on one screen survives the hand-off.
             */
            public boolean select;

            /**
             * Reads fields in exactly the order writeToParcel writes them: three strings, two
             * ints, one string, then a byte. Adding, removing or reordering a field on one side
             * alone misaligns every later read.
             */
            protected YXLMCoupon(Parcel in) {
                couponType = in.readString();
                couponTitle = in.readString();
                couponNo = in.readString();
                couponActualAmt = in.readInt();
                couponDiscount = in.readInt();
                couponEnable = in.readString();
                // The byte is decoded as non-zero meaning true, matching the 1/0 written below.
                select = in.readByte() != 0;
            }

            /**
             * Leaves every field at its default: null strings, 0 ints and select false.
             */
            public YXLMCoupon() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(couponType);
                dest.writeString(couponTitle);
                dest.writeString(couponNo);
                dest.writeInt(couponActualAmt);
                dest.writeInt(couponDiscount);
                dest.writeString(couponEnable);
                // A boolean is stored as one byte, 1 for true and 0 for false.
                dest.writeByte((byte) (select ? 1 : 0));
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no file descriptors.
                return 0;
            }

            /**
             * Android uses this static CREATOR to rebuild coupons from a Parcel. It must stay
             * public static final and keep this name.
             */
            public static final Creator<YXLMCoupon> CREATOR = new Creator<YXLMCoupon>() {
                @Override
                public YXLMCoupon createFromParcel(Parcel in) {
                    return new YXLMCoupon(in);
                }

                @Override
                public YXLMCoupon[] newArray(int size) {
                    return new YXLMCoupon[size];
                }
            };
        }
    }
}
