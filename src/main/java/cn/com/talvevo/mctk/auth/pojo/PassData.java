/*
 * Holds the passport details returned for an account in nine fields, all null until set: policy
 * id, account name, phone, pass id, wechat, notice type, session id, user id and email. Its
 * passId, sessionId, noticeType and userId share names with fields in IdentifyRequestData and
 * UpdatePwdData. No code in these classes links them or copies values between them.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 返回的passport具体信息
 */
public class PassData implements Serializable {
    /**
     * Every field here defaults to null, while the same-named fields in the request classes
     * default to "", so code that moves values between them must handle both forms.
     */
    public String policyId   = null;
    public String accountName     = null;
    public String phone       = null;
    public String passId      = null;
    public String wechat      = null;
    public String noticeType  = null;
    public String sessionId   = null;
    public String userId      = null;
    public String email       = null;

    public String getAccountName() {
        return accountName;
    }

    public String getEmail() {
        return email;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getPassId() {
        return passId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getWechat() {
        return wechat;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
