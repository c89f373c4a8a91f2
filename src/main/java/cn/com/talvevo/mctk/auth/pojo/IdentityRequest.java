/*
 * Outer wrapper for a verification-code request: a user id plus paramJson, both defaulting to "".
 * paramJson is a plain String, so any nested parameters must be turned into text before it is set.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 申请验证码入参，最外层json
 */
public class IdentityRequest implements Serializable {

    public String userId = "";
    public String paramJson = "";

    public String getParamJson() {
        return paramJson;
    }

    public String getUserId() {
        return userId;
    }

    public void setParamJson(String paramJson) {
        this.paramJson = paramJson;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
