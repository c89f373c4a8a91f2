package com.velroria.gftsmk.data;

/**
 * 党费/会费缴费记录
 */
public class PartyPayRecord {
    private int id;
    private String payStatus;
    private String payMonth;
    private String mainOrderNo;
    private String orderNo;
    private String branchNumber;
    private double orderAmount;
    private boolean choose;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getPayStatus() { return payStatus; }
    public void setPayStatus(String payStatus) { this.payStatus = payStatus; }
    public String getPayMonth() { return payMonth; }
    public void setPayMonth(String payMonth) { this.payMonth = payMonth; }
    public String getMainOrderNo() { return mainOrderNo; }
    public void setMainOrderNo(String mainOrderNo) { this.mainOrderNo = mainOrderNo; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getBranchNumber() { return branchNumber; }
    public void setBranchNumber(String branchNumber) { this.branchNumber = branchNumber; }
    public double getOrderAmount() { return orderAmount; }
    public void setOrderAmount(double orderAmount) { this.orderAmount = orderAmount; }
    public boolean isChoose() { return choose; }
    public void setChoose(boolean choose) { this.choose = choose; }
}
