/*
 * Holds one sub-order for PayYsAction.Params and PayYsJsonInfo: merchant order number, merchant
 * and amount.
 */
package com.chinaums.smk.unipay.net.action;

import java.io.Serializable;

public class SubOrdersInfo implements Serializable {

	/**
	 * 商户订单号
	 */
	public String merOrderId;
	/**
	 * 商户号
	 */
	public String mid;
	/**
	 * 总金额 单位是分
	 */
	public int totalAmount;

	public String getMerOrderId() {
		return merOrderId;
	}

	public String getMid() {
		return mid;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * The amount is in fen, so 1250 means 12.50 yuan; no check is made here.
	 */
	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}
}
