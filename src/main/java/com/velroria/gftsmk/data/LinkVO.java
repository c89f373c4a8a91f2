package com.velroria.gftsmk.data;

/**
 * 动态链接（接口 /admin/app/client/searchLinks 的列表项）：按名称查网址
 */
public class LinkVO {
    private String id;
    private String linkName;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
