/*
 * Holds the inner parameters of a password-change request, all defaulting to "": user id, notice
 * type, pass id, session id, verification code, new password, account name and timestamp. It
 * repeats the five fields of IdentifyRequestData and adds verificationCode, newPassword and
 * accountName. The two classes are separate and share no code.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 申请修改密码入参--json串数据
 */
public class UpdatePwdData implements Serializable {
    public String  userId         = "";
    public String  noticeType     = "";
    public String  passId         = "";
    public String  sessionId      = "";
    public String  verificationCode = "";
    /**
     * newPassword is stored and returned as a plain String, and no length or content rule is
     * applied here.
     */
    public String  newPassword      = "";
    public String  accountName      = "";
    /**
     * timestamp is free text; its format is not checked.
     */
    public String  timestamp        = "";


    public String getAccountName() {
        return accountName;
    }

    public String getNewPassword() {
        return newPassword;
    }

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

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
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

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
