package com.dorsaza.openaccount.fileutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtil2 {

    /**
     * The file's bytes as Base64 (no line breaks). With compress, the image is first scaled to at
     * most 600 pixels wide and re-encoded as JPEG (quality 80), which keeps signatures small.
     */
    public static byte[] encodeFileToBase64(String path, boolean compress) {
        try {
            byte[] bytes;
            if (compress) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap.getWidth() > 600) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 600, Math.max(1, bitmap.getHeight() * 600 / bitmap.getWidth()), true);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                bytes = out.toByteArray();
            } else {
                bytes = readFile(path);
            }
            return Base64.encode(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            CrashHandler.getInstance().saveCrashReport(e);
            return new byte[0];
        }
    }

    private static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
        }
        return bytes;
    }
}
