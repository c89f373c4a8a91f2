package com.velroria.gftsmk.data;

/**
 * 账单：商户名、下单时间（yyyyMMddHHmmss）、金额。
 */
public class BillVO {
    private String mchntName;
    private String orderTime;
    private String amount;

    public String getMchntName() {
        return mchntName;
    }

    public void setMchntName(String mchntName) {
        this.mchntName = mchntName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
