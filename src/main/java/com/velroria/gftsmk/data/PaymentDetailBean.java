package com.velroria.gftsmk.data;

/**
 * 社保缴费明细的一个月
 */
public class PaymentDetailBean {
    private String unit;
    private String paymentBase;
    private String unitPayment;
    private String personPayment;
    private String transferIntoAccount;
    private String paymentSign;
    private String paymentMoney;
    private String dateString;

    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getPaymentBase() { return paymentBase; }
    public void setPaymentBase(String paymentBase) { this.paymentBase = paymentBase; }
    public String getUnitPayment() { return unitPayment; }
    public void setUnitPayment(String unitPayment) { this.unitPayment = unitPayment; }
    public String getPersonPayment() { return personPayment; }
    public void setPersonPayment(String personPayment) { this.personPayment = personPayment; }
    public String getTransferIntoAccount() { return transferIntoAccount; }
    public void setTransferIntoAccount(String transferIntoAccount) { this.transferIntoAccount = transferIntoAccount; }
    public String getPaymentSign() { return paymentSign; }
    public void setPaymentSign(String paymentSign) { this.paymentSign = paymentSign; }
    public String getPaymentMoney() { return paymentMoney; }
    public void setPaymentMoney(String paymentMoney) { this.paymentMoney = paymentMoney; }
    public String getDateString() { return dateString; }
    public void setDateString(String dateString) { this.dateString = dateString; }
}
