/*
 * Plain holder for one pay option's type, channel name, logo resource, default flag and no-card
 * flag.
 */
package com.chinaums.smk.unipay.model;

public class PaySeparateInfo {
	/** 支付方式（见Commons.PayType） */
	public String payType;

	/** 支付渠道名称 */
	public String payChnlName;

	/** 支付渠道logo */
	public int payChnlLogo;

	/**0否，1是*/
	public int defaultSelected;

	/**是否支持无卡支付*/
	public boolean showNoCcb;
}
