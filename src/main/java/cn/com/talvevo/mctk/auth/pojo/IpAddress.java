/*
 * Describes an address range with start and end strings, a domain flag and a real IP, all null
 * until set.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * Ip地址
 */
public class IpAddress implements Serializable {

	public static final long serialVersionUID = 4746110496622832710L;

	/**
	 * Start and end are plain strings; nothing checks their format or that start comes before end.
	 */
	public String startAddre   = null;
	public String endAddre     = null;
	/**
	 * isdomain is a String, not a boolean, so callers must compare its text.
	 */
	public String isdomain     = null;
	public String realip       = null;

	/**
	 * The no-argument constructor leaves all four fields null.
	 */
	public IpAddress(){

	}

	public String getEndAddre() {
		return endAddre;
	}

	public String getIsdomain() {
    	return isdomain;
    }

	public String getRealip() {
		return realip;
	}

	public String getStartAddre() {
		return startAddre;
	}

	public void setEndAddre(String endAddre) {
		this.endAddre = endAddre;
	}

	public void setIsdomain(String isdomain) {
    	this.isdomain = isdomain;
    }

	public void setRealip(String realip) {
		this.realip = realip;
	}

	public void setStartAddre(String startAddre) {
    	this.startAddre = startAddre;
    }




}
