/*
 * Holds the details of one payment order as eight String fields: application number, merchant
 * number, notify address, merchant order number, amount, description, expiry and start time. It is
 * Serializable, so an instance can be written into an object stream or passed in an Intent extra.
 * There is no validation or conversion anywhere: each setter stores its argument as given, null
 * included, and the matching getter returns it unchanged.
 */
package com.chinaums.smk.unipay.net.action;

import java.io.Serializable;

public class PayJsonInfo implements Serializable {

    /**
     * 应用编号
     */
    private String app_id;
    /**
     * 商户号
     */
    private String merchant_no;
    /**
     * 异步通知地址
     */
    private String notify_url;
    /**
     * 商户订单号
     */
    private String out_trade_no;
    /**
     * 支付金额
     */
    private String pay_fee;
    /**
     * 商品描述
     */
    private String subject;
    /**
     * 支付有效期
     */
    private String time_expire;
    /**
     * 商户订单生成时间YYYYMMDDhhmmss
     */
    private String time_start;

    public String getApp_id() {
        return app_id;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    /**
     * The amount is kept as text, not a number, so a caller that needs arithmetic must parse it. A
     * null or empty value goes through unchanged.
     */
    public String getPay_fee() {
        return pay_fee;
    }

    public String getSubject() {
        return subject;
    }

    public String getTime_expire() {
        return time_expire;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setMerchant_no(String merchant_no) {
        this.merchant_no = merchant_no;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTime_expire(String time_expire) {
        this.time_expire = time_expire;
    }

    /**
     * Nothing here checks the time format or compares it with time_expire. Any string is stored as
     * given.
     */
    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }
}
