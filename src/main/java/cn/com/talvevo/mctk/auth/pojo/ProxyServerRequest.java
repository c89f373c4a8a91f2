/*
 * Bundles a gateway address, a gateway proxy port, a token and one AppInfo into a proxy address
 * request, all null until set.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 代理地址请求封装对象
 */
public class ProxyServerRequest implements Serializable {

	public static final long serialVersionUID = -2659483335548685329L;
	public String gwAddress = null;
	/**
	 * The port is kept as a String and is not parsed here.
	 */
	public String gwProxyPort = null;
	public String token = null;
	/**
	 * Holds a single AppInfo reference, which is stored and returned as the same object, not a
	 * copy.
	 */
	public AppInfo appInfo = null;

	public ProxyServerRequest(){

	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public String getGwAddress() {
		return gwAddress;
	}

	public String getGwProxyPort() {
		return gwProxyPort;
	}

	public String getToken() {
		return token;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public void setGwAddress(String gwAddress) {
		this.gwAddress = gwAddress;
	}

	public void setGwProxyPort(String gwProxyPort) {
		this.gwProxyPort = gwProxyPort;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
