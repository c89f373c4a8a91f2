package com.velroria.gftsmk.data;

/**
 * 绑定的其他账户
 */
public class OtherAccountBean {
    private String userBindPhone;
    private String userPhone;
    private String remark;

    public String getUserBindPhone() { return userBindPhone; }
    public void setUserBindPhone(String userBindPhone) { this.userBindPhone = userBindPhone; }
    public String getUserPhone() { return userPhone; }
    public void setUserPhone(String userPhone) { this.userPhone = userPhone; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
