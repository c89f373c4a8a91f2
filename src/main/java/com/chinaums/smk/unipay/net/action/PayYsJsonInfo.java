/*
 * Bundles a full order description in one serializable object. It has the same merchant, amount,
 * goods, sub-order and callback fields as PayYsAction.Params, plus an extra ZxPayInfo holding
 * credit-card payment parameters. Nothing shown copies values between this object and the request
 * classes, so callers move each field across themselves. Getters and setters only read and write
 * the public fields, so direct field access and accessor calls are interchangeable.
 */
package com.chinaums.smk.unipay.net.action;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no explicit serialVersionUID, and it holds GoodsInfo, SubOrdersInfo and
 * ZxPayInfo, which must all stay Serializable for the whole object to serialize.
 */
public class PayYsJsonInfo implements Serializable {

	/**
	 * 平台方商户订单号
	 */
	public String mchntOrderNo;
	/**
	 * 商户号
	 */
	public String mchntNo;
	/**
	 * 订单标题
	 */
	public String orderDesc;
	/**
	 * 订单支付总金额，value=【原价-直减金额-其他优惠】
	 */
	public int totalAmount;
	/**
	 * 订单原始总金额，原价=∑（商品数量*单价）# 原始价格也是原总金额
	 */
	public int originalAmount;
	/**
	 * 平台方订单金额，value=∑（商品原价-直减额度）
	 */
	public int platformAmount;
	/**
	 * 标识支付的商品信息是否进行分账
	 */
	public boolean divisionFlag;

	/**
	 * 商品标记 活动标识
	 */
	public String goodsTag;
	/**
	 * 支付方式
	 */
	public String payType;
	/**
	 * 支付场景
	 */
	public String payScene;
	/**
	 * 支付来源；可不填值：miniapp
	 */
	public String source;
	/**
	 * 子应用ID
	 */
	public String subAppId;
	/**
	 * 用户标识
	 */
	public String subOpenId;
	/**
	 * 终端号
	 */
	public String tid;
	/**
	 * 商品信息
	 */
	public List<GoodsInfo> goods;
	/**
	 * 支付成功后跳转的地址，默认创建支付的来源地址
	 */
	public String returnUrl;
	/**
	 * 异步通知地址，当交易成功时，由支付渠道调用该接口通知交易成功
	 */
	public String notifyUrl;
	/**
	 * 子订单信息，字段为空或者值为空
	 */
	public List<SubOrdersInfo> subOrders;
	/**
	 * 支付参数
	 */
	public ZxPayInfo zxPayInfo;

	/**
	 * Returns the stored list itself, so changes made through the result also change this object's
	 * goods.
	 */
	public List<GoodsInfo> getGoods() {
		return goods;
	}

	public String getGoodsTag() {
		return goodsTag;
	}

	public String getMchntNo() {
		return mchntNo;
	}

	public String getMchntOrderNo() {
		return mchntOrderNo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	/**
	 * Per the field comment, the sum of quantity times price over all goods, e.g. 3 at 200 plus 1
	 * at 400 gives 1000.
	 */
	public int getOriginalAmount() {
		return originalAmount;
	}

	public String getPayScene() {
		return payScene;
	}

	public String getPayType() {
		return payType;
	}

	public int getPlatformAmount() {
		return platformAmount;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public String getSource() {
		return source;
	}

	public String getSubAppId() {
		return subAppId;
	}

	public String getSubOpenId() {
		return subOpenId;
	}

	public List<SubOrdersInfo> getSubOrders() {
		return subOrders;
	}

	public String getTid() {
		return tid;
	}

	/**
	 * Original minus direct cut minus other discounts, e.g. 1000 minus 100 minus 50 is 850; no
	 * code here computes or checks it.
	 */
	public int getTotalAmount() {
		return totalAmount;
	}

	/**
	 * Uses the boolean "is" form so bean-style serializers map it to the divisionFlag property.
	 */
	public boolean isDivisionFlag() {
		return divisionFlag;
	}

	public void setDivisionFlag(boolean divisionFlag) {
		this.divisionFlag = divisionFlag;
	}

	/**
	 * Keeps the caller's list reference without copying; a null list is stored as null.
	 */
	public void setGoods(List<GoodsInfo> goods) {
		this.goods = goods;
	}

	public void setGoodsTag(String goodsTag) {
		this.goodsTag = goodsTag;
	}

	public void setMchntNo(String mchntNo) {
		this.mchntNo = mchntNo;
	}

	public void setMchntOrderNo(String mchntOrderNo) {
		this.mchntOrderNo = mchntOrderNo;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public void setOriginalAmount(int originalAmount) {
		this.originalAmount = originalAmount;
	}

	public void setPayScene(String payScene) {
		this.payScene = payScene;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPlatformAmount(int platformAmount) {
		this.platformAmount = platformAmount;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSubAppId(String subAppId) {
		this.subAppId = subAppId;
	}

	public void setSubOpenId(String subOpenId) {
		this.subOpenId = subOpenId;
	}

	public void setSubOrders(List<SubOrdersInfo> subOrders) {
		this.subOrders = subOrders;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * Null until setZxPayInfo is called, so callers must check it before reading nested fields.
	 */
	public ZxPayInfo getZxPayInfo() {
		return this.zxPayInfo;
	}

	/**
	 * Replaces any earlier ZxPayInfo wholesale; individual fields are not merged.
	 */
	public void setZxPayInfo(ZxPayInfo zxPayInfo) {
		this.zxPayInfo = zxPayInfo;
	}
}
