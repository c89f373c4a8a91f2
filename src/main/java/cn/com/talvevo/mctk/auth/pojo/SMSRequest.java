/*
 * Carries an SMS request's sms_name and appCode, both null until set. No serialVersionUID is
 * declared, so Java derives one from the class shape.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 短信请求参数
 */
public class SMSRequest implements Serializable {


	public String sms_name = null;
	public String appCode = null;  // 应用编号

	public SMSRequest(){

	}

	public String getAppCode() {
		return appCode;
	}

	public String getSms_name() {
		return sms_name;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setSms_name(String sms_name) {
		this.sms_name = sms_name;
	}

}
