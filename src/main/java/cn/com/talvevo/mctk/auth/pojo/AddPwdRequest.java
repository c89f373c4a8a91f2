/*
 * Serializable holder for a request that adds a multi-factor password for a user, carrying the
 * user id, usercode, password account and password token. Fields are public, so besides the plain
 * getters and setters they can be read or set directly, and all start null.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 
 * Description:增加用户多因子口令 
 */
public class AddPwdRequest implements Serializable {
	public String userId; // 用户id
	public String usercode;
	public String passAccount; // 多因子口令账号
	public String passToken; // 多因子口令

	public String getPassAccount() {
		return passAccount;
	}

	public String getPassToken() {
		return passToken;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setPassAccount(String passAccount) {
		this.passAccount = passAccount;
	}

	public void setPassToken(String passToken) {
		this.passToken = passToken;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

}
