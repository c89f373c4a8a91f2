package com.velroria.gftsmk.data;

/**
 * 分期账单详情行
 */
public class OrderDetailBean {
    private String title;
    private String desc;
    private String money;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
}
