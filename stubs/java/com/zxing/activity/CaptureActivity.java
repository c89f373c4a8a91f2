package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.smk.unipay.activity.paycenter.ActivityPayCenter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the QR scanner screen of the zxing-based pay SDK (not served; it needs a device
 * camera). There is no camera here: the scanned text is given by the intent extra
 * {@link #EXTRA_SCAN_TEXT} ("scan_text"), or a frame is handed to {@link #decodeFrame(Bitmap)},
 * which decodes it with ZXing core. A decoded merchant QR opens ActivityPayCenter with extra
 * "qrCode", and this screen closes.
 */
public class CaptureActivity extends Activity {

    public static final String EXTRA_SCAN_TEXT = "scan_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (!TextUtils.isEmpty(text)) {
            handleDecode(text);
        }
    }

    /** Decodes one camera frame; returns the text or null when no code is found. */
    public String decodeFrame(Bitmap frame) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            String text = new MultiFormatReader()
                    .decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                    .getText();
            handleDecode(text);
            return text;
        } catch (Exception e) {
            return null;
        }
    }

    /** A scanned merchant QR goes to the pay center. */
    public void handleDecode(String text) {
        Intent intent = new Intent(this, ActivityPayCenter.class);
        intent.putExtra("qrCode", text);
        startActivity(intent);
        finish();
    }
}
