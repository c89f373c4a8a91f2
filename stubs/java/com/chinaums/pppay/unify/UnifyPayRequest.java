package com.chinaums.pppay.unify;

/**
 * Stand-in for the ChinaUMS unify pay plugin (not served): a pay request, channel
 * ("01" WeChat, "02" Alipay, …) and the server's pay data.
 */
public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
