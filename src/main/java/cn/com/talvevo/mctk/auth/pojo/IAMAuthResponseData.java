/*
 * Holds the data part of an authentication server reply: token, token TTL, OTP seed, and user id,
 * code, attribute and name. Each field starts as an empty string rather than null, so a field that
 * was never set reads as "". AuthResult defaults its matching fields to null instead.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 认证服务器返回的信息
 */
public class IAMAuthResponseData implements Serializable {

	public String token     = "";
	/**
	 * tokenTTL is a String and nothing here parses it, so reading it as a number is up to the
	 * caller.
	 */
	public String tokenTTL  = "";
	public String otpSeed   = "";
	public String userId    = "";
	public String userCode  = "";
	public String userAttr  = "";
	public String userName  = "";

	public String getOtpSeed() {
		return otpSeed;
	}

	public String getToken() {
		return token;
	}

	public String getTokenTTL() {
		return tokenTTL;
	}

	public String getUserAttr() {
		return userAttr;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setOtpSeed(String otpSeed) {
		this.otpSeed = otpSeed;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTokenTTL(String tokenTTL) {
		this.tokenTTL = tokenTTL;
	}

	public void setUserAttr(String userAttr) {
		this.userAttr = userAttr;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
