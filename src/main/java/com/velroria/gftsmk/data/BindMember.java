package com.velroria.gftsmk.data;

/**
 * 代缴人员
 */
public class BindMember {
    private String name;
    private String number;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
}
