/*
 * Static logger that forwards messages to Android's Log at a chosen threshold and can also append
 * them to a file. Nothing is logged until setLogLevel enables it. Each level method masks known
 * credential values with filter, logs the result, and, once setLogFileLocation has opened a file,
 * hands the line to writeLog. stopWriteLog closes that file and turns file output off again.
 */
package com.quavirex.android.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.webrtc.Logging;

public class FaceLogger {
    private static final String TAG = "FaceLogger";
    /**
     * Lock, stream, writer and date format are created only by setLogFileLocation and stay null
     * until then.
     */
    private static ReentrantReadWriteLock rwl;
    private static FileOutputStream fos;
    private static BufferedWriter bw;
    private static File file;
    private static SimpleDateFormat format;
    private static boolean putFile = false;
    /**
     * Levels use Android's Log constants, where a lower number shows more, from VERBOSE at 2 to
     * ASSERT at 7; ALL, at 8, enables every level.
     */
    private static int globalLevel = Log.ERROR;
    private static boolean enabled = false;
    private static int ALL = 8;

    /**
     * Any call turns logging on. For example, setLogLevel(Log.INFO), which is 4, lets i, w, e and
     * wtf through, while d and v stay silent.
     */
    public static void setLogLevel(int level) {
        globalLevel = level;
        enabled = true;
    }

    public static int getLogLevel() {
        return globalLevel;
    }

    public static boolean isVerboseEnabled() {
        // Verbose is the lowest level, so only a threshold of VERBOSE or ALL passes.
        return enabled && (globalLevel <= Log.VERBOSE || globalLevel == ALL);
    }

    public static boolean isDebugEnabled() {
        return enabled && globalLevel <= Log.DEBUG || globalLevel == ALL;
    }

    public static boolean isInfoEnabled() {
        return enabled && globalLevel <= Log.INFO || globalLevel == ALL;
    }

    public static boolean isWarnEnabled() {
        return enabled && globalLevel <= Log.WARN || globalLevel == ALL;
    }

    public static boolean isErrorEnabled() {
        return enabled && globalLevel <= Log.ERROR || globalLevel == ALL;
    }

    public static boolean isAssertEnabled() {
        return enabled && globalLevel <= Log.ASSERT || globalLevel == ALL;
    }

    public static void v(String tag, String s, Throwable t) {
        if (isVerboseEnabled()) {
            s = filter(s);
            Log.v(tag, s, t);
            // The file line holds the tag, the filtered message and, after a newline, the
            // throwable's toString, so t must be non-null while file output is on.
            if (putFile) writeLog(tag + ":" + s + "\n" + t.toString());
        }
    }

    public static void v(String tag, String s) {
        if (isVerboseEnabled()) {
            s = filter(s);
            Log.v(tag, s);
            if (putFile) writeLog(tag + ":" + s);
        }
    }

    public static void d(String tag, String s, Throwable t) {
        if (isDebugEnabled()) {
            s = filter(s);
            Log.d(tag, s, t);
            if (putFile) writeLog(tag + ":" + s + "\n" + t.toString());
        }
    }

    public static void d(String tag, String s) {
        if (isDebugEnabled()) {
            s = filter(s);
            Log.d(tag, s);
            if (putFile) writeLog(tag + ":" + s);
        }
    }

    public static void i(String tag, String s, Throwable t) {
        if (isInfoEnabled()) {
            s = filter(s);
            Log.i(tag, s, t);
            if (putFile) writeLog(tag + ":" + s + " \n" + t.toString());
        }
    }

    public static void i(String tag, String s) {
        if (isInfoEnabled()) {
            s = filter(s);
            Log.i(tag, s);
            if (putFile) writeLog(tag + ":" + s);
        }
    }

    public static void w(String tag, String s, Throwable t) {
        if (isWarnEnabled()) {
            s = filter(s);
            Log.w(tag, s, t);
            if (putFile) writeLog(tag + ":" + s + "\n" + t.toString());
        }
    }

    public static void w(String tag, String s) {
        if (isWarnEnabled()) {
            s = filter(s);
            Log.w(tag, s);
            if (putFile) writeLog(tag + ":" + s);
        }
    }

    public static void e(String tag, String s, Throwable t) {
        if (isErrorEnabled()) {
            s = filter(s);
            Log.e(tag, s, t);
            if (putFile) writeLog(tag + ":" + s + "\n" + t.toString());
        }
    }

