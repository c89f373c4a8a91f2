package com.dorsaza.openaccount.fileutil;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes error reports of the module to files/osign_crash/ (one file per day) and to the log; as
 * the uncaught-exception handler it saves the report and then hands over to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Application application;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        application = app;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashReport(ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    public void saveCrashReport(Throwable ex) {
        Log.e("osignSDK", "error report", ex);
        if (application == null || ex == null) {
            return;
        }
        File dir = new File(application.getFilesDir(), "osign_crash");
        dir.mkdirs();
        Date now = new Date();
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now) + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
            ex.printStackTrace(out);
        } catch (Exception e) {
            Log.e("osignSDK", "cannot write the error report", e);
        }
    }
}
