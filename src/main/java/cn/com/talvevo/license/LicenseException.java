/*
 * Checked exception for license handling that carries an error code and a description alongside
 * the standard exception message. Paired constants define codes and matching _DES descriptions for
 * the initialization, decryption, signature verification and data parsing stages, and the
 * two-argument constructor takes such a pair. Both fields are public and mutable, so callers may
 * read or overwrite them directly as well as through the getters.
 */
package cn.com.talvevo.license;

/**
 * 描述: 该类用于License中异常消息的处理和记录，所有异常消息会通过错误码和错误描述，发送相应的异常 提供方法： public String getErrCode()
 * 获得错误码 public String getErrDesc() 获得错误描述 提供构造函数： LicenseException(String msg)
 * LicenseException(String errCode, String errDesc)
 */
public class LicenseException extends Exception {

	// 错误码
	public static final String LICENCE_INIT = "01";
	/**
	 * Detail codes such as 0102 extend the two-digit stage code 01 with two more digits.
	 */
	public static final String LICENCE_INIT_DES = "初始化阶段";

	public static final String NOPARAMETER = "0101";
	public static final String NOPARAMETER_DES = "初始化阶段:初始化需要参数";

	public static final String READLICENCE = "0102";
	public static final String READLICENCE_DES = "初始化阶段:读取License文件出错";

	public static final String LICENCEERROR = "0103";
	public static final String LICENCEERROR_DES = "初始化阶段:License没有正确加载";

	public static final String INITKEY = "0104";
	public static final String INITKEY_DES = "初始化阶段:初始化密钥库出错";

	public static final String NOKEY = "0105";
	public static final String NOKEY_DES = "初始化阶段:没有找到对应值";

	public static final String LICENCE_DECRYPT = "02";
	public static final String LICENCE_DECRYPT_DES = "解密阶段";

	public static final String KEYDIGEST = "0201";
	public static final String KEYDIGEST_DES = "解密阶段:进行摘要算法出错";

	public static final String DECRYPT = "0202";
	public static final String DECRYPT_DES = "解密阶段:解密License文件出错";

	public static final String LICENCE_VERIFY = "03";
	public static final String LICENCE_VERIFY_DES = "验签名阶段";
	
	/**
	 * Verification-stage detail codes use the stage's text followed by a two-digit suffix instead
	 * of the numeric form used by the other stages.
	 */
	public static final String GENCERT = "验签名阶段02";
	public static final String GENCERT_DES = "验签名阶段:初始化验签名证书出错";

	public static final String LOADP7B = "验签名阶段01";
	public static final String LOADP7B_DES = "验签名阶段:加载密文出错";

	public static final String GETINFO = "验签名阶段03";
	public static final String GETINFO_DES = "验签名阶段:没有通过签名校验";

	public static final String LICENCE_DECODE = "04";
	public static final String LICENCE_DECODE_DES = "解析数据阶段";
	
	public static final String DECODEDXML = "0401";
	public static final String DECODEDXML_DES = "解析数据阶段:解析XML出错";

	public String errCode = null;
	public String errDesc = null;

	/**
	 * 功能描述: 获得错误信息，并且赋值
	 * 
	 * @param msg
	 * 错误信息
	 */
	public LicenseException(String msg) {
		// The message becomes both the Throwable message and errDesc, while errCode stays null, so
		// getErrCode returns null for exceptions built this way.
		super(msg);
		// 获得错误描述赋值到errDesc中
		errDesc = msg;
	}

	/**
	 * 功能描述： 获得错误码 返回参数：String
	 */
	public String getErrCode() {
		return errCode;
	}

	/**
	 * 功能描述： 获得错误描述 返回参数：String
	 */
	public String getErrDesc() {
		return errDesc;
	}

	/**
	 * 功能描述: 获得错误码和错误信息，并且赋值
	 * 
	 * @param errCode
	 * 错误码
	 * @param errDesc
	 * 错误信息
	 */
	public LicenseException(String errCode, String errDesc) {
		// Only the description goes to Exception, so getMessage omits the code and callers needing
		// it must read errCode or getErrCode.
		super(errDesc);
		// 获得错误码赋值到errCode中
		this.errCode = errCode;
		// 获得错误描述信息赋值到errDesc中
		this.errDesc = errDesc;
	}

}
