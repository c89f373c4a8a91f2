/*
 * Checked exception that carries an error code and a readable message, and builds its message as
 * "[code] text". For example, NE004 gives "[NE004] 服务器连接超时！".
 */
package cn.com.talvevo.mctk.net.exception;

/**
 * 自定义异常类
 * 
 */
public class NetException extends Exception {
	public String errorCode;
	public String errorMsg;

	/**
	 * Takes both the code and the text from the enum constant, so this constructor cannot fail on
	 * the lookup.
	 */
	public NetException(NetExceptionDec error) {
		super("[" + error.name() + "] " + error.getErrorMsg());
		this.errorCode = error.name();
		this.errorMsg = NetExceptionDec.getDec(this.errorCode);
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public NetException(NetExceptionDec error, Throwable cause) {
		super("[" + error.name() + "] " + error.getErrorMsg(), cause);
		this.errorCode = error.name();
		this.errorMsg = NetExceptionDec.getDec(this.errorCode);
	}

	/**
	 * The code is looked up with the enum's valueOf. A name that is not a constant throws
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public NetException(String errorCode) {
		super("[" + errorCode + "] " + NetExceptionDec.getDec(errorCode));
		this.errorCode = errorCode;
		this.errorMsg = NetExceptionDec.getDec(errorCode);
	}

	/**
	 * Leaves errorCode and errorMsg null.
	 */
	public NetException(Throwable cause) {
		super(cause);
	}

	public NetException(String errorCode, Throwable cause) {
		super("[" + errorCode + "] " + NetExceptionDec.getDec(errorCode), cause);
		this.errorCode = errorCode;
		this.errorMsg = NetExceptionDec.getDec(errorCode);
	}

	/**
	 * Skips the enum lookup, so any code string and any text are accepted.
	 */
	public NetException(String errorCode, String errorMsg) {
		super("[" + errorCode + "] " + errorMsg);
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public NetException(String errorCode, String errorMsg, Throwable cause) {
		super("[" + errorCode + "] " + errorMsg, cause);
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}
}
