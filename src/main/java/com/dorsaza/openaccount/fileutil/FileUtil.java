package com.dorsaza.openaccount.fileutil;

import java.io.File;

public class FileUtil {

    /** Deletes the file at the path if there is one; true when no file is left. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return true;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
