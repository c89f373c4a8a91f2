/*
 * Holds the credit-card payment parameters carried inside PayYsJsonInfo. Its fields cover both the
 * transaction and its share and fund-purchase parts, and they overlap by name with
 * ZxPayAction.Params and ZxPayNewAction.Params. The two request classes each take a different
 * subset, for example amount, contractId, discountAmt and devideAmt only in the new one. No shown
 * code copies fields between them. Every value is a String, amounts included, and nothing is
 * parsed or validated.
 */
package com.chinaums.smk.unipay.net.action;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so field changes break objects serialized
 * earlier.
 */
public class ZxPayInfo implements Serializable {

	/**
	 * 交易注单Id
	 */
	public String id;

	/**
	 * 用户的内码ID
	 */
	public String userId;

	/**
	 * 用户的昵称
	 */
	public String userNm;

	/**
	 * 支付密钥
	 */
	public String password;

	/**
	 * 银联流水编号
	 */
	public String reqReserved;

	/**
	 * 绑定的信用卡号
	 */
	public String contractId;

	/**
	 * 客户端支持的支付入口参数，值包括E、C和M(可以是一个或多个值，以逗号分隔)
	 */
	public String fundTp;

	/**
	 * 商品本金1
	 */
	public String pSelfAmt;

	/**
	 * 待分账标志 A标识分给应用，D标识不分账
	 */
	public String pSelfFlag;

	/**
	 * 交易日期
	 */
	public String transDt;

	/**
	 * 交易金额
	 */
	public String transAmt;

	/**
	 * 交易时间
	 */
	public String transTm;

	/**
	 * 商品描述
	 */
	public String memo;

	/**
	 * 通知地址
	 */
	public String notifyUrl;

	/**
	 * Same name as the bussId field of both ZxPayAction.Params and ZxPayNewAction.Params.
	 */
	public String bussId;

	public String bussSubId;

	/**
	 * Same name as ZxPayNewAction.Params.amount; ZxPayAction.Params uses transAmt instead.
	 */
	public String amount;

	/**
	 * 商品本金2
	 */
	public String userShareAmt1;

	/**
	 * Paired with userShareAmt1 and userShareNm1 as the first share entry, matching the same three
	 * fields of ZxPayAction.Params.
	 */
	public String userShareId1;

	public String userShareNm1;

	/**
	 * 商品本金3
	 */
	public String userShareAmt2;

	/**
	 * Second share entry, paired with userShareAmt2 and userShareNm2.
	 */
	public String userShareId2;

	public String userShareNm2;

	/**
	 * With userCNm and userCAmt, same names as the fund-purchase fields of ZxPayAction.Params.
	 */
	public String userCId;

	public String userCNm;
	/**
	 * 商品本金4
	 */
	public String userCAmt;

	/**
	 * ZxPayAction.Params has userDId and userDNm but no matching amount field.
	 */
	public String userDId;

	public String userDNm;

	/**
	 * Same name as ZxPayNewAction.Params.discountAmt; ZxPayAction.Params has no such field.
	 */
	public String discountAmt;

	/**
	 * Spelled devideAmt as in ZxPayNewAction.Params, so a rename must change both or fields copied
	 * by name stop matching.
	 */
	public String devideAmt;

	public String getAmount() {
		return amount;
	}

	public String getBussId() {
		return bussId;
	}

	public String getBussSubId() {
		return bussSubId;
	}

	public String getContractId() {
		return contractId;
	}

	public String getDevideAmt() {
		return devideAmt;
	}

	public String getDiscountAmt() {
		return discountAmt;
	}

	public String getFundTp() {
		return fundTp;
	}

	public String getId() {
		return id;
	}

	public String getMemo() {
		return memo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	/**
	 * Returns the stored password text unchanged.
	 */
	public String getPassword() {
		return password;
	}

	public String getReqReserved() {
		return reqReserved;
	}

	public String getTransAmt() {
		return transAmt;
	}

	public String getTransDt() {
		return transDt;
	}

	public String getTransTm() {
		return transTm;
	}

	public String getUserCAmt() {
		return userCAmt;
	}

	public String getUserCId() {
		return userCId;
	}

	public String getUserCNm() {
		return userCNm;
	}

	public String getUserDId() {
		return userDId;
	}

	public String getUserDNm() {
		return userDNm;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNm() {
		return userNm;
	}

	public String getUserShareAmt1() {
		return userShareAmt1;
	}

	public String getUserShareAmt2() {
		return userShareAmt2;
	}

	public String getUserShareId1() {
		return userShareId1;
	}

	public String getUserShareId2() {
		return userShareId2;
	}

	public String getUserShareNm1() {
		return userShareNm1;
	}

	public String getUserShareNm2() {
		return userShareNm2;
	}

	/**
	 * Named getpSelfAmt rather than getPSelfAmt because bean rules keep the property name pSelfAmt
	 * when its second letter is uppercase.
	 */
	public String getpSelfAmt() {
		return pSelfAmt;
	}

	/**
	 * Same bean naming rule as getpSelfAmt, giving property name pSelfFlag.
	 */
	public String getpSelfFlag() {
		return pSelfFlag;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBussId(String bussId) {
		this.bussId = bussId;
	}

	public void setBussSubId(String bussSubId) {
		this.bussSubId = bussSubId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public void setDevideAmt(String devideAmt) {
		this.devideAmt = devideAmt;
	}

	public void setDiscountAmt(String discountAmt) {
		this.discountAmt = discountAmt;
	}

	public void setFundTp(String fundTp) {
		this.fundTp = fundTp;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setReqReserved(String reqReserved) {
		this.reqReserved = reqReserved;
	}

	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}

	public void setTransDt(String transDt) {
		this.transDt = transDt;
	}

	public void setTransTm(String transTm) {
		this.transTm = transTm;
	}

	public void setUserCAmt(String userCAmt) {
		this.userCAmt = userCAmt;
	}

	public void setUserCId(String userCId) {
		this.userCId = userCId;
	}

	public void setUserCNm(String userCNm) {
		this.userCNm = userCNm;
	}

	public void setUserDId(String userDId) {
		this.userDId = userDId;
	}

	public void setUserDNm(String userDNm) {
		this.userDNm = userDNm;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNm(String userNm) {
		this.userNm = userNm;
	}

	public void setUserShareAmt1(String userShareAmt1) {
		this.userShareAmt1 = userShareAmt1;
	}

	public void setUserShareAmt2(String userShareAmt2) {
		this.userShareAmt2 = userShareAmt2;
	}

	public void setUserShareId1(String userShareId1) {
		this.userShareId1 = userShareId1;
	}

	public void setUserShareId2(String userShareId2) {
		this.userShareId2 = userShareId2;
	}

	public void setUserShareNm1(String userShareNm1) {
		this.userShareNm1 = userShareNm1;
	}

	public void setUserShareNm2(String userShareNm2) {
		this.userShareNm2 = userShareNm2;
	}

	/**
	 * Matching setter name, so bean-based mapping reads and writes pSelfAmt as one property.
	 */
	public void setpSelfAmt(String pSelfAmt) {
		this.pSelfAmt = pSelfAmt;
	}

	public void setpSelfFlag(String pSelfFlag) {
		this.pSelfFlag = pSelfFlag;
	}
}
