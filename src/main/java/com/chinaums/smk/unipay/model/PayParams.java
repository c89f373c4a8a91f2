/*
 * Parcelable bundle of the fields for one payment: order, card, amounts, coupons, password,
 * location, payee and business type, plus the available pay types. A Parcel holds only a sequence
 * of values without names, so writeToParcel and the Parcel constructor must handle fields in
 * exactly the same order and with matching methods. CREATOR rebuilds instances through that
 * constructor.
 */
package com.chinaums.smk.unipay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.smk.library.net.actions.GetOrderDetailAction;
import com.chinaums.smk.unipay.net.action.ThirdBizQueryOrderDetailAction;

import java.util.ArrayList;
import java.util.List;

public class PayParams implements Parcelable {

    /** 订单号 */
    public String orderNo;

    /** 银行卡id */
    public String cardId;

    /** 卡类型 */
    public String bankCardType;

    /** 证件号码 */
    public String certifId;

    /** 原始订单金额 */
    public String amount;

    /** 原始订单金额 */
    public String oriAmount;

    /** 优惠总金额 */
    public String couponAmount;

    /** 实付金额 */
    public String payAmount;

    /** 优惠卡券列表 */
    public List<GetOrderDetailAction.Response.CouponBean> couponInfo;

    /** 交易附言 */
    public String payerComments;

    /** 支付密码 */
    public String payPwd;

    /** 纬度 */
    public String latitude;

    /** 经度 */
    public String longitude;

    /** 收款方名称（商户名称） */
    public String payeeName;

    /** 业务类型 */
    public String bizType;

    /** 业务子类型 */
    public String bizSubType;

    /** 优惠券类型*/
    public String couponType;
    /** 优惠券编号*/
    public String couponNo;

    public int status;

	/** 商户号 */
	public String mchntNo;
    
	public List<ThirdBizQueryOrderDetailAction.Response.PayTypesBean> payTypes;

    public PayParams() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format. couponInfo is written before payAmount, and couponNo
        // before couponType, which differs from the declaration order, so a new field must be
        // added at the same position in both methods.
        dest.writeString(this.orderNo);
        dest.writeString(this.cardId);
        dest.writeString(this.bankCardType);
        dest.writeString(this.certifId);
        dest.writeString(this.amount);
        dest.writeString(this.oriAmount);
        dest.writeString(this.couponAmount);
        // writeTypedList records the list size, with -1 for null, so createTypedArrayList restores
        // a null list as null.
        dest.writeTypedList(this.couponInfo);
        dest.writeString(this.payAmount);
        dest.writeString(this.payerComments);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.payeeName);
        dest.writeString(this.payPwd);
        dest.writeString(this.bizType);
        dest.writeString(this.bizSubType);
        // A null payTypes is written as -1 and comes back as an empty list, because the
        // constructor always allocates one before readList.
        dest.writeList(this.payTypes);
        dest.writeInt(this.status);
        dest.writeString(this.mchntNo);
        dest.writeString(this.couponNo);
        dest.writeString(this.couponType);
    }

    protected PayParams(Parcel in) {
        this.orderNo = in.readString();
        this.cardId = in.readString();
        this.bankCardType = in.readString();
        this.certifId = in.readString();
        this.amount = in.readString();
        this.oriAmount = in.readString();
        this.couponAmount = in.readString();
        this.couponInfo = in.createTypedArrayList(GetOrderDetailAction.Response.CouponBean.CREATOR);
        this.payAmount = in.readString();
        this.payerComments = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.payeeName = in.readString();
        this.payPwd = in.readString();
        this.bizType = in.readString();
        this.bizSubType = in.readString();
        this.payTypes = new ArrayList<>();
        // The class loader of PayTypesBean is passed so that its entries can be recreated on read.
        in.readList(this.payTypes, ThirdBizQueryOrderDetailAction.Response.PayTypesBean.class.getClassLoader());
        this.status = in.readInt();
        this.mchntNo = in.readString();
        this.couponNo = in.readString();
        this.couponType = in.readString();
    }

    public static final Creator<PayParams> CREATOR = new Creator<PayParams>() {
        @Override
        public PayParams createFromParcel(Parcel source) {
            return new PayParams(source);
        }

        @Override
        public PayParams[] newArray(int size) {
            return new PayParams[size];
        }
    };
}
