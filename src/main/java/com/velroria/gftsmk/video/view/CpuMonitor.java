package com.velroria.gftsmk.video.view;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU use of the whole device, from the "cpu" line of /proc/stat: busy share of the time that
 * passed since the previous sample (since boot for the first one).
 */
public class CpuMonitor {
    private static final String PROC_STAT = "/proc/stat";
    private long lastTotal;
    private long lastIdle;

    public CpuMonitor(Context context) {
    }

    public static boolean isSupported() {
        return new File(PROC_STAT).canRead();
    }

    /** Percent of CPU time busy since the last call, or -1 when /proc/stat cannot be read. */
    public int getCpuUsage() {
        try (BufferedReader reader = new BufferedReader(new FileReader(PROC_STAT))) {
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu ")) {
                return -1;
            }
            String[] fields = line.trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            // idle + iowait
            long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
            long dTotal = total - lastTotal;
            long dIdle = idle - lastIdle;
            lastTotal = total;
            lastIdle = idle;
            return dTotal <= 0 ? 0 : (int) (100 * (dTotal - dIdle) / dTotal);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
