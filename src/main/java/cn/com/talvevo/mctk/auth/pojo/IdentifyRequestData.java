/*
 * Holds the inner parameters of a verification-code request: user id, notice type, pass id,
 * session id and timestamp, each defaulting to "". Plain getters and setters read and replace the
 * fields without checks.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 申请验证码入参--json串数据
 */
public class IdentifyRequestData implements Serializable {
    public String  userId         = "";
    public String  noticeType     = "";
    public String  passId        = "";
    public String  sessionId     = "";
    /**
     * timestamp is free text; no format or clock value is enforced here, so the caller must supply
     * it.
     */
    public String  timestamp     = "";

    public String getNoticeType() {
        return noticeType;
    }

    public String getPassId() {
        return passId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
