/*
 * Describes one item in an order so it can be serialized into a create-order request.
 * PayYsAction.Params and PayYsJsonInfo both carry a list of these. Price and quantity are kept as
 * text, while the sub-order amount is an int. The class only stores and returns values and checks
 * nothing.
 */
package com.chinaums.smk.unipay.net.action;

import java.io.Serializable;

/**
 * Implements Serializable with no explicit serialVersionUID, so adding or renaming fields changes
 * the default id and breaks reading of objects serialized earlier.
 */
public class GoodsInfo implements Serializable {

	/**
	 * 商品描述
	 */
	public String body;
	/**
	 * 商品类目
	 */
	public String goodsCategory;
	/**
	 * 商品ID
	 */
	public String goodsId;
	/**
	 * 商品名称
	 */
	public String goodsName;
	/**
	 * 子订单号
	 */
	public String merOrderId;
	/**
	 * 商品单价
	 */
	public String price;
	/**
	 * 商品数量
	 */
	public String quantity;
	/**
	 * 小商户ID
	 */
	public String subMerchantId;
	/**
	 * 子订单金额
	 */
	public int subOrderAmount;

	public String getBody() {
		return body;
	}

	public String getGoodsCategory() {
		return goodsCategory;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getMerOrderId() {
		return merOrderId;
	}

	/**
	 * Returns the price text exactly as it was set; nothing parses it or checks it against
	 * quantity or subOrderAmount.
	 */
	public String getPrice() {
		return price;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getSubMerchantId() {
		return subMerchantId;
	}

	/**
	 * An int, unlike price and quantity, so callers must convert between the text fields and this
	 * amount themselves.
	 */
	public int getSubOrderAmount() {
		return subOrderAmount;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setGoodsCategory(String goodsCategory) {
		this.goodsCategory = goodsCategory;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setSubMerchantId(String subMerchantId) {
		this.subMerchantId = subMerchantId;
	}

	/**
	 * Stores the value without checks; zero or negative amounts pass through unchanged.
	 */
	public void setSubOrderAmount(int subOrderAmount) {
		this.subOrderAmount = subOrderAmount;
	}
}
