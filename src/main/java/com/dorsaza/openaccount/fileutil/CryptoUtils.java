package com.dorsaza.openaccount.fileutil;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding over data of any length, in blocks as RsaUtils does: key size minus 11
 * bytes of plain text per block when encrypting, key size when decrypting.
 */
public class CryptoUtils {

    public static byte[] encryptWithPublicKey(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return inBlocks(data, cipher, keySize(publicKey) - 11);
    }

    public static byte[] decryptWithPrivateKey(byte[] data, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return inBlocks(data, cipher, keySize(privateKey));
    }

    private static int keySize(Key key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] inBlocks(byte[] data, Cipher cipher, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += blockSize) {
            out.write(cipher.doFinal(data, off, Math.min(blockSize, data.length - off)));
        }
        return out.toByteArray();
    }
}
