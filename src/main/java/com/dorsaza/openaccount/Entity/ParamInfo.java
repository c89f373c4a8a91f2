/*
 * Holds the launch parameters that BaseManager.parseActivityParams copies from an activity's
 * intent extras into one static instance. Each string getter maps null to an empty string, so a
 * fresh object reads as all "" with the blacklist flag false until parsing fills it.
 */
package com.dorsaza.openaccount.Entity;

public class ParamInfo {
    private String platCode;
    private String templateNo;
    private String certId;
    private String realName;
    private String bankCardNo;
    private String phone;
    /**
     * Filled only when isOfferOtherInfo is true, and hasRequiredParams never requires it, so an
     * empty value is accepted.
     */
    private String bankCardTemplateNo;
    /**
     * Set from the optional checkBlackList extra, and false whenever that key is absent.
     */
    private boolean isCheckBlackList;

    public String getTemplateNo() {
        return templateNo == null ? "" : templateNo;
    }

    public void setTemplateNo(String templateNo) {
        this.templateNo = templateNo;
    }


    public boolean isCheckBlackList() {
        return isCheckBlackList;
    }

    public void setIsCheckBlackList(boolean isCheckBlackList) {
        this.isCheckBlackList = isCheckBlackList;
    }


    public String getBankCardNo() {
        return bankCardNo == null ? "" : bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getCertId() {
        return certId == null ? "" : certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlatCode() {
        return platCode == null ? "" : platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBankCardTemplateNo() {
        return bankCardTemplateNo == null ? "" : bankCardTemplateNo;
    }

    public void setBankCardTemplateNo(String bankCardTemplateNo) {
        this.bankCardTemplateNo = bankCardTemplateNo;
    }
}
