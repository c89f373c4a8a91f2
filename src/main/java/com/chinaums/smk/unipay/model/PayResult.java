/*
 * Result code and message passed to PayResultListener: "0000" marks success and "0001" failure.
 * The constructor stores both values without checking them.
 */
package com.chinaums.smk.unipay.model;

public class PayResult {
	/** 成功结果码 */
	public static final String SUCCESS_CODE = "0000";
	/** 成功说明*/
	public static final String SUCCESS_INFO = "";
	/** 失败结果码 */
	public static final String FAILED_CODE = "0001";
	/** 失败说明*/
	public static final String FAILED_INFO = "";

	/**
	 * 支付结果码，0000代表支付成功，0001代表失败
	 */
	public String errCode;

	/** 支付结果码说明 */
	public String errInfo;

	public PayResult(String errCode, String errInfo) {
		this.errCode = errCode;
		this.errInfo = errInfo;
	}
}
