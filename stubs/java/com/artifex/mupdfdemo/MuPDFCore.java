/*
 * Stand-in for MuPDF's document core (a native renderer, not rebuilt here): it reads the page count
 * from the PDF file itself (its page objects) and draws each page as a plain white A4 page with its
 * number. The file is read once and closed; nothing stays open.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private int pages;

    public MuPDFCore(Context context, String path) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
    }

    public int countPages() {
        return pages;
    }

    /** The file was closed once read, so there is nothing to free. */
    public void onDestroy() {
    }

    /** Draws one page at the given width: white, A4-shaped, its number in the middle. */
    synchronized Bitmap drawPage(int index, int width) {
        int w = Math.max(width, 1);
        int h = Math.max(1, w * 842 / 595);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(w / 20f, 1f));
        new Canvas(bitmap).drawText(String.valueOf(index + 1), w / 2f, h / 2f, paint);
        return bitmap;
    }
}
