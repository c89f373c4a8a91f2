/*
 * Holds everything needed to open one connection: the server address, an HTTP path, the optional
 * web-service names, the mode, and the headers and body to send. The two constructors set the
 * address, path and mode, and the web-service names are filled in only by the longer constructor.
 * Headers and body are added afterwards through addHeader or the setters.
 */
package cn.com.talvevo.mctk.net;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConnectParam implements Serializable {

	/**
	 * The value is fixed so that serialized instances still deserialize after compatible changes
	 * to the class.
	 */
	public static final long serialVersionUID = 7362542431773604264L;

	public String ip;
	public int port;
	
	//http规范
	public String path;
	
	//webservice规范
	public String nameSpace;
	public String methodName;
	public String paramName;

	/**
	 * Both constructors overwrite this default with the caller's value, so it never survives
	 * construction; only setMode changes it afterwards.
	 */
	public int mode = 1;
	/**
	 * Stays null until addHeader or setHeaderParams is called, so readers must handle a null map.
	 */
	public Map<String, String> headerParams;
	public String bodyParams;
	public Map<String, Object> bodyMap;
	/**
	 * Starts true, and only setAbort changes it.
	 */
	public boolean isAbort = true;

	public ConnectParam(String ip, int port, String path, int mode) {
		this.ip = ip;
		this.port = port;
		this.path = path;
		this.mode = mode;
	}
	
	public ConnectParam(String ip, int port, String path, int mode, String nameSpace, String methodName, String paramName) {
		this(ip, port, path, mode);
		this.nameSpace = nameSpace;
		this.methodName = methodName;
		this.paramName = paramName;
	}
	
	/**
	 * Creates a HashMap on first use, and a repeated key replaces the earlier value. After
	 * setHeaderParams, new entries go into the caller's own map, because only its reference is
	 * stored.
	 */
	public void addHeader(String key, String value)
	{
		if(headerParams == null)
			headerParams = new HashMap<String, String>();
		headerParams.put(key, value);
	}
	
	public Map<String, Object> getBodyMap() {
		return bodyMap;
	}

	public String getBodyParams() {
		return bodyParams;
	}

	public Map<String, String> getHeaderParams() {
		return headerParams;
	}

	public String getIp() {
		return ip;
	}

	public String getMethodName() {
		return methodName;
	}

	public int getMode() {
		return mode;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public String getParamName() {
		return paramName;
	}

	public String getPath() {
		return path;
	}

	public int getPort() {
		return port;
	}

	public boolean isAbort() {
		return isAbort;
	}

	public void setAbort(boolean isAbort) {
		this.isAbort = isAbort;
	}

	public void setBodyMap(Map<String, Object> bodyMap) {
		this.bodyMap = bodyMap;
	}

	public void setBodyParams(String bodyParams) {
		this.bodyParams = bodyParams;
	}

	public void setHeaderParams(Map<String, String> headerParams) {
		this.headerParams = headerParams;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * Prints every field, including header values and body contents, and shows unset fields as
	 * null.
	 */
	@Override
	public String toString() {
		return "ConnectParam{" +
				"ip='" + ip + '\'' +
				", port=" + port +
				", path='" + path + '\'' +
				", nameSpace='" + nameSpace + '\'' +
				", methodName='" + methodName + '\'' +
				", paramName='" + paramName + '\'' +
				", mode=" + mode +
				", headerParams=" + headerParams +
				", bodyParams='" + bodyParams + '\'' +
				", bodyMap=" + bodyMap +
				", isAbort=" + isAbort +
				'}';
	}
}