    public static void e(String tag, String s) {
        if (isErrorEnabled()) {
            s = filter(s);
            Log.e(tag, s);
            if (putFile) writeLog(tag + ":" + s);
        }
    }

    public static void wtf(String tag, String s, Throwable t) {
        if (isAssertEnabled()) {
            s = filter(s);
            Log.wtf(tag, s, t);
            if (putFile) writeLog(tag + ":" + s + "\n" + t.toString());
        }
    }

    public static void wtf(String tag, String s) {
        if (isAssertEnabled()) {
            s = filter(s);
            Log.wtf(tag, s);
            if (putFile) writeLog(tag + ":" + s);
        }
    }

    /**
     * Blanks the value after each listed key up to the next ", " (or "&" for secret), so
     * "turn-password=abc, x" becomes "turn-password=, x". Carriage returns are dropped and double
     * newlines collapsed to one.
     */
    private static String filter(String str) {
        return str.replaceAll("turn-password=.*?, ", "turn-password=, ")
                .replaceAll("pref_sip_password=.*?, ", "pref_sip_password=, ")
                .replaceAll("secret=.*?&", "secret=&")
                .replaceAll("push-fcm-key=.*?, ", "push-fcm-key==, ")
                .replaceAll("push-account-email=.*?, ", "push-account-email==, ")
                .replaceAll("push-account-password=.*?, ", "push-account-password==, ")
                .replaceAll("\\r", "").replaceAll("\\n\\n", "\n");
    }

    /**
     * Checks the external-storage write permission before opening the file, and reports either
     * failure as false instead of throwing.
     */
    public static boolean setLogFileLocation(Context context, final String str, final String name) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            e(TAG, "没有开启文件写入权限，输出日志失败！");
            return false;
        }
        try {
            setLogFileLocation(str, name);
        } catch (IOException ex) {
            e(TAG, "输出日志失败！", ex);
            return false;
        }
        return true;
    }

    @Deprecated
    public static void setLogFileLocation(final String str, final String name) throws IOException {
        // A second call while file output is active only logs an error and keeps the existing
        // file.
        if (putFile) {
            e(TAG, "请勿重复开启日志写入！");
            return;
        }
        String[] paths = str.split("/");
        StringBuilder pathBuilder = new StringBuilder();
        // Starts at index 1 because splitting a path with a leading slash yields an empty first
        // piece; "/sdcard/logs" creates "/sdcard" and then "/sdcard/logs" in turn.
        for (int i = 1; i < paths.length; i++) {
            String path = paths[i];
            pathBuilder.append("/");
            pathBuilder.append(path);
            i(TAG, "文件地址：" + pathBuilder.toString());
            File temp = new File(pathBuilder.toString());
            if (!temp.exists()) {
                boolean mkdirs = temp.mkdirs();
            }
        }
        File file = new File(str, name);
        if (!file.exists()) {
            file.createNewFile();
        }
        // Opened in append mode, so earlier logs in the same file are kept.
        fos = new FileOutputStream(file, true);
        // WebRTC's own tracing is pointed at the same file with all trace levels.
        Logging.enableTracing(file.getAbsolutePath(), EnumSet.allOf(Logging.TraceLevel.class));
        bw = new BufferedWriter(new OutputStreamWriter(fos));
        rwl = new ReentrantReadWriteLock();
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // putFile is set last so no log call reaches writeLog before the writer, lock and format
        // exist.
        putFile = true;
        // This start banner reaches the file only if the error level is enabled.
        e(TAG, "=====================开始写入==================");
    }

    /**
     * Each message is written on a new thread that holds the write lock for the write and flush,
     * so the caller never blocks on file I/O.
     */
    private static synchronized void writeLog(final String message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    rwl.writeLock().lock();
                    bw.write("\n\n" + format.format(new Date()) + ":  " + message);
                    bw.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    rwl.writeLock().unlock();
                }
            }
        }).start();
    }

    /**
     * Must run only after setLogFileLocation succeeded, since bw is null otherwise. The closing
     * banner is written before close, and putFile is cleared last.
     */
    public static void stopWriteLog() {
        try {
            bw.write("\n\n" + TAG + " ====================停止写入======================");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bw.close();
            } catch (IOException ex) {
                e(TAG, ex.toString());
            }
        }
        putFile = false;
    }
}
