/*
 * User record that BaseActivity.getUserInfo rebuilds from the JSON stored in preferences, and that
 * can also travel in Intents and Bundles as a Parcelable. Fastjson fills it through the public
 * no-argument constructor and the setters. Parceling writes the fourteen fields in one fixed order
 * and reads them back in that same order, through either the protected constructor or
 * readFromParcel. Adding or reordering a field means changing writeToParcel, readFromParcel and
 * the Parcel constructor together; otherwise every later field is read into the wrong place.
 */
package com.velroria.gftsmk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 用户实体
 */

public class UserInfoVO implements Parcelable {
    private String bankCard; // 银行卡号
    /**
     * Numeric level, with realNameLevelName holding its text form; both come from the stored data,
     * and nothing here keeps them in step.
     */
    private int realNameLevel; // 认证等级
    private String mobile; // 手机号
    /**
     * Paired with certifTypeName in the same way; neither is derived from the other in this class.
     */
    private int certifType; // 证件类型
    private String userId; // 用户ID
    /**
     * A primitive, so it stays false when the JSON source lacks the field.
     */
    private boolean enabled; // 用户状态,true正常，false不可用
    private String realName; // 真实姓名
    private String empiId; // 用户唯一标识
    private String lastLoginTime; // 最后登录时间
    private String verify2Time; // 认证时间
    private String realNameLevelName; // 实名等级名称
    private String createTime; // 创建时间
    private String certifTypeName; // 证件类型名称
    private String certifId; // 证件号码

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public int getRealNameLevel() {
        return realNameLevel;
    }

    public void setRealNameLevel(int realNameLevel) {
        this.realNameLevel = realNameLevel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCertifType() {
        return certifType;
    }

    public void setCertifType(int certifType) {
        this.certifType = certifType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmpiId() {
        return empiId;
    }

    public void setEmpiId(String empiId) {
        this.empiId = empiId;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getVerify2Time() {
        return verify2Time;
    }

    public void setVerify2Time(String verify2Time) {
        this.verify2Time = verify2Time;
    }

    public String getRealNameLevelName() {
        return realNameLevelName;
    }

    public void setRealNameLevelName(String realNameLevelName) {
        this.realNameLevelName = realNameLevelName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCertifTypeName() {
        return certifTypeName;
    }

    public void setCertifTypeName(String certifTypeName) {
        this.certifTypeName = certifTypeName;
    }

    public String getCertifId() {
        return certifId;
    }

    public void setCertifId(String certifId) {
        this.certifId = certifId;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for reading: string, int, string, int, string,
        // byte, then eight strings.
        dest.writeString(this.bankCard);
        dest.writeInt(this.realNameLevel);
        dest.writeString(this.mobile);
        dest.writeInt(this.certifType);
        dest.writeString(this.userId);
        // The flag is written as a byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.realName);
        dest.writeString(this.empiId);
        dest.writeString(this.lastLoginTime);
        dest.writeString(this.verify2Time);
        dest.writeString(this.realNameLevelName);
        dest.writeString(this.createTime);
        dest.writeString(this.certifTypeName);
        dest.writeString(this.certifId);
    }

    /**
     * Refills an existing instance from a parcel in the same order as writeToParcel; CREATOR does
     * not call it and uses the protected constructor instead.
     */
    public void readFromParcel(Parcel source) {
        this.bankCard = source.readString();
        this.realNameLevel = source.readInt();
        this.mobile = source.readString();
        this.certifType = source.readInt();
        this.userId = source.readString();
        // Any nonzero byte reads back as true, so the 1 written above restores true and the 0
        // restores false.
        this.enabled = source.readByte() != 0;
        this.realName = source.readString();
        this.empiId = source.readString();
        this.lastLoginTime = source.readString();
        this.verify2Time = source.readString();
        this.realNameLevelName = source.readString();
        this.createTime = source.readString();
        this.certifTypeName = source.readString();
        this.certifId = source.readString();
    }

    /**
     * Public no-argument constructor that JSON parsing can use before it sets the fields through
     * the setters.
     */
    public UserInfoVO() {
    }

    /**
     * Called by CREATOR; it repeats the order of readFromParcel field for field.
     */
    protected UserInfoVO(Parcel in) {
        this.bankCard = in.readString();
        this.realNameLevel = in.readInt();
        this.mobile = in.readString();
        this.certifType = in.readInt();
        this.userId = in.readString();
        this.enabled = in.readByte() != 0;
        this.realName = in.readString();
        this.empiId = in.readString();
        this.lastLoginTime = in.readString();
        this.verify2Time = in.readString();
        this.realNameLevelName = in.readString();
        this.createTime = in.readString();
        this.certifTypeName = in.readString();
        this.certifId = in.readString();
    }

    /**
     * The framework looks up this public static field named CREATOR to rebuild instances from a
     * parcel; newArray supplies typed arrays for parceled lists of users.
     */
    public static final Parcelable.Creator<UserInfoVO> CREATOR = new Parcelable.Creator<UserInfoVO>() {
        @Override
        public UserInfoVO createFromParcel(Parcel source) {
            return new UserInfoVO(source);
        }

        @Override
        public UserInfoVO[] newArray(int size) {
            return new UserInfoVO[size];
        }
    };

    @Override
    public String toString() {
        // Prints all fourteen fields in declaration order, with string values quoted.
        return "UserInfoVO{" +
                "bankCard='" + bankCard + '\'' +
                ", realNameLevel=" + realNameLevel +
                ", mobile='" + mobile + '\'' +
                ", certifType=" + certifType +
                ", userId='" + userId + '\'' +
                ", enabled=" + enabled +
                ", realName='" + realName + '\'' +
                ", empiId='" + empiId + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", verify2Time='" + verify2Time + '\'' +
                ", realNameLevelName='" + realNameLevelName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", certifTypeName='" + certifTypeName + '\'' +
                ", certifId='" + certifId + '\'' +
                '}';
    }
}
