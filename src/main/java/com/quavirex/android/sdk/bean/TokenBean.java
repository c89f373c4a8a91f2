/*
 * Holds an app token and its expiry value as a mutable bean.
 */
package com.quavirex.android.sdk.bean;

public class TokenBean {

    private String appToken;
    /**
     * A boxed Long, so it is null until set, and auto-unboxing a null throws NullPointerException.
     */
    private Long expiredIn;

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public Long getExpiredIn() {
        return expiredIn;
    }

    public void setExpiredIn(Long expiredIn) {
        this.expiredIn = expiredIn;
    }
}
