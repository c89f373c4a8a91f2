/*
 * Scans QR codes with the camera, or from an image picked in the gallery, and routes each decoded
 * text. A payment-order link goes to PaySDK.orderPay. Any other text is either posted to a web
 * page through RxBus as a JsEvent, when the activity was started with a "callBackMethod" extra, or
 * returned to the caller as "qr_result". The camera starts only once camera and storage
 * permissions are held, either at once or after EasyPermissions reports the grant. ZXingView
 * reports results and camera errors back through the QRCodeView.Delegate methods.
 */
package com.velroria.gftsmk.activity.capture;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.webview.JsEvent;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.RxBus;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.utils.Uri2PathUtil;
import com.velroria.pay.PaySDK;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, QRCodeView.Delegate, View.OnClickListener {
    /**
     * Request codes that tell the permission request apart from the gallery pick.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    private ZXingView mZXingView;
    /**
     * Time of the last accepted scan, used to drop repeat decodes within one second.
     */
    private long quickResponseTime = 0;
    /**
     * Mirrors the torch state; onClick flips it, so it must change together with each open or
     * close call.
     */
    private boolean mIsLighting = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mZXingView = (ZXingView) findViewById(R.id.activity_capture_zxingview);
        findViewById(R.id.activity_capture_album).setOnClickListener(this);
        findViewById(R.id.activity_capture_light).setOnClickListener(this);
        mZXingView.setDelegate(this);
        requestCodeQRCodePermissions();
        setBaseTitle("扫一扫");
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what makes onPermissionsGranted or onPermissionsDenied
        // run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denied permission closes the scanner, since the camera is never started.
        finish();
    }

    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // When the permissions are already held no callback follows, so the camera is started here
        // directly.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            mZXingView.startCamera();
            mZXingView.startSpotAndShowRect();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Debounce: if a scan was accepted at t=1000 ms, a decode at t=1500 is ignored and one at
        // t=2000 goes through.
        if (System.currentTimeMillis() - quickResponseTime < 1000) {
            return;
        }
        quickResponseTime = System.currentTimeMillis();
        vibrate();
        LogUtil.i(TAG, "扫描二维码成功：：" + result);
        // Splits at the last "/": "x/unipay/aggr-code/order/123" gives the prefix
        // "x/unipay/aggr-code/order/" and the suffix "123". Text without "/" gives an empty prefix
        // and so never counts as a payment.
        String substring = result.substring(0, result.lastIndexOf("/") + 1);
        String substring1 = result.substring(result.lastIndexOf("/") + 1);
        LogUtil.i(TAG, "扫描二维码成功-截取内容：：" + substring);
        LogUtil.i(TAG, "扫描二维码成功-截取内容：：" + substring1);
        // A trailing "/" leaves the suffix empty, so such text falls through to the non-payment
        // branch.
        if (!TextUtils.isEmpty(substring1) && !TextUtils.isEmpty(substring) && substring.endsWith("/unipay/aggr-code/order/")) {
            // 支付流程跳转
            PaySDK.getInstance().orderPay(this, substring1, new PaySDK.IcallBack() {
                @Override
                public void result(String payResult) {
                    LogUtil.i(TAG, "支付结果：：" + payResult);
                }
            });
        } else {
            mZXingView.startSpot();
            // 其他类型跳转
            Intent intent = getIntent();
            // With a callback name the scan text goes back as scanString with code 0, and the
            // early return skips setResult, so the caller gets no "qr_result".
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("callBackMethod"))) {
                JsEvent jsEvent = new JsEvent();
                jsEvent.setCode(0);
                jsEvent.setMessage("成功");
                jsEvent.setMethodName(intent.getStringExtra("callBackMethod"));
                JSONObject object = new JSONObject();
                object.put("scanString", result);
                jsEvent.setData(object);
                RxBus.getInstance().post(jsEvent);
                finish();
                return;
            } else {
                // Unrecognised text without a callback still reaches the caller below as
                // "qr_result" with RESULT_OK, after the toast.
                ToastUtil.showToast("扫描结果无法识别！");
            }
            Intent data = new Intent();
            data.putExtra("qr_result", result);
            setResult(RESULT_OK, data);
            finish();
        }

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms on each accepted scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished gallery pick is handled; a cancelled pick or one with null data is
        // ignored.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The content URI is turned into a file path first; the decoded text then arrives
            // through the same delegate callbacks as a camera scan.
            mZXingView.decodeQRCode(Uri2PathUtil.getFileAbsolutePath(this, uri));
            LogUtil.i(uri + "");
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtil.showToast("扫码失败");
        // 相机打开失败时通知网页回调方法
        Intent intent = getIntent();
        // Tells the web caller about the failure with code -1 and no data; the activity itself
        // stays open.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("callBackMethod"))) {
            JsEvent jsEvent = new JsEvent();
            jsEvent.setCode(-1);
            jsEvent.setMessage("失败");
            jsEvent.setMethodName(intent.getStringExtra("callBackMethod"));
            RxBus.getInstance().post(jsEvent);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.activity_capture_light) {
            if (mIsLighting) {
                mZXingView.closeFlashlight();
                mIsLighting = false;
            } else {
                mZXingView.openFlashlight();
                mIsLighting = true;
            }
        } else if (i == R.id.activity_capture_album) {
            // Opens an image picker on external images; its result comes back through
            // onActivityResult with REQUEST_CODE_ALBUM.
            Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pickIntent, REQUEST_CODE_ALBUM);
        }
    }
}
