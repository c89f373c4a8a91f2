/*
 * Holds the app's folder path, xmsmk, under the external storage root.
 */
package com.chinaums.smk.library.utils;

import android.os.Environment;

public class FileDir {
    public static final String appDirectory =
            Environment.getExternalStorageDirectory() + "/xmsmk/";

}
