/*
 * Checked exception for client authentication failures that carries an error code and a
 * description. Constructors given only a code look the description up in MessageCodeDesc, while
 * the others take it directly or copy it from a wrapped exception. Every constructor prefixes the
 * message with the code in brackets, e.g. "[C0200502] " followed by the description.
 */
package cn.com.talvevo.mctk.auth.exception;

import android.text.TextUtils;

import cn.com.talvevo.mctk.auth.constant.MessageCodeDesc;

/**
 * 
 * Description:连接服务器异常
 * 
 */
public class PNXAuthClientException extends Exception {
	public static final long serialVersionUID = -2297398861298075800L;
	public String errorCode;
	public String errorDesc;

	public PNXAuthClientException(String errorCode) {
		// The code must be a MessageCodeDesc constant name; otherwise valueOf throws
		// IllegalArgumentException before this exception is built.
		super("[" + errorCode + "] " + MessageCodeDesc.getDesc(errorCode));
		this.errorCode = errorCode;
		this.errorDesc = MessageCodeDesc.getDesc(errorCode);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorDesc() {
		// Falls back to the catalog only when the stored description is empty and a code exists,
		// e.g. after setErrorDesc(null) with code C0200001.
		if (TextUtils.isEmpty(errorDesc) && !TextUtils.isEmpty(this.errorCode)) {
			return MessageCodeDesc.getDesc(this.errorCode);
		}
		return errorDesc;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public PNXAuthClientException(PNXAuthClientException exception) {
		// Copies code and description from the wrapped exception and keeps it as the cause.
		super("[" + exception.getErrorCode() + "] " + exception.getErrorDesc(), exception);
		this.errorCode = exception.getErrorCode();
		this.errorDesc = exception.getErrorDesc();
	}

	public PNXAuthClientException(String errorCode, Throwable cause) {
		super("[" + errorCode + "] " + MessageCodeDesc.getDesc(errorCode), cause);
		this.errorCode = errorCode;
		this.errorDesc = MessageCodeDesc.getDesc(errorCode);
	}

	/**
	 * The free-text message bypasses the catalog, so any code string is accepted here.
	 */
	public PNXAuthClientException(String errorCode, String message) {
		super("[" + errorCode + "] " + message);
		this.errorCode = errorCode;
		this.errorDesc = message;
	}

	public PNXAuthClientException(String errorCode, String message, Throwable cause) {
		super("[" + errorCode + "] " + message, cause);
		this.errorCode = errorCode;
		this.errorDesc = message;
	}

}
