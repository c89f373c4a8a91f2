package com.velroria.gftsmk.data;

/**
 * 一条养老金调整信息
 */
public class PensionChangeBean {
    private String name;
    private String grantName;
    private String personNum;
    private String date;
    private String changeMoney;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGrantName() { return grantName; }
    public void setGrantName(String grantName) { this.grantName = grantName; }
    public String getPersonNum() { return personNum; }
    public void setPersonNum(String personNum) { this.personNum = personNum; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getChangeMoney() { return changeMoney; }
    public void setChangeMoney(String changeMoney) { this.changeMoney = changeMoney; }
}
