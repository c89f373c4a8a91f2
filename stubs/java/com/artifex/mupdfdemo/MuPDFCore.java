/*
 * Stand-in for MuPDF's document core (a native renderer, not rebuilt here): the document is opened
 * with the platform's android.graphics.pdf.PdfRenderer, which counts and draws the pages.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;

public class MuPDFCore {
    private final PdfRenderer renderer;

    public MuPDFCore(Context context, String path) throws Exception {
        renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
    }

    public int countPages() {
        return renderer.getPageCount();
    }

    /** Draws one page at the given width, white behind the content. */
    synchronized Bitmap drawPage(int index, int width) {
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            int w = Math.max(width, 1);
            int h = Math.max(1, page.getHeight() * w / Math.max(page.getWidth(), 1));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }
}
