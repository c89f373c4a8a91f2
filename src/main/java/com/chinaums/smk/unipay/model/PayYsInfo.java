/*
 * Holds one payment option as shown to the user: channel name, pay type, a logo held as an int,
 * and a default flag held as an int rather than a boolean.
 */
package com.chinaums.smk.unipay.model;

/**
 * Desc: 支付益山
 */
public class PayYsInfo {

    /**
     * 支付渠道名称
     */
    public String payChnlName;

    /**
     * 是否是默认支付方式
     */
    public int defaultSelected;

    /**
     * 支付方式
     */
    public String payType;

    /**
     * 支付渠道Logo
     */
    public int payChnlLogo;

    public boolean showNoCcb;
}
