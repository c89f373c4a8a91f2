package com.velroria.gftsmk.data;

/**
 * 一次养老保险转移
 */
public class PensionTransferBean {
    private String number;
    private String transferDate;
    private String intoInsurance;
    private String systemDirection;
    private String intoAreaCode;
    private String personalTransferMoney;
    private String sourceFrom;
    private String confirmSign;
    private String outInsurance;
    private String unitPayment;
    private String transferAllMoney;
    private String outAreaCode;

    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getTransferDate() { return transferDate; }
    public void setTransferDate(String transferDate) { this.transferDate = transferDate; }
    public String getIntoInsurance() { return intoInsurance; }
    public void setIntoInsurance(String intoInsurance) { this.intoInsurance = intoInsurance; }
    public String getSystemDirection() { return systemDirection; }
    public void setSystemDirection(String systemDirection) { this.systemDirection = systemDirection; }
    public String getIntoAreaCode() { return intoAreaCode; }
    public void setIntoAreaCode(String intoAreaCode) { this.intoAreaCode = intoAreaCode; }
    public String getPersonalTransferMoney() { return personalTransferMoney; }
    public void setPersonalTransferMoney(String personalTransferMoney) { this.personalTransferMoney = personalTransferMoney; }
    public String getSourceFrom() { return sourceFrom; }
    public void setSourceFrom(String sourceFrom) { this.sourceFrom = sourceFrom; }
    public String getConfirmSign() { return confirmSign; }
    public void setConfirmSign(String confirmSign) { this.confirmSign = confirmSign; }
    public String getOutInsurance() { return outInsurance; }
    public void setOutInsurance(String outInsurance) { this.outInsurance = outInsurance; }
    public String getUnitPayment() { return unitPayment; }
    public void setUnitPayment(String unitPayment) { this.unitPayment = unitPayment; }
    public String getTransferAllMoney() { return transferAllMoney; }
    public void setTransferAllMoney(String transferAllMoney) { this.transferAllMoney = transferAllMoney; }
    public String getOutAreaCode() { return outAreaCode; }
    public void setOutAreaCode(String outAreaCode) { this.outAreaCode = outAreaCode; }
}
