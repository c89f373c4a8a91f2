/*
 * Serializable bean carrying login parameters for one authentication attempt: the mode,
 * certificate and signature data, username and password, hardware details, client IP, and OAuth
 * values such as client id, redirect URI and server token. Every field starts null and the getters
 * and setters pass values through unchanged, with no validation. Upper-case fields keep that case
 * in their accessors, e.g. getCERTB64 and setCERTB64.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 
 * Description:封装传入的登录参数 
 */
public class AuthRequest implements Serializable {

	public static final long serialVersionUID = 5395299417556886228L;

	// 验证类型
	public String authmode = null;

	// 证书的base64编码值
	public String CERTB64 = null;

	public String ORIGINAL = null;

	public String ALGID = null;

	// 签名算法标识
	public String SIGNALGID = null;

	// 签名值
	public String SINGDATA = null;

	// 用户名
	public String USERNAME = null;

	// 用户密码
	public String PASSWORD = null;

	// 硬件指纹
	public String hardwarefinger = null;

	// 硬件扩展信息
	public String hardwareext = null;

	// 客户端ip
	public String clientip = null;

	// OAuth协议中自定义属性数据（示例：CustomAttributes=key1=value1&key2=value2）
	public String CustomAttributes = null;

	// OAuth协议中客户端id值
	public String client_id = null;

	// OAuth协议中授权码和AccessToken一起取回的参数
	public String redirect_uri = null;

	// OAuth协议中服务端session标识符
	public String server_token = null;

	public String getALGID() {
		return ALGID;
	}

	public String getAuthmode() {
		return authmode;
	}

	public String getCERTB64() {
		return CERTB64;
	}

	public String getClient_id() {
		return client_id;
	}

	public String getClientip() {
		return clientip;
	}

	public String getCustomAttributes() {
		return CustomAttributes;
	}

	public String getHardwareext() {
		return hardwareext;
	}

	public String getHardwarefinger() {
		return hardwarefinger;
	}

	public String getORIGINAL() {
		return ORIGINAL;
	}

	/**
	 * Returns the password unmasked; only toString hides it.
	 */
	public String getPASSWORD() {
		return PASSWORD;
	}

	public String getRedirect_uri() {
		return redirect_uri;
	}

	public String getSIGNALGID() {
		return SIGNALGID;
	}

	/**
	 * Returns the signature value unmasked; only toString hides it.
	 */
	public String getSINGDATA() {
		return SINGDATA;
	}

	public String getServer_token() {
		return server_token;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	/**
	 * The parameter name differs from the field, so the assignment needs no this prefix; the same
	 * holds for the other upper-case setters.
	 */
	public void setALGID(String algid) {
		ALGID = algid;
	}

	public void setAuthmode(String authmode) {
		this.authmode = authmode;
	}

	public void setCERTB64(String certb64) {
		CERTB64 = certb64;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public void setClientip(String clientip) {
		this.clientip = clientip;
	}

	public void setCustomAttributes(String customAttributes) {
		CustomAttributes = customAttributes;
	}

	public void setHardwareext(String hardwareext) {
		this.hardwareext = hardwareext;
	}

	public void setHardwarefinger(String hardwarefinger) {
		this.hardwarefinger = hardwarefinger;
	}

	public void setORIGINAL(String original) {
		ORIGINAL = original;
	}

	public void setPASSWORD(String password) {
		PASSWORD = password;
	}

	public void setRedirect_uri(String redirect_uri) {
		this.redirect_uri = redirect_uri;
	}

	public void setSIGNALGID(String signalgid) {
		SIGNALGID = signalgid;
	}

	public void setSINGDATA(String singdata) {
		SINGDATA = singdata;
	}

	public void setServer_token(String server_token) {
		this.server_token = server_token;
	}

	public void setUSERNAME(String username) {
		USERNAME = username;
	}

	/**
	 * Masks SINGDATA and PASSWORD with asterisks when set and prints null when unset, so logging
	 * this object hides those two values. CERTB64, ORIGINAL, the hardware fingerprint, client IP
	 * and the OAuth fields are printed as they are, e.g. a set password shows as PASSWORD=******
	 * while an unset one shows as PASSWORD=null.
	 */
	@Override
	public String toString() {
		return "AuthRequest [authmode=" + authmode + ", CERTB64=" + CERTB64 + ", ORIGINAL=" + ORIGINAL + ", ALGID="
				+ ALGID + ", SIGNALGID=" + SIGNALGID + ", SINGDATA=" + (SINGDATA == null ? null : "******")
				+ ", USERNAME=" + USERNAME
				+ ", PASSWORD=" + (PASSWORD == null ? null : "******") + ", hardwarefinger=" + hardwarefinger
				+ ", hardwareext=" + hardwareext
				+ ", clientip=" + clientip + ", CustomAttributes=" + CustomAttributes + ", client_id=" + client_id
				+ ", redirect_uri=" + redirect_uri + ", server_token=" + server_token + "]";
	}

}
