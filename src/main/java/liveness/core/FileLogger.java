package liveness.core;

import android.text.TextUtils;
import android.util.Log;

import com.sensetime.senseid.ccb.sdk.liveness.interactive.type.LogLevel;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志工具类，方便调试
 * 
 * 提供 debug 和 error 级别的打印接口，并可写入日志文件。
 */
public class FileLogger {

    public static String logFilePath;
    public static String LOG_FILE_NAME = "run.log";

    /**
     * 日志级别，决定哪些日志会被输出
     */
    @LogLevel
    public static int logLevel;

    /**
     * A shared SimpleDateFormat is not thread-safe, so calls to d and e format timestamps while
     * holding its lock.
     */
    public static SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    private static String formatNow() {
        SimpleDateFormat format = SIMPLE_DATE_FORMAT;
        synchronized (format) {
            return format.format(new Date());
        }
    }

    public static void d(String tag, String msg) {
        // Debug output is written only when the level is above 3, while errors need any level
        // above 0.
        if (logLevel <= 3) {
            return;
        }
        String tagMsg = "D" + "\t" + formatNow() + "\t" + tag + "\t" + msg;
        printSingle(tagMsg);
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            // Logcat output is split into 3072-character chunks; each pass removes only the
            // leading chunk.
            if (tagMsg.length() > 1024 * 3) {
                while (tagMsg.length() > 1024 * 3) {
                    String subMsg = tagMsg.substring(0, 1024 * 3);
                    tagMsg = tagMsg.substring(1024 * 3);
                    Log.d(tag, subMsg);
                }
            }
            Log.d(tag, tagMsg);
        }
    }

    public static void e(String tag, String msg) {

        // Errors always reach logcat in full before the level check, so at level 0 nothing is
        // written to the file.
        Log.e(tag, msg);
        if (logLevel <= 0) {
            return;
        }

        String tagMsg = "E" + "\t" + formatNow() + "\t" +tag + "\t" + msg;
        printSingle(tagMsg);
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            if (tagMsg.length() > 1024 * 3) {
                while (tagMsg.length() > 1024 * 3) {
                    String subMsg = tagMsg.substring(0, 1024 * 3);
                    tagMsg = tagMsg.substring(1024 * 3);
                    Log.e(tag, subMsg);
                }
            }
            Log.e(tag, tagMsg);
        }
    }

    /**
     * 打印信息到日志文件
     * @param msg 要打印的消息
     */
    public static void printSingle(String msg) {
        // File logging is off while logFilePath is null or empty; each line is appended with CRLF
        // in UTF-8.
        if (!TextUtils.isEmpty(logFilePath)) {
            try {
                File path = new File(logFilePath.trim(), LOG_FILE_NAME);
                if (!path.exists()) {
                    path.createNewFile();
                }
                if (path.isFile()) {
                    // The "rwd" mode writes content synchronously on each call. The file is
                    // reopened for every message and is closed even if a write throws.
                    RandomAccessFile raf = new RandomAccessFile(path, "rwd");
                    try {
                        raf.seek(raf.length());
                        raf.write(msg.getBytes("utf-8"));
                        raf.write("\r\n".getBytes("utf-8"));
                    } finally {
                        raf.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
