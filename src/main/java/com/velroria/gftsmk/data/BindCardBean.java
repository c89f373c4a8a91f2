package com.velroria.gftsmk.data;

/**
 * 绑定的广电卡号码
 */
public class BindCardBean {
    private String bindMobileNumber;

    public String getBindMobileNumber() { return bindMobileNumber; }
    public void setBindMobileNumber(String bindMobileNumber) { this.bindMobileNumber = bindMobileNumber; }
}
