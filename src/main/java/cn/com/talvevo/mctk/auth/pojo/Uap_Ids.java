package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * One entry of a plugin's uap_ids list.
 */
public class Uap_Ids implements Serializable {
	public String uap_id = "";

	public String getUap_id() {
		return uap_id;
	}

	public void setUap_id(String uap_id) {
		this.uap_id = uap_id;
	}
}
