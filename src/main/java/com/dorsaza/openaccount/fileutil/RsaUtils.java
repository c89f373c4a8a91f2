/*
 * Wraps JCA RSA operations for keys passed as base64 strings: PKCS#8 private keys and X.509 public
 * keys are decoded, rebuilt through a KeyFactory and used for SHA1withRSA signatures or
 * RSA/ECB/PKCS1Padding encryption. Data longer than one RSA block goes through processInBlocks,
 * which runs the cipher chunk by chunk. getKeySizeBytes sets the chunk size from the key modulus,
 * minus 11 bytes of PKCS#1 padding when encrypting. Throwing variants pass every error on, while
 * the String-returning variants log via LogUtils and return null or false. Hex, base64 and SHA-256
 * helpers convert between these text forms.
 */
package com.dorsaza.openaccount.fileutil;

import com.chinaums.smk.library.utils.LogUtils;
import com.dorsaza.xutils.CertificateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

public class RsaUtils {

	static final String UTF8_CHARSET = "UTF-8";

	// RSA加密、解密、签名、验签算法
	public static final String RSA_ALGORITHM = "RSA";
	// 签名算法
	public static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

	public static final String ENCODING_UTF8 = "UTF-8";

	private static final String RSA_KEY_ALGORITHM = "RSA";
	private static final String DSA_ALGORITHM = "DSA";

	/**
	 * Map keys under which generateKeyPairMap stores the pair and
	 * getPrivateKeyBase64/getPublicKeyBase64 read it back; a map without them yields a null key
	 * and a NullPointerException there.
	 */
	private static final String PUBLIC_KEY_MAP_KEY = "LocatorPublicKey";
	private static final String PRIVATE_KEY_MAP_KEY = "LocatorPrivateKey";

	/**
	 * Modulus length in bits, so generated keys give 256-byte RSA blocks, or 245 bytes of
	 * plaintext per block when encrypting.
	 */
	private static final Integer KEY_SIZE = 2048;


	/**
	 * 生成密钥对
	 * @return map<privateKeyMapKey,publicKeyMapKey>
	 */
	public static Map<String, Object> generateKeyPairMap() throws Exception {
		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(RSA_KEY_ALGORITHM);
		keyPairGen.initialize(KEY_SIZE);
		KeyPair keyPair = keyPairGen.generateKeyPair();
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
		// getEncoded on these keys yields X.509 and PKCS#8 bytes, the formats the base64-key
		// methods below parse.
		Map<String, Object> keyPairMap = new HashMap<String, Object>(2);
		keyPairMap.put(PUBLIC_KEY_MAP_KEY, publicKey);
		keyPairMap.put(PRIVATE_KEY_MAP_KEY, privateKey);
		return keyPairMap;
	}

