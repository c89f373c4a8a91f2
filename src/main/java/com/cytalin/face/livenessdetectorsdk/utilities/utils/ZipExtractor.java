/*
 * Extracts every entry of a zip file into a target directory. Each entry's canonical path is
 * checked against the target, and entries that resolve outside it are logged and skipped. Parent
 * folders are created, and file contents are copied through one shared 2048-byte buffer. Errors
 * are logged rather than thrown, and the zip handle is closed in the finally block.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip文件提取器
 */
public class ZipExtractor {
    /**
     * 提供静态方法，使外部方便调用
     */

    /**
     * 提取zip文件
     *
     * @param zipPath             zip文件路径
     * @param toPath              提取到的路径
     */
    public static void extract(final String zipPath, final String toPath) {
        ZipFile zfile = null;
        try {
            File zipFile = new File(zipPath);
            zfile = new ZipFile(zipFile);
            (new File(toPath)).mkdir();
            String basePath = new File(toPath).getCanonicalPath();
            // The trailing separator stops a sibling from matching. For example, "/data/out2/a"
            // does not start with "/data/out/", even though it starts with "/data/out".
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            Enumeration zList = zfile.entries();
            ZipEntry ze = null;
            byte[] buf = new byte[2048];
            while (zList.hasMoreElements()) {
                ze = (ZipEntry) zList.nextElement();
                String entryName = ze.getName();

                // 创建这个entry的所有父文件夹
                File extractedFile = new File(toPath, entryName);
                String extractedPath = extractedFile.getCanonicalPath();
                // Example: an entry named "../x" under "/data/out" resolves to "/data/x", which
                // fails both tests and is skipped.
                if (!extractedPath.equals(basePath) && !extractedPath.startsWith(basePrefix)) {
                    LogUtil.e("ZipUtil", "entry outside target directory: " + entryName);
                    continue;
                }
                // Entries can appear before their folders, so each file's parent chain is created
                // on demand.
                extractedFile.getParentFile().mkdirs();

                // A directory entry is created itself, so an empty folder is still extracted.
                if (ze.isDirectory()) {
                    // 该zip中包含有目录
                    extractedFile.mkdirs();
                } else {
                    InputStream is = new BufferedInputStream(zfile.getInputStream(ze));
                    int readLen = 0;
                    BufferedOutputStream bos = null;
                    try {
                        FileOutputStream fos = new FileOutputStream(extractedFile);
                        bos = new BufferedOutputStream(fos, 2048);

                        // read returns up to 2048 bytes per call and -1 at the end of the entry;
                        // only readLen bytes are written.
                        while ((readLen = is.read(buf, 0, 2048)) != -1) {
                            bos.write(buf, 0, readLen);
                        }
                        bos.flush();
                    } finally {
                        // The nested finally closes the input stream even when closing the output
                        // stream throws.
                        try {
                            if (bos != null) {
                                bos.close();
                            }
                        } finally {
                            is.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("ZipUtil", "ERROR: ", e);
        } finally {
            if (zfile != null) {
                try {
                    zfile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
