/*
 * Serializable holder for a response made of a version, gateway name, error code and message, and
 * a nested CertPlugin. Unlike AppInfo's nested objects, certplugin is not created by its getter,
 * so it returns null until set.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 
 * Description:对应证书应用组件的CERTPLUGIN结构 
 */
public class AskInfo implements Serializable {

	public static final long serialVersionUID = -6116823403755787696L;

	// 版本
	public String version = null;
	public String gateway_name = null;
	public String errorcode = null;
	public String errormsg = null;
	// 证书插件信息
	public CertPlugin certplugin = null;

	public CertPlugin getCertplugin() {
		return certplugin;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public String getGateway_name() {
		return gateway_name;
	}

	public String getVersion() {
		return version;
	}

	public void setCertplugin(CertPlugin certplugin) {
		this.certplugin = certplugin;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setGateway_name(String gateway_name) {
		this.gateway_name = gateway_name;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Embeds certplugin's own toString; a null certplugin prints as null.
	 */
	@Override
	public String toString() {
		return "AskInfo [certplugin=" + certplugin + ", errorcode=" + errorcode + ", errormsg=" + errormsg
				+ ", gateway_name=" + gateway_name + ", version=" + version + "]";
	}

}
