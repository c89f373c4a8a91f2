/*
 * Serializable bean for a response with a code, a message and a nested user record. It holds the
 * user's bank card, identity document, mobile number, name, real-name level and user id, all as
 * plain strings with no validation.
 */
package com.zenrebex.guiguangtong;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

	public String code;
	public String message;
	/**
	 * May be null. The nested bean must itself be Serializable, or serializing a response that
	 * carries data would fail with NotSerializableException.
	 */
	public DataBean data;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public DataBean getData() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Plain string holder whose setters store values unchanged, so empty or null values pass
	 * through as given.
	 */
	public static class DataBean implements Serializable {

		/**
		 * Stored as given, with no masking or formatting.
		 */
		public String bankCard;
		public String certifId;
		public String certifType;
		public String certifTypename;
		public String mobile;
		public String realName;
		/**
		 * The level appears twice: once as a code here, and once as a display name in
		 * realNameLevelname. The bean never checks that the two agree.
		 */
		public String realNameLevel;
		public String realNameLevelname;
		public String userId;

		public String getBankCard() {
			return bankCard;
		}

		public String getCertifId() {
			return certifId;
		}

		public String getCertifType() {
			return certifType;
		}

		public String getCertifTypename() {
			return certifTypename;
		}

		public String getMobile() {
			return mobile;
		}

		public String getRealName() {
			return realName;
		}

		public String getRealNameLevel() {
			return realNameLevel;
		}

		public String getRealNameLevelname() {
			return realNameLevelname;
		}

		public String getUserId() {
			return userId;
		}

		public void setBankCard(String bankCard) {
			this.bankCard = bankCard;
		}

		public void setCertifId(String certifId) {
			this.certifId = certifId;
		}

		public void setCertifType(String certifType) {
			this.certifType = certifType;
		}

		public void setCertifTypename(String certifTypename) {
			this.certifTypename = certifTypename;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public void setRealNameLevel(String realNameLevel) {
			this.realNameLevel = realNameLevel;
		}

		public void setRealNameLevelname(String realNameLevelname) {
			this.realNameLevelname = realNameLevelname;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
