/*
 * Carries the outcome of a successful authentication as public String fields plus an AppInfo
 * array. Each field also has a plain getter and setter that neither copies nor checks its value.
 * Every field starts as null, so a reader must treat null as "not supplied". Values can arrive
 * through the setters or by writing the public fields directly, and toString renders most of them
 * as one line of text.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 认证成功时返回的信息
 */
public class AuthResult implements Serializable {

	/**
	 * Java serialization compares this value when reading a stored object back, so changing it
	 * makes earlier serialized AuthResult data fail to load with an InvalidClassException.
	 */
	public static final long serialVersionUID = 7649935682084468648L;
	public String errorcode        = null;
	public String errormsg         = null;
	public String token            = null;
	/**
	 * This field is distinct from userName below. The two names differ only in letter case and
	 * have separate getters (getUsername and getUserName), so setting one leaves the other null.
	 */
	public String username         = null;
	public String serialnumber     = null;
	public String certtype         = null;
	public String authmode         = null;
	public String logon_as_need    = null;
	public String auto_logon       = null;
	public String clientlog        = null;
	public String update_period    = null;
	public String proxyPort        = null;
	public String authorizationCode   = null;

	public String enckey           = null;

	/**
	 * otpseed, userid, tokenTTL and userAttr are left out of toString, so they never appear in its
	 * output.
	 */
	public String otpseed          = null;
	public String userid           = null;
	public String tokenTTL         = null;
	public String userAttr         = null;
	public String userCode         = null;
	public String userName         = null;
	/**
	 * The array is stored and returned as the same reference, so changing an element through
	 * getAppinfos also changes this object.
	 */
	public AppInfo[] appinfos = null;

	public AppInfo[] getAppinfos() {
		return appinfos;
	}

	public String getAuthmode() {
		return authmode;
	}

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public String getAuto_logon() {
		return auto_logon;
	}

	public String getCerttype() {
		return certtype;
	}

	public String getClientlog() {
		return clientlog;
	}

	public String getEnckey() {
		return enckey;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public String getLogon_as_need() {
		return logon_as_need;
	}

	public String getOtpseed() {
		return otpseed;
	}

	public String getProxyPort() {
		return proxyPort;
	}

	public String getSerialnumber() {
		return serialnumber;
	}

	public String getToken() {
		return token;
	}

	public String getTokenTTL() {
		return tokenTTL;
	}

	public String getUpdate_period() {
		return update_period;
	}

	public String getUserAttr() {
		return userAttr;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * setAppinfos keeps the caller's array rather than a copy, so later edits to that array show
	 * up here.
	 */
	public void setAppinfos(AppInfo[] appinfos) {
		this.appinfos = appinfos;
	}

	public void setAuthmode(String authmode) {
		this.authmode = authmode;
	}

	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	public void setAuto_logon(String auto_logon) {
		this.auto_logon = auto_logon;
	}

	public void setCerttype(String certtype) {
		this.certtype = certtype;
	}

	public void setClientlog(String clientlog) {
		this.clientlog = clientlog;
	}

	public void setEnckey(String enckey) {
		this.enckey = enckey;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setLogon_as_need(String logon_as_need) {
		this.logon_as_need = logon_as_need;
	}

	public void setOtpseed(String otpseed) {
		this.otpseed = otpseed;
	}

	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	public void setSerialnumber(String serialnumber) {
		this.serialnumber = serialnumber;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTokenTTL(String tokenTTL) {
		this.tokenTTL = tokenTTL;
	}

	public void setUpdate_period(String update_period) {
		this.update_period = update_period;
	}

	public void setUserAttr(String userAttr) {
		this.userAttr = userAttr;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// An unset String field prints as the word null inside quotes, e.g. errorcode='null'. A
		// null appinfos prints as appinfos=null, because Arrays.toString returns "null" for a null
		// array.
		return "AuthResult{" +
				"errorcode='" + errorcode + '\'' +
				", errormsg='" + errormsg + '\'' +
				", token='" + token + '\'' +
				", username='" + username + '\'' +
				", serialnumber='" + serialnumber + '\'' +
				", certtype='" + certtype + '\'' +
				", authmode='" + authmode + '\'' +
				", logon_as_need='" + logon_as_need + '\'' +
				", auto_logon='" + auto_logon + '\'' +
				", clientlog='" + clientlog + '\'' +
				", update_period='" + update_period + '\'' +
				", proxyPort='" + proxyPort + '\'' +
				", authorizationCode='" + authorizationCode + '\'' +
				", userCode='" + userCode + '\'' +
				", userName='" + userName + '\'' +
				", enckey='" + enckey + '\'' +
				", appinfos=" + Arrays.toString(appinfos) +
				'}';
	}
}
