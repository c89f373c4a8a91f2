/*
 * Holds one certificate plugin entry for a user: an auth mode and name, a list of DN strings, an
 * original string and a type id, all null until set. Values enter through the setters or the
 * public fields. toString prints every field, including each dnList element.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 用户的证书插件信息
 */
public class CertPlugin implements Serializable{

	public static final long serialVersionUID = 5842506057520797911L;
	public String authmode = null;
	public String authname = null;
	/**
	 * setDnList and getDnList pass the array reference through unchanged, so the caller and this
	 * object share the same array.
	 */
	public String [] dnList= null;
	public String original=null;
	public String typeid=null;

	public CertPlugin(){

	}

	public String getAuthmode() {
		return authmode;
	}

	public String getAuthname() {
		return authname;
	}

	public String[] getDnList() {
		return dnList;
	}

	public String getOriginal() {
		return original;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setAuthmode(String authmode) {
		this.authmode = authmode;
	}

	public void setAuthname(String authname) {
		this.authname = authname;
	}

	public void setDnList(String[] dnList) {
		this.dnList = dnList;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	@Override
	public String toString() {
		// Arrays.toString lists the elements as [a, b]. A null dnList prints as dnList=null and an
		// empty one as dnList=[].
		return "CertPlugin [authmode=" + authmode + ", authname=" + authname
				+ ", dnList=" + Arrays.toString(dnList) + ", original="
				+ original + ", typeid=" + typeid + "]";
	}



}
