/*
 * RSA and SHA-256 helpers for passwords. encryptPassword builds an RSA public key from
 * Commons.ConstantDefine.M_PSW and Commons.GOLDEN_PK_MS2, encrypts the password bytes with PKCS#1
 * v1.5 padding and returns Base64 text. sha256Hex first hashes the input to lowercase hex and then
 * passes that hex string through encryptPassword. Failures are not thrown to callers:
 * encryptPassword returns an empty string and sha256 returns null.
 */
package com.chinaums.smk.unipay.crypto;

import com.chinaums.smk.library.utils.LogUtils;
import com.chinaums.smk.library.utils.encrypt.ByteUtils;
import com.chinaums.smk.library.utils.encrypt.EncryptUtils;
import com.chinaums.smk.unipay.cons.Commons;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CryptoUtils {

    /**
     * 加密密码：使用公钥加密。
     */
    public static String encryptPassword(String password) {
        // Any exception, including a null password or one too long for the key, ends in the catch
        // block, and the method then returns an empty string.
        try {
            byte[] publicKeyBa = Commons.ConstantDefine.M_PSW;
            RSAPublicKeySpec keySpec =
                    CryptoUtils.buildDefaultPublicKeySpec(publicKeyBa);
            RSAPublicKey publicKey = CryptoUtils.generatePublicKey(keySpec);
            // 加密明文
            byte[] passwordData =
                    CryptoUtils.rsaEncrypt(password.getBytes(), publicKey);
            // PKCS#1 v1.5 encryption padding is random, so the same password gives different
            // Base64 text on each call.
            password = EncryptUtils.encodeFromBase64(passwordData);
            return password;
        } catch (Exception e) {
            LogUtils.d("");
        }

        return "";
    }

    public static byte[] rsaEncrypt(byte[] data, RSAPublicKey publicKey)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 得到Cipher对象对消息进行加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // PKCS#1 v1.5 padding limits input to the modulus length in bytes minus 11, so a 256-byte
        // modulus accepts at most 245 bytes; longer input fails in doFinal.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    public static RSAPublicKey generatePublicKey(KeySpec keySpec)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    public static RSAPublicKeySpec buildPublicKeySpec(byte[] m, String e) {
        // Going through a hex string with radix 16 yields a non-negative modulus even when the
        // first byte has its top bit set, which new BigInteger(byte[]) would read as negative.
        BigInteger bigIntM = new BigInteger(ByteUtils.byteArray2HexString(m), 16);
        BigInteger bigIntE = new BigInteger(e, 16);
        return new RSAPublicKeySpec(bigIntM, bigIntE);
    }

    public static RSAPublicKeySpec buildDefaultPublicKeySpec(byte[] m) {
        return buildPublicKeySpec(m, Commons.GOLDEN_PK_MS2);
    }

    /**
     * The result is not hex: the 64-character SHA-256 hex digest is RSA-encrypted and
     * Base64-encoded. A null digest makes encryptPassword return an empty string.
     */
    public static String sha256Hex(String psw) {
        return encryptPassword(sha256(psw));
    }

    public static String toHexString(byte[] data) {
        String stmp;
        StringBuilder result = new StringBuilder("");
        for (int n = 0; n < data.length; n++) {
            // Masking with 0xFF reads the byte as unsigned, so -1 becomes "ff" rather than
            // "ffffffff". Single-digit values are zero-padded, so 10 becomes "0a", keeping two
            // characters per byte.
            stmp = (Integer.toHexString(data[n] & 0XFF));
            result.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return result.toString();
    }

    public static String sha256(String message) {
        // The platform default charset is used, so non-ASCII input is hashed according to that
        // charset.
        byte[] rbuf = message.getBytes();
        try {
            MessageDigest sha256Digest = MessageDigest.getInstance("SHA-256");
            sha256Digest.update(rbuf);
            byte[] data = sha256Digest.digest();
            return toHexString(data);
        } catch (NoSuchAlgorithmException e) {
            // Callers get null here rather than an exception.
            return null;
        }
    }
}
