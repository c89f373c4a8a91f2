package com.galnolio.riskguard;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encoding of the values the risk guard keeps in its preferences: UTF-8 text as Base64 (no line
 * breaks). decode reverses encode.
 */
public class StringCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), UTF8);
    }
}
