package com.velroria.gftsmk.data;

/**
 * 一张社保卡
 */
public class SocialCardBean {
    private String name;
    private String idCard;
    private String sex;
    private String socialCardNum;
    private String phone;
    private String netCode;
    private String bankCardNum;
    private String bankAccount;
    private String cardStatus;
    private String cardProgress;
    private String bankCode;
    private String bankName;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIdCard() { return idCard; }
    public void setIdCard(String idCard) { this.idCard = idCard; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getSocialCardNum() { return socialCardNum; }
    public void setSocialCardNum(String socialCardNum) { this.socialCardNum = socialCardNum; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getNetCode() { return netCode; }
    public void setNetCode(String netCode) { this.netCode = netCode; }
    public String getBankCardNum() { return bankCardNum; }
    public void setBankCardNum(String bankCardNum) { this.bankCardNum = bankCardNum; }
    public String getBankAccount() { return bankAccount; }
    public void setBankAccount(String bankAccount) { this.bankAccount = bankAccount; }
    public String getCardStatus() { return cardStatus; }
    public void setCardStatus(String cardStatus) { this.cardStatus = cardStatus; }
    public String getCardProgress() { return cardProgress; }
    public void setCardProgress(String cardProgress) { this.cardProgress = cardProgress; }
    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
}
