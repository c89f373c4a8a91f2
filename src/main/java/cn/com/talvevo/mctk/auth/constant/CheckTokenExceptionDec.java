/*
 * Maps token-check result codes to descriptions; C0100000 carries code "0" for success and the NE
 * codes cover failures.
 */
package cn.com.talvevo.mctk.auth.constant;

/**
 * 
 * Description:令牌校验异常码说明
 */
public enum CheckTokenExceptionDec {
	C0100000("0", "成功"),
	NE100("NE100", "json错误"),
	NE101("NE101", "编码错误"),
	NE102("NE102", "无响应数据"),
	NE103("NE103", "未知错误");

	public String DEC; // 错误描述
	public String CODE; // 错误码

	CheckTokenExceptionDec(String code, String dec) {
		this.DEC = dec;
		this.CODE = code;
	}

	/**
	 * 返回错误码
	 * 
	 * @return
	 */
	public String getCode() {
		return CODE;
	}

	/**
	 * 返回错误码对应的描述
	 * 
	 * @return
	 */
	public String getDec() {
		return DEC;
	}

}
