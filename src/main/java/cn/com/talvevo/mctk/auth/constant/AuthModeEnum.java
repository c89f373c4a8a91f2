package cn.com.talvevo.mctk.auth.constant;

/**
 * 
 * Description: 认证方式
 * 
 */
public enum AuthModeEnum {
	/**
	 * The mode strings wrap a number in underscores, so a code can be matched as a substring of a
	 * combined mode string without "_1_" matching "_11_".
	 */
	MODE_CERT("_2_"), // 证书登录
	MODE_HARDOTP("_3_"), // OTP令牌登录
	MODE_PASSWORD("_4_"), // 口令登录
	MODE_SMS("_5_"), // 短信认证登陆
	MODE_FACE("_6_"), // 人脸识别登陆
	MODE_QR("_11_"), // 二维码登陆
	MODE_OTP("_13_"),
	MODE_FINGER("_17_"); // 手势签名认证
	public String mode;

	private AuthModeEnum(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}
}
