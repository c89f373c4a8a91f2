package com.chinaums.smk.library.utils.encrypt;

import com.chinaums.smk.library.utils.StringUtils;

/**
 * Hex conversions; the same statics as in StringUtils.
 */
public class ByteUtils {

    public static String byteArray2HexString(byte[] data) {
        return StringUtils.byteArray2HexString(data);
    }

    public static byte[] hexString2ByteArray(String hexString) {
        return StringUtils.hexString2ByteArray(hexString);
    }
}
