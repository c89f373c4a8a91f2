package net.smk.lib.core.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the smk core crypto helper. Scheme shared with the stand-in server:
 * key material = SHA-256(UTF-8 session id, null taken as ""); AES-128 key = bytes 0..15,
 * IV = bytes 16..31; AES/CBC/PKCS5Padding; the cipher text travels as standard Base64
 * without line breaks (ASCII), both as request body and as response body.
 */
public class CryptoUtil {

    public static byte[] deriveKey(String sessionId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return digest.digest((sessionId == null ? "" : sessionId).getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(key, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(key, 16, 32)));
        return cipher;
    }

    /**
     * Enciphers the text (in the given charset) and returns it as Base64.
     */
    public static String encrypt(String plain, byte[] key, String charset) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(charset));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /**
     * Deciphers Base64 cipher text and decodes the plain bytes with the given charset.
     */
    public static String decrypt(byte[] data, byte[] key, String charset) throws UnsupportedEncodingException {
        try {
            byte[] raw = Base64.decode(new String(data, StandardCharsets.US_ASCII).trim(), Base64.DEFAULT);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(raw), charset);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }
}
