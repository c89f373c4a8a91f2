/*
 * Carries one bank card's display and account data as a mutable bean: bank, card type and number
 * fields, holder and certificate data, business type, status and display text. The bean can move
 * between Android components through a Parcel. The Parcel constructor and writeToParcel form a
 * pair: writeToParcel emits the logoId and detailBgId ints first, then the strings and the
 * defaultSelected int in a fixed order, and the constructor reads them back in exactly that order.
 * CREATOR is what the platform calls to rebuild instances.
 */
package com.chinaums.smk.library.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyBankCardItemBean implements Parcelable {
    private static final long serialVersionUID = 1L;

    /**
     * Both the int and the string forms of the logo and detail background are parcelled, the ints
     * at the very start of the stream and the strings near its end.
     */
    private int logoId;
    private String logo;
    private int detailBgId;
    private String detailBg;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 银行编号
     */
    private String bankCode;
    /**
     * 卡类型名称
     */
    private String cardTypeName;
    /**
     * 银行卡类型
     */
    private String bankCardType;
    /**
     * 卡类型
     */
    private String cardType;
    /**
     * Kept apart from cardNo; each has its own getter, setter and Parcel slot, so setting one
     * never changes the other.
     */
    private String cardNumber;


    private String cardNo;

    /**
     * 支持的支付类型
     */
    private String supported;
    private String cvn2;
    private String cardPhone;
    //用户的卡ID
    private String cardId;
    /**
     * Public, unlike the other fields, so callers can bypass the setters; the Parcel carries these
     * fields either way, certId before certType.
     */
    public String certId;
    public String certType;
    private String cardExpire;
    //社会责任号码
    private String socialNo;
    //企业用户使用
    private String companyId;
    //默认选择
    private int defaultSelected;
    //业务类型
    private String bizType;
    //状态
    private String status;
    /**
     * Parcelled between socialNo and companyId rather than at its declared position, although
     * toString lists it in declaration order.
     */
    private String userName;
    //类型
    private String type;
    //显示内容
    private String content;
    //显示备注
    private String showRemark;

    /**
     * Leaves every string null and every int 0; getBankCode is the only getter that maps null to
     * an empty string.
     */
    public MyBankCardItemBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one side must
     * go at the same position on the other, or every later value shifts into the wrong field.
     */
    protected MyBankCardItemBean(Parcel in) {
        logoId = in.readInt();
        detailBgId = in.readInt();
        bankName = in.readString();
        bankCode = in.readString();
        cardTypeName = in.readString();
        bankCardType = in.readString();
        cardType = in.readString();
        cardNumber = in.readString();
        cardNo = in.readString();
        supported = in.readString();
        cvn2 = in.readString();
        cardPhone = in.readString();
        cardId = in.readString();
        certId = in.readString();
        certType = in.readString();
        cardExpire = in.readString();
        socialNo = in.readString();
        userName = in.readString();
        companyId = in.readString();
        // defaultSelected is the only int after the first two, so its slot sits between companyId
        // and bizType.
        defaultSelected = in.readInt();
        bizType = in.readString();
        status = in.readString();
        type = in.readString();
        content = in.readString();
        // logo and detailBg are read last among the strings, with showRemark after them, even
        // though they are declared near the top.
        logo = in.readString();
        detailBg = in.readString();
        showRemark = in.readString();
    }

    /**
     * The platform calls this to rebuild instances from a Parcel; newArray only allocates an array
     * of the requested size filled with nulls.
     */
    public static final Creator<MyBankCardItemBean> CREATOR = new Creator<MyBankCardItemBean>() {
        @Override
        public MyBankCardItemBean createFromParcel(Parcel in) {
            return new MyBankCardItemBean(in);
        }

        @Override
        public MyBankCardItemBean[] newArray(int size) {
            return new MyBankCardItemBean[size];
        }
    };

    public String getBankCardType() {
        return bankCardType;
    }

    public String getBankCode() {
        // Example: on a bean whose bankCode was never set, this returns "" rather than null, so
        // callers can compare or concatenate it without a null check.
        return bankCode == null ? "" : bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBizType() {
        return bizType;
    }

    public String getCardExpire() {
        return cardExpire;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCertId() {
        return certId;
    }

    public String getCertType() {
        return certType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getContent() {
        return content;
    }

    public String getCvn2() {
        return cvn2;
    }

    public int getDefaultSelected() {
        return defaultSelected;
    }

    public String getDetailBg() {
        return detailBg;
    }

    public int getDetailBgId() {
        return detailBgId;
    }

    public String getLogo() {
        return logo;
    }

    public int getLogoId() {
        return logoId;
    }

    public String getShowRemark() {
        return showRemark;
    }

    public String getSocialNo() {
        return socialNo;
    }

    public String getStatus() {
        return status;
    }

    public String getSupported() {
        return supported;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCardExpire(String cardExpire) {
        this.cardExpire = cardExpire;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCvn2(String cvn2) {
        this.cvn2 = cvn2;
    }

    public void setDefaultSelected(int defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void setDetailBg(String detailBg) {
        this.detailBg = detailBg;
    }

    public void setDetailBgId(int detailBgId) {
        this.detailBgId = detailBgId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public void setShowRemark(String showRemark) {
        this.showRemark = showRemark;
    }

    public void setSocialNo(String socialNo) {
        this.socialNo = socialNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order, which differs from the Parcel order. An unset string
        // prints as 'null' inside the quotes, for example logo='null', and an unset int prints as
        // 0.
        return "MyBankCardItemBean{" +
                "logoId=" + logoId +
                ", logo='" + logo + '\'' +
                ", detailBgId=" + detailBgId +
                ", detailBg='" + detailBg + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", cardTypeName='" + cardTypeName + '\'' +
                ", bankCardType='" + bankCardType + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", supported='" + supported + '\'' +
                ", cvn2='" + cvn2 + '\'' +
                ", cardPhone='" + cardPhone + '\'' +
                ", cardId='" + cardId + '\'' +
                ", certId='" + certId + '\'' +
                ", certType='" + certType + '\'' +
                ", cardExpire='" + cardExpire + '\'' +
                ", socialNo='" + socialNo + '\'' +
                ", companyId='" + companyId + '\'' +
                ", defaultSelected=" + defaultSelected +
                ", bizType='" + bizType + '\'' +
                ", status='" + status + '\'' +
                ", userName='" + userName + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", showRemark='" + showRemark + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints go first; the constructor's opening readInt calls depend on this.
        dest.writeInt(logoId);
        dest.writeInt(detailBgId);
        dest.writeString(bankName);
        dest.writeString(bankCode);
        dest.writeString(cardTypeName);
        dest.writeString(bankCardType);
        dest.writeString(cardType);
        dest.writeString(cardNumber);
        dest.writeString(cardNo);
        dest.writeString(supported);
        dest.writeString(cvn2);
        dest.writeString(cardPhone);
        dest.writeString(cardId);
        dest.writeString(certId);
        dest.writeString(certType);
        dest.writeString(cardExpire);
        dest.writeString(socialNo);
        // userName is written here, between socialNo and companyId, matching the read order in the
        // constructor.
        dest.writeString(userName);
        dest.writeString(companyId);
        dest.writeInt(defaultSelected);
        dest.writeString(bizType);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(logo);
        dest.writeString(detailBg);
        // Appending any new field after showRemark here, and after the last read in the
        // constructor, keeps all earlier slots aligned.
        dest.writeString(showRemark);
    }
}
