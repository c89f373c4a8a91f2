/*
 * Mutable holder for a user's identity and contact details; BaseManager creates an empty one and
 * exposes it through getUserInfo and setUserInfo. Each getter returns an empty string in place of
 * null, so unset fields read as "", while setters store values unchanged, null included.
 */
package com.dorsaza.openaccount.Entity;

public class UserInfo {
    // real name
    private String realName;
    // Identity number
    private String certId;
    // Bank card number
    private String cardNo;
    // Mobile phone
    private String mobilePhone;
    // Address
    private String famAdr;
    // Gender
    private String gender;
    // User id
    private String userId;
    // Verification code
    private String verifyCode;

    public String getMobilePhone() {
        return mobilePhone == null ? "" : mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getFamAdr() {
        return famAdr == null ? "" : famAdr;
    }

    public void setFamAdr(String famAdr) {
        this.famAdr = famAdr;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCardNo() {
        return cardNo == null ? "" : cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCertId() {
        return certId == null ? "" : certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    /**
     * Follows the same null-to-empty rule as the other getters; nothing here checks the code's
     * format or length.
     */
    public String getVerifyCode() {
        return verifyCode == null ? "" : verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
