package com.chinaums.smk.unipay.model;

public class PayChnlParams extends PayParams {

	/** 支付渠道（见Commons.PayChannel）*/
	public String payChnl;
	/** 支付方式（见Commons.PayType） */
	public String payType;

	/** 支付渠道名称 */
	public String payChnlName;

	/** 支付渠道logo */
	public int payChnlLogo;

	/** 支付渠道余额 */
	public String balance;

	/** 优惠信息 */
	public String couponDesc;

	/**0否，1是*/
	public int defaultSelected;

	/**是否支持无卡支付*/
	public boolean showNoCcb;

	/** 是否可用 0-否，1-是*/
	public int isEnable = 1;

}
