/*
 * Lists signature mechanisms, each bundling digest, key algorithm and signature algorithm names,
 * e.g. SM3_SM2 gives SM3, SM2 and SM3withSM2Encryption.
 */
package cn.com.talvevo.mctk.auth.constant;

/**
 * 
 * Description:签名加密机制
 */
public enum PNXClientSignMechanism {
	SHA1_RSA("SHA1", "RSA", "SHA1withRSAEncryption"),
	SHA256_RSA("SHA256", "RSA", "SHA256withRSAEncryption"),
	SM3_SM2("SM3", "SM2", "SM3withSM2Encryption");

	public String digestMechanism;
	public String encrptyMechanism;
	public String signMechanism;

	/**
	 * Arguments are digest, key algorithm, then signature name.
	 */
	PNXClientSignMechanism(String d, String e, String s) {
		this.digestMechanism = d;
		this.encrptyMechanism = e;
		this.signMechanism = s;
	}

	public String getDigestMechanism() {
		return digestMechanism;
	}

	public String getEncrptyMechanism() {
		return encrptyMechanism;
	}

	public String getSignMechanism() {
		return signMechanism;
	}

}
