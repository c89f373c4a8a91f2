/*
 * Holds a pluginupgrade string, which defaults to "", and an array of Uap_Ids, which stays null
 * until setUap_ids stores the caller's array.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

public class UapPlugin implements Serializable {

	public String pluginupgrade = "";
	public Uap_Ids[] uap_ids;

	public String getPluginupgrade() {
		return pluginupgrade;
	}

	public Uap_Ids[] getUap_ids() {
		return uap_ids;
	}

	public void setPluginupgrade(String pluginupgrade) {
		this.pluginupgrade = pluginupgrade;
	}

	public void setUap_ids(Uap_Ids[] uap_ids) {
		this.uap_ids = uap_ids;
	}

}
