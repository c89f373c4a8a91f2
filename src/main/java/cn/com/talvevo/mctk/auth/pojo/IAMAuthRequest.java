/*
 * Gathers the inputs of one authentication request in 21 public String fields, each null until a
 * setter or a direct field write gives it a value. The class only stores data: its accessors
 * neither check, trim nor combine fields. It also enforces no rule about which fields a given
 * authmode needs. Because it declares no serialVersionUID, Java derives one from the class shape,
 * so adding or removing a member changes that id.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

public class IAMAuthRequest implements Serializable{

    public String authmode = null;  //认证方式
    public String appcode = null;   // 应用编号
    /**
     * certB64 and encCertB64 are separate fields with separate accessors, so setting one leaves
     * the other unchanged.
     */
    public String certB64 = null;
    public String original = null;  // 签名原文
    public String algId   = null;  	 // 算法
    public String signAlgId = null; // 签名算法
    public String p1SignData   = null;  // P1签名值
    public String username   = null;
    /**
     * password is kept as an ordinary String and getPassword returns it as-is.
     */
    public String password   = null;
    public String encryption = null;
    public String fingerData = null;
    /**
     * The caller sets clientIp; nothing here fills it in.
     */
    public String clientIp   = null;
    public String captcha    = null;
    public String behaviorCode  = null;
    public String faceData      = null;

    /**
     * otpCode_hard and otpCode are independent fields, so a request may carry either, both or
     * neither.
     */
    public String otpCode_hard  = null;
    public String otpCode       = null;
    public String smsCode       = null;
    public String authCode      = null;
    public String encrypttype   = null;
    public String encCertB64    = null;

	/**
	 * Getters return the field value unchanged, so a field that was never set reads as null, not
	 * as an empty string.
	 */
	public String getAlgId() {
		return algId;
	}

	public String getAppcode() {
		return appcode;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getAuthmode() {
		return authmode;
	}

	public String getBehaviorCode() {
		return behaviorCode;
	}

	public String getCaptcha() {
		return captcha;
	}

	public String getCertB64() {
		return certB64;
	}

	public String getClientIp() {
		return clientIp;
	}

	public String getEncCertB64() {
		return encCertB64;
	}

	public String getEncryption() {
		return encryption;
	}

	public String getEncrypttype() {
		return encrypttype;
	}

	public String getFaceData() {
		return faceData;
	}

	public String getFingerData() {
		return fingerData;
	}

	public String getOriginal() {
		return original;
	}

	public String getOtpCode() {
		return otpCode;
	}

	public String getOtpCode_hard() {
		return otpCode_hard;
	}

	public String getP1SignData() {
		return p1SignData;
	}

	public String getPassword() {
		return password;
	}

	public String getSignAlgId() {
		return signAlgId;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Setters accept null and overwrite any earlier value without checks.
	 */
	public void setAlgId(String algId) {
		this.algId = algId;
	}

	public void setAppcode(String appcode) {
		this.appcode = appcode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setAuthmode(String authmode) {
		this.authmode = authmode;
	}

	public void setBehaviorCode(String behaviorCode) {
		this.behaviorCode = behaviorCode;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setCertB64(String certB64) {
		this.certB64 = certB64;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public void setEncCertB64(String encCertB64) {
		this.encCertB64 = encCertB64;
	}

	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}

	public void setEncrypttype(String encrypttype) {
		this.encrypttype = encrypttype;
	}

	public void setFaceData(String faceData) {
		this.faceData = faceData;
	}

	public void setFingerData(String fingerData) {
		this.fingerData = fingerData;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

	public void setOtpCode(String otpCode) {
		this.otpCode = otpCode;
	}

	public void setOtpCode_hard(String otpCode_hard) {
		this.otpCode_hard = otpCode_hard;
	}

	public void setP1SignData(String p1SignData) {
		this.p1SignData = p1SignData;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSignAlgId(String signAlgId) {
		this.signAlgId = signAlgId;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
