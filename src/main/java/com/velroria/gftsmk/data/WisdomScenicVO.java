package com.velroria.gftsmk.data;

/**
 * 景区：名称、地址、开放时间、简介、等级编号（1–6）、图片地址。
 */
public class WisdomScenicVO {
    private String id;
    private String scenicSpotName;
    private String address;
    private String openTime;
    private String introduction;
    private String level;
    private String importantPictureAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScenicSpotName() {
        return scenicSpotName;
    }

    public void setScenicSpotName(String scenicSpotName) {
        this.scenicSpotName = scenicSpotName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getImportantPictureAddress() {
        return importantPictureAddress;
    }

    public void setImportantPictureAddress(String importantPictureAddress) {
        this.importantPictureAddress = importantPictureAddress;
    }
}
