/*
 * Serializable bean holding an application's settings: names and description, protection,
 * deployment, application and access types, URL, connection timeout, plugin name, protocol, flags,
 * transport mode, custom attributes, a nested AppAddress and a server address and port. All values
 * are strings except the address object and the attribute map, which their getters create on first
 * access. The other fields start null and pass through getters and setters unchanged, so any
 * parsing, such as turning conn_timeout into a number, is left to callers.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 描述: 从应用组件中取到的值 提供方法： get/set方法
 */
public class AppInfo implements Serializable {

	/**
	 * Changing this value breaks deserialization of instances written with the current one.
	 */
	public static final long serialVersionUID = -8582127585192544783L;

	// 应用名
	public String appname = null;

	// 应用标识---服务器配置
	public String appflag = null;

	public String alias = null;

	// 应用描述
	public String appdesc = null;

	// 保护类型
	public String protect_type = null;

	// 发布类型
	public String deployment_type = null;

	// 应用类型
	public String app_type = null;

	// 接入类型
	public String access_type = null;

	// 访问地址
	public String url = null;

	// 连接超时___--服务器配置
	public String conn_timeout = null;

	// 插件资源名称
	public String plugin_name = null;

	// 协议类型---服务器配置
	public String protocol_type = null;

	// iphide－－－－－－－服务器配置
	public String iphide = null;

	// 客户端事件触发后是否需要强制短信认证
	public String role_replace = null;

	// 客户端ip访问控制
	public String accessctrl = null;

	// 传输加密的方式
	public String trans_mode = null;

	// 默认是隐藏，打开为0
	public String openflag = null;
	
	public String hideflag = null;

	// 自定义属性
	public String attributes = null;

	// 单领域应用地址（单领域方式特有字段）
	public AppAddress appAddress = null;

	// 自定义属性Map
	public Map<String, String> attributeMap;

	// 服务地址
	public String appServerAddress;

	// 服务端口
	public String appServerPort;

	public String getAccess_type() {
		return access_type;
	}

	public String getAccessctrl() {
		return accessctrl;
	}

	public String getAlias() {
		return alias;
	}

	/**
	 * Lazily creates an empty AppAddress, so this getter does not return null and callers can fill
	 * its nested lists in place; after setAppAddress(null) the next call creates a fresh instance.
	 */
	public AppAddress getAppAddress() {
		if (appAddress == null) {
			appAddress = new AppAddress();
		}
		return appAddress;
	}

	public String getAppServerAddress() {
		return appServerAddress;
	}

	public String getAppServerPort() {
		return appServerPort;
	}

	public String getApp_type() {
		return app_type;
	}

	public String getAppdesc() {
		return appdesc;
	}

	public String getAppflag() {
		return appflag;
	}

	public String getAppname() {
		return appname;
	}

	/**
	 * Same lazy pattern: a mutable HashMap is created on first use, so entries put into the
	 * returned map are stored on this object. The map is separate from the attributes string, and
	 * nothing here keeps the two in sync, so filling one leaves the other unchanged.
	 */
	public Map<String, String> getAttributeMap() {
		if (attributeMap == null) {
			attributeMap = new HashMap<>();
		}
		return attributeMap;
	}

	public String getAttributes() {
		return attributes;
	}

	public String getConn_timeout() {
		return conn_timeout;
	}

	public String getDeployment_type() {
		return deployment_type;
	}

	public String getHideflag() {
		return hideflag;
	}

	public String getIphide() {
		return iphide;
	}

	public String getOpenflag() {
		return openflag;
	}

	public String getPlugin_name() {
		return plugin_name;
	}

	public String getProtect_type() {
		return protect_type;
	}

	public String getProtocol_type() {
		return protocol_type;
	}

	public String getRole_replace() {
		return role_replace;
	}

	public String getTrans_mode() {
		return trans_mode;
	}

	public String getUrl() {
		return url;
	}

	public void setAccess_type(String access_type) {
		this.access_type = access_type;
	}

	public void setAccessctrl(String accessctrl) {
		this.accessctrl = accessctrl;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Stores the reference as given; null is allowed because getAppAddress recreates an empty one.
	 */
	public void setAppAddress(AppAddress appAddress) {
		this.appAddress = appAddress;
	}

	public void setAppServerAddress(String appServerAddress) {
		this.appServerAddress = appServerAddress;
	}

	public void setAppServerPort(String appServerPort) {
		this.appServerPort = appServerPort;
	}

	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}

	public void setAppdesc(String appdesc) {
		this.appdesc = appdesc;
	}

	public void setAppflag(String appflag) {
		this.appflag = appflag;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	/**
	 * Keeps the caller's map itself, so later edits to that map show through getAttributeMap; null
	 * is allowed because the getter then creates a new map.
	 */
	public void setAttributeMap(Map<String, String> attributeMap) {
		this.attributeMap = attributeMap;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	public void setConn_timeout(String conn_timeout) {
		this.conn_timeout = conn_timeout;
	}

	public void setDeployment_type(String deployment_type) {
		this.deployment_type = deployment_type;
	}

	public void setHideflag(String hideflag) {
		this.hideflag = hideflag;
	}

	public void setIphide(String iphide) {
		this.iphide = iphide;
	}

	public void setOpenflag(String openflag) {
		this.openflag = openflag;
	}

	public void setPlugin_name(String plugin_name) {
		this.plugin_name = plugin_name;
	}

	public void setProtect_type(String protect_type) {
		this.protect_type = protect_type;
	}

	public void setProtocol_type(String protocol_type) {
		this.protocol_type = protocol_type;
	}

	public void setRole_replace(String role_replace) {
		this.role_replace = role_replace;
	}

	public void setTrans_mode(String trans_mode) {
		this.trans_mode = trans_mode;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Prints only the string fields from access_type to attributes; appAddress, attributeMap,
		// appServerAddress and appServerPort are left out, so two instances can print alike yet
		// differ in those values.
		return "AppInfo [access_type=" + access_type + ", accessctrl=" + accessctrl + ", alias=" + alias + ", app_type="
				+ app_type + ", appdesc=" + appdesc + ", appflag=" + appflag + ", appname=" + appname + ", conn_timeout="
				+ conn_timeout + ", deployment_type=" + deployment_type + ", hideflag=" + hideflag + ", iphide=" + iphide
				+ ", openflag=" + openflag + ", plugin_name=" + plugin_name + ", protect_type=" + protect_type
				+ ", protocol_type=" + protocol_type + ", role_replace=" + role_replace + ", trans_mode=" + trans_mode
				+ ", url=" + url + ", attributes=" + attributes + "]";
	}

}
