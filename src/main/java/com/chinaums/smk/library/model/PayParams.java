/*
 * Bundles the inputs of a payment in public fields that callers set directly: order number,
 * amounts before and after coupon reduction, payee, pay type and channels, card and certificate
 * data, password, coupon data, location and a status int. The bundle passes between components as
 * a Parcel. The two typed lists, couponInfo and payChnlList, are parcelled through their element
 * types' CREATORs.
 */
package com.chinaums.smk.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.smk.library.net.actions.GetOrderDetailAction;
import com.chinaums.smk.library.net.actions.ThirdBizQueryOrderDetailAction;

import java.util.List;

public class PayParams implements Parcelable {
    public String orderNo;
    public String amount;
    public String oriAmount;
    /**
     * 减免后金额
     */
    public String payAmount;
    public String payerComments;
    public String payeeName;
    /**
     * 支付方式
     */
    public String payType;
    public String bizType;
    public String bizSubType;
    /**
     * 支付渠道
     */
    public List<ThirdBizQueryOrderDetailAction.Response.PayChnl> payChnlList;


    public String mchntNo;

    /**
     * 经纬度
     */
    public String longitude;
    public String latitude;
    /**
     * 卡的唯一识别号
     */
    public String cardId;
    public String bankCardType;
    /**
     * 证件号
     */
    public String certifId;
    /**
     * 支付密码
     */
    public String payPwd;

    /**
     * 优惠券Id
     */
    public String couponNo;
    /**
     * 优惠券类型
     */
    public String couponType;
    /**
     * 减免金额
     */
    public String couponAmount;
    /**
     * 优惠信息
     */
    public List<GetOrderDetailAction.Response.CouponBean> couponInfo;

    public int status;

    /**
     * Leaves every field null and status 0; nothing has to be set before parcelling, since
     * writeString and writeTypedList both accept null.
     */
    public PayParams(){}
    /**
     * Reads in exactly the order writeToParcel writes, which is not the declaration order; for
     * example, cardId follows directly after orderNo.
     */
    protected PayParams(Parcel in) {
        orderNo = in.readString();
        cardId = in.readString();
        bankCardType = in.readString();
        certifId = in.readString();
        amount = in.readString();
        oriAmount = in.readString();
        couponAmount = in.readString();
        // A null couponInfo written by writeTypedList comes back as null, not as an empty list; a
        // non-empty one is rebuilt element by element through CouponBean.CREATOR.
        couponInfo = in.createTypedArrayList(GetOrderDetailAction.Response.CouponBean.CREATOR);
        payAmount = in.readString();
        payerComments = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        payeeName = in.readString();
        payPwd = in.readString();
        bizType = in.readString();
        bizSubType = in.readString();
        payType = in.readString();
        payChnlList = in.createTypedArrayList(ThirdBizQueryOrderDetailAction.Response.PayChnl.CREATOR);
        // status is the only int in the stream and sits between payChnlList and mchntNo.
        status = in.readInt();
        mchntNo = in.readString();
        couponNo = in.readString();
        couponType = in.readString();
    }

    public static final Creator<PayParams> CREATOR = new Creator<PayParams>() {
        @Override
        public PayParams createFromParcel(Parcel in) {
            return new PayParams(in);
        }

        @Override
        public PayParams[] newArray(int size) {
            return new PayParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(cardId);
        dest.writeString(bankCardType);
        dest.writeString(certifId);
        dest.writeString(amount);
        dest.writeString(oriAmount);
        dest.writeString(couponAmount);
        dest.writeTypedList(couponInfo);
        dest.writeString(payAmount);
        dest.writeString(payerComments);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(payeeName);
        dest.writeString(payPwd);
        dest.writeString(bizType);
        dest.writeString(bizSubType);
        dest.writeString(payType);
        dest.writeTypedList(payChnlList);
        dest.writeInt(status);
        dest.writeString(mchntNo);
        dest.writeString(couponNo);
        // New fields go after couponType here and at the end of the constructor, so that earlier
        // slots keep their positions.
        dest.writeString(couponType);
    }
}
