package com.velroria.gftsmk.data;

/**
 * 健康码状态：color 为 green / orange / red。
 */
public class HealthCodeVO {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
