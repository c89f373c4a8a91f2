package com.velroria.gftsmk.utils;

import android.util.Log;

public class LogUtil {
    public static boolean enable = true;
    public static boolean saveLog = false;
    public static String MyTag = "【GuiFuTong】";

    /**
     * Send a INFO log message
     *
     * @param msg msg
     */
    public static void i(String msg) {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stacks[3];
        if (enable) {
            Log.i(MyTag, rebuildMsg(caller, msg));
        }
    }

    /**
     * Send an INFO log message
     *
     * @param tag tag
     * @param msg msg
     */
    public static void i(String tag, String msg) {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stacks[3];
        if (enable) {
            Log.i(tag, rebuildMsg(caller, msg));
        }
    }

    /**
     * Send an ERROR log message
     *
     * @param tag tag
     * @param msg msg
     */
    public static void e(String tag, String msg) {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stacks[3];
        if (enable) {
            Log.e(tag, rebuildMsg(caller, msg));
        }
    }

    /**
     * Send a DEBUG log message
     *
     * @param tag tag
     * @param msg msg
     */
    public static void d(String tag, String msg) {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stacks[3];

        if (enable) {
            Log.d(tag, rebuildMsg(caller, msg));
        }
    }

    /**
     * Send a WARN log message
     *
     * @param tag tag
     * @param msg msg
     */
    public static void w(String tag, String msg) {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stacks[3];
        if (enable) {
            Log.w(tag, rebuildMsg(caller, msg));
        }

    }

    /**
     * VERBOSE
     *
     * @param tag tag
     * @param msg msg
     */
    public static void v(String tag, String msg) {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stacks[3];
        if (enable) {
            Log.v(tag, rebuildMsg(caller, msg));
        }

    }


    private static String rebuildMsg(StackTraceElement caller, String msg) {
        StringBuffer callerClazzName = new StringBuffer();
        callerClazzName.append(MyTag);
        callerClazzName.append(caller.getClassName().substring(caller.getClassName().lastIndexOf(".") + 1));
        callerClazzName.append(".").append(caller.getMethodName());
        callerClazzName.append(" ").append(caller.getLineNumber()).append("\t").append(msg);
        return callerClazzName.toString();
    }
}
