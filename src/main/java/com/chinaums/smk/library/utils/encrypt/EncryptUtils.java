package com.chinaums.smk.library.utils.encrypt;

import com.chinaums.smk.library.utils.LogUtils;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptUtils {

    public static byte[] decodeFromBase64(String data) {
        return Base64Encoder.decode(data);
    }

    public static String encodeFromBase64(byte[] data) {
        return Base64Encoder.encode(data);
    }

    public static String encodeFromHex(String msg, String pubModX509) {
        try {
            String algorithm = "RSA";
            Cipher cipher = Cipher.getInstance(algorithm);
            // A null key from a bad hex string makes init throw, which ends in the null return.
            cipher.init(Cipher.ENCRYPT_MODE, generatePublicKeyFromX509(pubModX509));
            // The plaintext is encoded as UTF-8 before encryption, and the ciphertext comes back
            // as a hex string rather than Base64.
            byte[] encryByte = cipher.doFinal(msg.getBytes("UTF-8"));
            msg = ByteUtils.byteArray2HexString(encryByte);
            return msg;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Any failure, from key parsing to a message too long for one RSA block, is logged and
        // reported as null.
        return null;
    }

    /**
     * 加密（Bouncy Castle）
     *
     * @param msg    明文
     * @param modHex 模数
     * @param expHex 指数
     * @return 密文
     */
    public static final byte[] encryptFromRSA_BC(byte[] msg, byte[] modHex,
                                                 byte[] expHex) {

        return RSAEncUtils.encrypt(msg, modHex, expHex);
    }


    /**
     * 生成 RSAPublicKey
     *
     * @param pubModX509 十六进制的X509公钥
     * @return 公钥, 失败时为null
     */
    public static RSAPublicKey generatePublicKeyFromX509(String pubModX509) {
        RSAPublicKey pubKey = null;
        try {
            // The input is hex text of a DER X.509 SubjectPublicKeyInfo, not a bare modulus.
            byte[] pubBytes = ByteUtils.hexString2ByteArray(pubModX509);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            pubKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return pubKey;
    }
}
