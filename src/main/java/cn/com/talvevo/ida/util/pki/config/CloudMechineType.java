/*
 * Lists cloud machine types; getName returns each constant's label field, not Enum.name().
 */
package cn.com.talvevo.ida.util.pki.config;

/**
 * 描述: 该枚举用于确定云机器类型
 */
public enum CloudMechineType {

	Ali(""),
	SWXA("SWXA"),
	AWS("AWS"),
	JNTA("JNTA"),
	WST("WST");

	public String name;
	private CloudMechineType(String n) {
		name = n;
	}
	public String getName() {
		return name;
	}
}