	/**
	 * 使用私钥做签名
	 * @param msg 待签名的消息
	 * @param base64PrivateKey base64的私钥
	 * @return base64的数字签名
	 */
	public static String sign(byte[] msg, String base64PrivateKey) throws Exception {
		// The string must be base64 of a PKCS#8 private key, such as getPrivateKeyBase64 returns;
		// commons-codec skips characters outside the base64 alphabet instead of failing.
		byte[] keyBytes = Base64.decodeBase64(base64PrivateKey.getBytes());
		PKCS8EncodedKeySpec pKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_ALGORITHM);
		PrivateKey privateKey = keyFactory.generatePrivate(pKCS8EncodedKeySpec);
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initSign(privateKey);
		// The whole message is signed in one pass; the raw signature is as long as the modulus,
		// e.g. 256 bytes for a 2048-bit key, before base64 encoding.
		signature.update(msg);
		return new String(Base64.encodeBase64(signature.sign()));
	}

	/**
	 * 使用base64公钥做签名校验
	 * @param srcMsg 原文
	 * @param base64PublicKey base64的公钥
	 * @param base64SignMsg base64的签名
	 */
	public static boolean verify(byte[] srcMsg, String base64PublicKey, String base64SignMsg) throws Exception {
		byte[] keyBytes = Base64.decodeBase64(base64PublicKey.getBytes());
		X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_ALGORITHM);
		PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initVerify(publicKey);
		signature.update(srcMsg);
		// A well-formed signature that does not match gives false; a malformed key throws instead.
		return signature.verify(Base64.decodeBase64(base64SignMsg.getBytes()));
	}

	/**
	 * <p>
	 * 使用base64私钥解密
	 * </p>
	 * @param cipherData 需要解密的数据
	 * @param base64PrivateKey base64的私钥
	 * @return 解密后的bytes
	 */
	public static byte[] decryptBytesWithPrivateKey(byte[] cipherData, String base64PrivateKey) throws Exception {
		byte[] keyBytes = Base64.decodeBase64(base64PrivateKey.getBytes());
		PKCS8EncodedKeySpec pKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_ALGORITHM);
		PrivateKey localPrivateKey = keyFactory.generatePrivate(pKCS8EncodedKeySpec);

		// Only key parsing happens here; the decryption itself is delegated to CryptoUtils.
		return CryptoUtils.decryptWithPrivateKey(cipherData, localPrivateKey);
	}

	/**
	 * <p>
	 * 使用base64公钥解密
	 * </p>
	 * @param cipherText base64格式密文
	 * @param base64PublicKey base64的公钥
	 * @return 解密后的data
	 */
	public static String decryptWithPublicKey(String cipherText, String base64PublicKey) throws Exception {
		byte[] keyBytes = Base64.decodeBase64(base64PublicKey.getBytes());
		X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_ALGORITHM);
		PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
		// Pairs with encryptWithPrivateKey: each ciphertext block is a full modulus long, so the
		// chunk size here is the whole key length with no padding subtracted.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		// For a 2048-bit key, 512 bytes of decoded ciphertext split into two 256-byte blocks, each
		// decrypting to at most 245 bytes of text.
		byte[] plainText =
			processInBlocks(Base64.decodeBase64(cipherText.getBytes(ENCODING_UTF8)), cipher, getKeySizeBytes(publicKey));
		return new String(plainText, ENCODING_UTF8);
	}

	/**
	 * <p>
	 * 使用base64公钥加密 </p>
	 * @param data 需要加密的数据
	 * @param base64PublicKey base64的公钥
	 * @return 加密后的cipherData
	 */
	public static byte[] encryptBytesWithPublicKey(byte[] data, String base64PublicKey) throws Exception {
		byte[] keyBytes = Base64.decodeBase64(base64PublicKey.getBytes());
		X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_ALGORITHM);
		PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
		// Uses the same X.509 parse as verify; the encryption itself happens in CryptoUtils.
		return CryptoUtils.encryptWithPublicKey(data, publicKey);
	}


	/**
	 * <p>
	 * 使用base64私钥加密
	 * </p>
	 * @param data 需要加密的数据
	 * @param base64PrivateKey base64的私钥
	 * @return 加密后的数据
	 */
	public static String encryptWithPrivateKey(String data, String base64PrivateKey) throws Exception {
		byte[] keyBytes = Base64.decodeBase64(base64PrivateKey.getBytes());
		PKCS8EncodedKeySpec pKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_ALGORITHM);
		Key privateKey = keyFactory.generatePrivate(pKCS8EncodedKeySpec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, privateKey);
		// 11 bytes per block go to PKCS#1 v1.5 padding, so a 2048-bit key takes 245 plaintext
		// bytes per block; 600 bytes of UTF-8 become blocks of 245, 245 and 110, giving 768 bytes
		// of ciphertext.
		byte[] encryptedData = processInBlocks(data.getBytes(ENCODING_UTF8), cipher, getKeySizeBytes(privateKey) - 11);
		return new String(Base64.encodeBase64(encryptedData), ENCODING_UTF8);
	}


	/**
	 * 取得base64的私钥
	 * @param keyMap 密钥对
	 * @return base64的私钥
	 */
	public static String getPrivateKeyBase64(Map<String, Object> keyMap) throws Exception {
		Key key = (Key) keyMap.get(PRIVATE_KEY_MAP_KEY);
		return new String(Base64.encodeBase64(key.getEncoded()));
	}

	/**
	 * 取得base64公钥
	 * @param keyMap 密钥对
	 * @return base64公钥
	 */
	public static String getPublicKeyBase64(Map<String, Object> keyMap) throws Exception {
		Key key = (Key) keyMap.get(PUBLIC_KEY_MAP_KEY);
		return new String(Base64.encodeBase64(key.getEncoded()));
	}


	/**
	 * 将 hex（16进制）转成base64
	 * @param hex 待转换的字符串16进制
	 * @param isProduction 未使用
	 */
	public static String hexToBase64(String hex, boolean isProduction) throws Exception {
		// Null or odd-length hex becomes an empty array and so an empty string; a non-hex digit
		// throws NumberFormatException from hexToBytes.
		return new String(Base64.encodeBase64(hexToBytes(hex)));
	}

	/**
	 * 将 hex（16进制）转成base64
	 * @param hex 待转换的字符串16进制
	 * @param isProduction 未使用
	 */
	public static String hexToBase64Flagged(String hex, boolean isProduction) throws Exception {
		// Same conversion as hexToBase64; the flag does not affect the result.
		return new String(Base64.encodeBase64(hexToBytes(hex)));
	}


	/**
	 * 从keystore取得base64的私钥
	 * @param keystorePath keystore全路径
	 * @param aliasKey 别名
	 * @param aliasPwd 别名密码
	 * @return base64的私钥
	 */
	public static String getPrivateKeyBase64FromKeyStore(String keystorePath, String aliasKey, String aliasPwd)
		throws FileNotFoundException, CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, UnrecoverableKeyException {
		// The keystore stream, alias and alias password go to CertificateUtils; the key's PKCS#8
		// encoding comes back as base64, the form sign and the private-key decrypt methods parse.
		PrivateKey privateKey =
			CertificateUtils.getPrivateKey(new FileInputStream(keystorePath), aliasKey, aliasPwd);
		return new String(Base64.encodeBase64(privateKey.getEncoded()));
	}


	/**
	 * 获取证书中的公钥
	 * @param certFilePath 证书路径
	 * @return base64的公钥
	 */
	public static String getPublicKeyBase64FromCertificate(String certFilePath) throws FileNotFoundException, CertificateException {
		// Returned as base64 of the X.509 encoding, the form verify and the public-key encrypt
		// methods parse.
		PublicKey publicKey =
			CertificateUtils.getPublicKey(new FileInputStream(certFilePath));
		return new String(Base64.encodeBase64(publicKey.getEncoded()));
	}

	/**
	 * 使用base64公钥加密
	 * @param plainText 待加密的纯文本
	 * @param publicKeyBase64 base64公钥
	 * @return base64格式的密文，失败时返回null
	 */
	public static String encryptWithPublicKeyBase64(String plainText, String publicKeyBase64) {
		// Any failure, including a null argument or a bad key, is logged and turns into a null
		// result rather than an exception.
		try {
			X509EncodedKeySpec x509EncodedKeySpec =
				new X509EncodedKeySpec(Base64.decodeBase64(publicKeyBase64.getBytes()));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// Chunked like encryptWithPrivateKey, 245 bytes per block for a 2048-bit key; the
			// base64 output is the input form decryptWithPrivateKey(String, String) expects.
			byte[] encryptedData = processInBlocks(plainText.getBytes(ENCODING_UTF8), cipher,
				getKeySizeBytes(publicKey) - 11);
			return new String(Base64.encodeBase64(encryptedData), "utf-8");
		} catch (Exception e) {
			// 记录错误日志
			LogUtils.e(e);
		}
		return null;
	}

	/**
	 * 使用公钥加密
	 * @param plainText 待加密的纯文本
	 * @param publicKey 秘钥
	 * @return hex格式的密文，失败时返回null
	 */
	public static String encryptWithPublicKey(String plainText, PublicKey publicKey) {
		try {
			Cipher cipher =
				// 这里的参数格式必须为： 算法/模式/填充模式
				Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// 以公钥加密的模式初始化cipher
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// 分段加密
			byte[] encryptedBytesWithPublic = processInBlocks(
				plainText.getBytes(ENCODING_UTF8), cipher, getKeySizeBytes(publicKey) - 11);
			// Output is lowercase hex rather than base64; convert it with hexToBase64 before
			// passing it to decryptWithPrivateKey.
			return bytesToHex(encryptedBytesWithPublic);
		} catch (Exception e) {
			// 记录错误日志
			LogUtils.e(e);
		}
		return null;
	}

	/**
	 * 使用私钥解密
	 * @param cipherText 需要解密的密文
	 * @param privateKeyBase64 base64私钥
	 * @return 解密后的纯文本，失败时返回null
	 */
	public static String decryptWithPrivateKey(String cipherText, String privateKeyBase64) {
		try {
			PKCS8EncodedKeySpec pKCS8EncodedKeySpec =
				new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKeyBase64.getBytes()));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey privateKey = keyFactory.generatePrivate(pKCS8EncodedKeySpec);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			// Ciphertext is consumed in whole-modulus blocks, 256 bytes for a 2048-bit key,
			// matching the block size the encrypt methods produce.
			byte[] plainText = processInBlocks(Base64.decodeBase64(cipherText.getBytes(ENCODING_UTF8)), cipher,
				getKeySizeBytes(privateKey));
			return new String(plainText, ENCODING_UTF8);
		} catch (Exception e) {
			// 记录错误日志
			LogUtils.e(e);
		}
		return null;
	}

	/**
	 * byte转hex
	 */
	public static String bytesToHex(byte[] bArray) {
		// Null input gives the four-character text "null", not null or an empty string.
		if (bArray == null) {
			return "null";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bArray.length; i++) {
			String sTemp;
			// Integer.toString drops leading zeros, so values below 16 get a padding zero: 0x0A
			// becomes "0a", 0xFF becomes "ff"; masking with 0xFF keeps negative bytes unsigned.
			if ((bArray[i] & 0xFF) < 16) {
				sb.append("0");
			}
			sTemp = Integer.toString(bArray[i] & 0xFF, 16);
			sb.append(sTemp);
		}
		return sb.toString();
	}

	/**
	 * hex转byte
	 */
	public static byte[] hexToBytes(String sHex) {
		// Null or odd-length input yields an empty array rather than an error: "abc" gives length
		// 0, "0aff" gives {0x0A, (byte) 0xFF}.
		if (sHex == null || sHex.length() % 2 != 0) {
			return new byte[0];
		}
		byte[] bData = new byte[sHex.length() / 2];
		for (int i = 0; i < bData.length; i++) {
			// Each two-digit pair parses to 0..255 and is narrowed to a signed byte; a non-hex
			// character throws NumberFormatException.
			bData[i] = (byte) Integer.parseInt(sHex.substring(i * 2, i * 2 + 2), 16);
		}
		return bData;
	}

	/**
	 * 分段加解密
	 * @param raw          数据流
	 * @param cipher       加密器
	 * @param separateSize 分段大小
	 * @return 处理后的byte[] 数据
	 */
	private static byte[] processInBlocks(byte[] raw, Cipher cipher, int separateSize) throws Exception {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(raw);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int rawLen;
		// The buffer is reused; read reports how many bytes it filled so only those reach doFinal,
		// and -1 at the end stops the loop, so empty input gives empty output.
		byte[] buffer = new byte[separateSize];
		byte[] outData;
		while ((rawLen = byteArrayInputStream.read(buffer)) >= 0) {
			// Each chunk is a separate doFinal, one independent RSA block; the cipher resets after
			// doFinal, so one instance serves every chunk.
			outData = cipher.doFinal(buffer, 0, rawLen);
			byteArrayOutputStream.write(outData, 0, outData.length);
		}
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * 获取密钥长度（字节）
	 * @param key 签名、秘钥
	 * @return result 密钥长度
	 */
	private static int getKeySizeBytes(Key key) throws NoSuchAlgorithmException, InvalidKeySpecException {
		BigInteger modulus;
		String algorithm = key.getAlgorithm();
		// Key specs are extracted so the RSA modulus, or the DSA prime p, can be measured whatever
		// the key's implementation class.
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		if (key instanceof PublicKey) {
			if (RSA_KEY_ALGORITHM.equals(algorithm)) {
				RSAPublicKeySpec keySpec = keyFactory.getKeySpec(key, RSAPublicKeySpec.class);
				modulus = keySpec.getModulus();
			} else if (DSA_ALGORITHM.equals(algorithm)) {
				DSAPublicKeySpec keySpec = keyFactory.getKeySpec(key, DSAPublicKeySpec.class);
				modulus = keySpec.getP();
			} else {
				throw new NoSuchAlgorithmException("不支持的解密算法：" + algorithm);
			}
		} else if (key instanceof PrivateKey) {
			if (RSA_KEY_ALGORITHM.equals(algorithm)) {
				RSAPrivateKeySpec keySpec = keyFactory.getKeySpec(key, RSAPrivateKeySpec.class);
				modulus = keySpec.getModulus();
			} else if (DSA_ALGORITHM.equals(algorithm)) {
				DSAPrivateKeySpec keySpec = keyFactory.getKeySpec(key, DSAPrivateKeySpec.class);
				modulus = keySpec.getP();
			} else {
				throw new NoSuchAlgorithmException("不支持的解密算法：" + algorithm);
			}
		} else {
			// Keys that are neither public nor private raise a RuntimeException, which the
			// null-returning callers still catch and log.
			throw new RuntimeException("不支持的密钥类型：" + key.getClass());
		}
		BigInteger bigInteger = modulus;
		// The binary string length equals the bit length; dividing by 8 truncates, so 2048 bits
		// gives 256 and a 2047-bit value gives 255.
		return bigInteger.toString(2).length() / 8;
	}

	/**
	 * 计算纯文本 UTF-8 的 SHA-256，返回大写 HEX。
	 */
	public static String sha256Hex(String utf8Text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		// The digest is always 32 bytes, so the result is always 64 uppercase hex characters.
		byte[] hash = digest.digest(utf8Text.getBytes(UTF8_CHARSET));
		return bytesToHexUpper(hash);
	}

	/** 无 0x 前缀、大写 HEX */
	static String bytesToHexUpper(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Formatter treats a negative Byte as unsigned, so (byte) -1 prints as "FF" and 0x05
			// as "05".
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	/**
	 * Base64 解码（NO_WRAP）
	 */
	public static byte[] base64Decode(String base64) {
		// Unlike the commons-codec calls above, Android's decoder throws IllegalArgumentException
		// on malformed base64.
		return android.util.Base64.decode(base64, android.util.Base64.NO_WRAP);
	}

	/**
	 * Base64 编码（NO_WRAP）
	 */
	public static String base64Encode(byte[] bytes) {
		// NO_WRAP omits line breaks, so the output stays on one line whatever its length.
		return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
	}

	/**
	 * Signs the UTF-8 bytes of text with SHA1withRSA and returns base64 for verifySignature to
	 * check, or null after logging if the key or text cannot be processed.
	 */
	public static String signWithPrivateKey(String text, String privateKeyBase64) {
		try {
			// 生成私钥对象
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKeyBase64.getBytes()));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
			// 私钥签名
			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
			signature.initSign(privateKey);
			signature.update(text.getBytes(UTF8_CHARSET));
			byte[] result = signature.sign();
			return new String(Base64.encodeBase64(result), "utf-8");
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return null;
	}

	/**
	 * @param text 待校验文本
	 * @param signature 数字签名
	 * @param publicKeyBase64 签名公钥
	 * @return 若签名正确，返回true；签名错误，返回false
	 */
	public static boolean verifySignature(String text, String signature, String publicKeyBase64) {
		// A mismatched signature and any exception, such as a bad key, bad base64 or a null
		// argument, both produce false, so callers cannot tell them apart.
		try {
			Signature sign = Signature.getInstance(SIGNATURE_ALGORITHM);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			X509EncodedKeySpec keySpec =
				new X509EncodedKeySpec(Base64.decodeBase64(publicKeyBase64.getBytes()));
			PublicKey publicKey = keyFactory.generatePublic(keySpec);
			sign.initVerify(publicKey);
			sign.update(text.getBytes(UTF8_CHARSET));

			// 验证签名是否正常
			if (sign.verify(Base64.decodeBase64(signature.getBytes()))) {
				return true;
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return false;
	}

}
