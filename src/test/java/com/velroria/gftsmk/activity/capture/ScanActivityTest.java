package com.velroria.gftsmk.activity.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.activity.paycenter.ActivityPayCenter;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.webview.JsNativeInterface;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.pay.PaySDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;


/** The scanner: album QR pictures decoded by the scanner view, routed to the page, the caller or the pay screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest extends AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    private static void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A PNG of a QR code holding text, as a file:// picture in the gallery. */
    private Uri qrPicture(String text) throws IOException {
        Bitmap qr = QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK, Color.WHITE, null);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** 相册: picks the picture in the gallery and hands it back to the scanner. */
    private void album(ScanActivity scan, Uri picture) {
        scan.findViewById(R.id.activity_capture_album).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private WebActivity pageAskingForAScan() {
        Intent page = new Intent(app, WebActivity.class).putExtra(JsNativeInterface.URL_KEY, "http://127.0.0.1/page.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webview);
        ((JsNativeInterface) shadowOf(view).getJavascriptInterface(JsNativeInterface.ALIAS)).qrCode("{\"callBackMethod\":\"qrCode1\"}");
        waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        return web;
    }

    /** The camera the scanner view opened. */
    private static Camera camera(ScanActivity scan) {
        try {
            Field field = QRCodeView.class.getDeclaredField("mCamera");
            field.setAccessible(true);
            return (Camera) field.get(scan.findViewById(R.id.activity_capture_zxingview));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject answer(WebActivity web) {
        WebView view = web.findViewById(R.id.webview);
        waitFor(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).startsWith("javascript:qrCode1("));
        String js = shadowOf(view).getLastEvaluatedJavascript();
        return JSONObject.parseObject(js.substring("javascript:qrCode1(".length(), js.length() - 1));
    }

    @Test
    public void pageScanGetsTheScannedTextAndTheTorchFollowsTheButton() throws IOException {
        backCamera();
        grant();
        WebActivity web = pageAskingForAScan();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        Camera camera = camera(scan);
        scan.findViewById(R.id.activity_capture_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        scan.findViewById(R.id.activity_capture_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        album(scan, qrPicture("https://example.org/ticket?id=42"));
        assertTrue(scan.isFinishing());
        JSONObject reply = answer(web);
        assertEquals("0", reply.getString("code"));
        assertEquals("https://example.org/ticket?id=42", reply.getJSONObject("data").getString("scanString"));
    }

    @Test
    public void orderCodeOpensThePayScreenAndOtherTextGoesBackToTheCaller() throws IOException {
        backCamera();
        grant();
        String[] init = {null};
        PaySDK.getInstance().init("pay-13900000007", r -> init[0] = r);
        waitFor(() -> init[0] != null);
        ScanActivity pay = Robolectric.buildActivity(ScanActivity.class).setup().get();
        album(pay, qrPicture("http://127.0.0.1/unipay/aggr-code/order/PC2026121801"));
        Intent center = shadowOf(pay).getNextStartedActivity();
        assertEquals(ActivityPayCenter.class.getName(), center.getComponent().getClassName());
        assertEquals("PC2026121801", center.getStringExtra("orderNo"));

        ScanActivity other = Robolectric.buildActivity(ScanActivity.class).setup().get();
        album(other, qrPicture("GFT-TEXT-7"));
        assertEquals("扫描结果无法识别！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        assertEquals("GFT-TEXT-7", shadowOf(other).getResultIntent().getStringExtra("qr_result"));
        assertTrue(other.isFinishing());
    }

    @Test
    public void missingCameraFailsThePageScanAndRefusedPermissionCloses() {
        grant(); // but no camera
        WebActivity web = pageAskingForAScan();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        assertEquals("扫码失败", ShadowToast.getTextOfLatestToast());
        JSONObject reply = answer(web);
        assertEquals("9999", reply.getString("code"));
        assertEquals("失败", reply.getString("message"));
        assertFalse(scan.isFinishing());

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanActivity refused = Robolectric.buildActivity(ScanActivity.class).setup().get();
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1, -1});
        assertTrue(refused.isFinishing());
    }
}
