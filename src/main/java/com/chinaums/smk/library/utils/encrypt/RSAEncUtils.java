package com.chinaums.smk.library.utils.encrypt;

import java.math.BigInteger;

import org.spongycastle.crypto.AsymmetricBlockCipher;
import org.spongycastle.crypto.encodings.PKCS1Encoding;
import org.spongycastle.crypto.engines.RSAEngine;
import org.spongycastle.crypto.params.RSAKeyParameters;

public class RSAEncUtils {

    /**
     * 加密(RSA/NONE/PKCS1Padding, 分块加密)
     *
     * @param data 需要加密的数据
     * @param mod  模数
     * @param exp  指数
     * @return 密文
     */
    private final static byte[] encryptChunked(byte[] data, byte[] mod, byte[] exp) {
        byte[][] args = ByteArrayUtils.split(data);
        byte[][] results = new byte[args.length][];
        for (int i = 0; i < args.length; i++) {
            // Each chunk is padded and encrypted separately, so the output is one modulus-sized
            // block per 100-byte chunk placed end to end.
            results[i] = encryptBlock(args[i], mod, exp);
        }
        // A chunk that fails to encrypt is null and concat skips it silently, so a partial
        // ciphertext can be returned without any error.
        return ByteArrayUtils.concat(results);
    }

    /**
     * 加密(RSA/NONE/PKCS1Padding, 一个块内加密)
     *
     * @param data 需要加密的数据
     * @param mod  模数
     * @param exp  指数
     * @return 密文, 失败时为null
     */
    private final static byte[] encryptBlock(byte[] data, byte[] mod, byte[] exp) {
        byte[] result = null;
        try {
            // Signum 1 reads the bytes as an unsigned big-endian number, so a leading byte at or
            // above 0x80 does not turn the modulus negative.
            BigInteger modu = new BigInteger(1, mod);//模数
            BigInteger publicExponent = new BigInteger(1, exp);

            RSAKeyParameters rsaKeyParameters = new RSAKeyParameters(false, modu, publicExponent);

            AsymmetricBlockCipher cipher = new RSAEngine();
            cipher = new PKCS1Encoding(cipher);
            cipher.init(true, rsaKeyParameters);

            // PKCS#1 v1.5 padding needs 11 bytes, so a 100-byte chunk needs a modulus of at least
            // 111 bytes; shorter keys throw here and give null.
            result = cipher.processBlock(data, 0, data.length);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 加密(RSA/NONE/PKCS1Padding)
     *
     * @param data 需要加密的数据
     * @param mod  模数
     * @param exp  指数
     * @return 密文
     */
    public final static byte[] encrypt(byte[] data, byte[] mod, byte[] exp) {
        // Exactly 100 bytes still goes through the single-block path; only longer input is split.
        if (data.length <= 100) {
            return encryptBlock(data, mod, exp);
        } else {
            return encryptChunked(data, mod, exp);
        }

    }

}
