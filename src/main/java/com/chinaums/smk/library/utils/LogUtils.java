/*
 * Debug-gated logging under one fixed tag. Every level overload funnels into println, which fills
 * {} placeholders from the arguments in order and splits long text into 3000-character Log.println
 * calls. The Throwable overloads either print the stack trace to standard error or log its frames
 * at ERROR level.
 */
package com.chinaums.smk.library.utils;

import android.util.Log;

import com.chinaums.smk.library.app.Library;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {

    private static final String TAG = "XMSMK";

    /**
     * Computed once from what PrintWriter.println writes, which is the platform line separator.
     */
    private static final String LINE_SEPARATOR = getNewLine();

    public static void d(String text) {
        println(Log.DEBUG, text);
    }

    public static void d(String text, Throwable throwable) {
        println(Log.DEBUG, text);
        // The stack trace goes to standard error through printStackTrace and is not gated by the
        // debug flag.
        throwable.printStackTrace();
    }

    public static void d(String text, Object... vals) {
        println(Log.DEBUG, text, vals);
    }

    public static void e(String text) {
        println(Log.ERROR, text);
    }

    public static void e(String text, Throwable throwable) {
        println(Log.ERROR, text);
        e(throwable);
    }

    public static void e(String text, Object... vals) {
        println(Log.ERROR, text, vals);
    }

    public static void e(Throwable throwable) {
        StackTraceElement[] stackElements = throwable.getStackTrace();

        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stackElement : stackElements) {
            // Only the frames are logged, one "\tat frame" line each, not the exception's message.
            sb.append("\tat " + stackElement + LINE_SEPARATOR);
        }

        e(sb.toString());
    }

    public static void i(String text) {
        println(Log.INFO, text);
    }

    public static void i(String text, Throwable throwable) {
        println(Log.INFO, text);
        throwable.printStackTrace();
    }

    public static void i(String text, Object... vals) {
        println(Log.INFO, text, vals);
    }

    public static void println(int priority, String text, Object... val) {
        if (!Library.debug) {
            return;
        }

        //
        // 依次替换日志中的{}占位符
        //

        try {
            // Each value replaces the leftmost remaining {}: "a={} b={}" with 1 and 2 gives "a=1
            // b=2". A null value or a failing replacement ends substitution and leaves the later
            // placeholders as they are.
            for (Object item : val) {
                text = text.replaceFirst("\\{\\}", item.toString());
            }
        } catch (Exception e) {
        }

        if (text == null) {
            return;
        }

        // 7000 characters are logged as chunks of 3000, 3000 and 1000; empty text logs nothing.
        for (int off = 0; off < text.length(); off += 3000) {
            Log.println(priority, TAG, text.length() <= off + 3000
                    ? text.substring(off, text.length())
                    : text.substring(off, off + 3000));
        }
    }

    public static void w(String text) {
        println(Log.WARN, text);
    }

    private static String getNewLine() {
        StringWriter stringWriter = new StringWriter(4);
        PrintWriter printWriter = new PrintWriter(stringWriter);
        printWriter.println();
        return stringWriter.toString();
    }
}
