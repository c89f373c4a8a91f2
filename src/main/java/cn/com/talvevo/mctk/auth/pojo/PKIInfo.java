/*
 * Holds a PKI service location (address and port) together with a version, an error code and an
 * error message, all null until set. toString prints all five fields.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * PKI服务地址信息
 */
public class PKIInfo implements Serializable {

	public static final long serialVersionUID = -2170049321992765450L;
	public String address     = null;
	/**
	 * port is a String, so a caller that needs a number must parse it and handle a null or
	 * non-numeric value itself.
	 */
	public String port        = null;
	public String errorcode   = null;
	public String errormsg    = null;
	public String version     = null;

	public String getAddress() {
    	return address;
    }

	public String getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
    	return errormsg;
    }

	public String getPort() {
    	return port;
    }

	public String getVersion() {
    	return version;
    }

	public void setAddress(String address) {
    	this.address = address;
    }

	public void setErrorcode(String errorcode) {
    	this.errorcode = errorcode;
    }

	public void setErrormsg(String errormsg) {
    	this.errormsg = errormsg;
    }

	public void setPort(String port) {
    	this.port = port;
    }

	public void setVersion(String version) {
    	this.version = version;
    }

		@Override
	public String toString() {
		// Null fields print as the word null, e.g. "PKIInfo [address=null, port=null, ...]".
		return "PKIInfo [address=" + address + ", port=" + port
				+ ", errorcode=" + errorcode + ", errormsg=" + errormsg
				+ ", version=" + version + "]";
	}

}
