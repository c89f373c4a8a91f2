package com.velroria.gftsmk.data;

/**
 * 广告/轮播图（接口 /admin/app/client/searchPicture 的列表项）
 */
public class BannerVO {
    private String id;
    private String name;
    // 图片地址
    private String pictureAddr;
    // 点击打开的网址
    private String url;
    // 1：点击可跳转
    private int connectType;
    // go_url：打开网址；go_page：打开 androidPage 指定的页面
    private String afterOpen;
    // 页面完整类名
    private String androidPage;
    // 排序，升序
    private int order;
    // 图片类型
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureAddr() {
        return pictureAddr;
    }

    public void setPictureAddr(String pictureAddr) {
        this.pictureAddr = pictureAddr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public String getAfterOpen() {
        return afterOpen;
    }

    public void setAfterOpen(String afterOpen) {
        this.afterOpen = afterOpen;
    }

    public String getAndroidPage() {
        return androidPage;
    }

    public void setAndroidPage(String androidPage) {
        this.androidPage = androidPage;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
