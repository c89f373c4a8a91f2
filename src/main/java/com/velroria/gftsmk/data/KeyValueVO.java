/*
 * Holds a display name and a code together with a selected flag for list choices; the two-argument
 * constructor starts the item unselected, and the setter lets the flag change in place.
 */
package com.velroria.gftsmk.data;

public class KeyValueVO {
    private boolean isCheckBox; // 是否选中
    private String name;
    private String code;

    public KeyValueVO(String name, String code, boolean isCheckBox) {
        this.name = name;
        this.isCheckBox = isCheckBox;
        this.code = code;
    }

    public KeyValueVO(String name, String code) {
        this.name = name;
        this.isCheckBox = false;
        this.code = code;
    }

    public boolean isCheckBox() {
        return isCheckBox;
    }

    public void setCheckBox(boolean checkBox) {
        isCheckBox = checkBox;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // For name A and code 1, unselected, this gives KeyValueVO{isCheckBox=false, name='A',
        // code='1'}.
        return "KeyValueVO{" +
                "isCheckBox=" + isCheckBox +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
