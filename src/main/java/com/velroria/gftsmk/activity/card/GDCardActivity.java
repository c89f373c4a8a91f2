/*
 * Shows the signed-in user's gold card: the name and formatted ID come from local user info, then
 * one request fetches a code string that is rendered as a QR with a logo. The progress dialog
 * opened in requestQR is closed by either callback. Without user info, onCreate returns before any
 * view is filled or any request is sent.
 */
package com.velroria.gftsmk.activity.card;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.manager.HeadImage;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.BitmapUtil;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.RegexUtils;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 广电金卡
 */
public class GDCardActivity extends BaseActivity {

    private ImageView ivAvatar;

    private ImageView ivQrCode;
    private TextView tvName;
    private TextView tvCerId;

    /**
     * Set in onCreate; initViews and requestQR only run when it is non-null.
     */
    private UserInfoVO userinfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_gd);
        userinfo = checkNotLogin();
        if (userinfo == null)
            return;
        initViews();
        requestQR();
        setBaseTitle("广电金卡");
    }

    private void initViews() {
        ivAvatar = findViewById(R.id.iv_card_avatar);
        ivQrCode = findViewById(R.id.iv_gd_qr);
        tvName = findViewById(R.id.tvName);
        // tvCerId is bound to the tv_card_no view and shows the formatted certificate ID.
        tvCerId = findViewById(R.id.tv_card_no);
        tvName.setText(userinfo.getRealName());
        tvCerId.setText(RegexUtils.formatCid(userinfo.getCertifId()));
        HeadImage.setHead(ivAvatar);
    }

    private void initQrCode(String qr) {
        LogUtil.i(TAG, " qr  " + qr);
        Bitmap logo = BitmapUtil.getBitmapFromDrawable(getResources().getDrawable(R.mipmap.ic_gft_logo));
        // HINTS is shared at class level, so this high error-correction setting also applies to
        // later encodes elsewhere.
        QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The size comes from ivQrCode's current width, so the bitmap matches the view it is shown
        // in.
        Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(qr, ivQrCode.getWidth(), Color.BLACK, Color.WHITE, logo);
        ivQrCode.setImageBitmap(qrBitmap);
        logo.recycle();
    }

    private void requestQR() {
        ProDialog.show(this);
        Map<String, Object> params = new HashMap<>();
        // The user's empiId is the only parameter, sent as primaryIndex.
        params.put("primaryIndex", userinfo.getEmpiId());

        HttpManager.getInstance()
                .doPostJson("/admin/gateway/manage/qrCode", params)
                .to(bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        LogUtil.i(TAG, "success: " + map);
                        Map<String, Object> gdQR = (Map<String, Object>) map.get("data");
                        // Concatenating with an empty string turns any value into text; a missing
                        // qrCode becomes the literal string null, which is still encoded.
                        initQrCode(gdQR.get("qrCode") + "");
                        ProDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Map<String, Object> map) {
                        LogUtil.i(TAG, "onFailure: " + map);
                        // On failure the dialog closes and the QR view stays empty.
                        ProDialog.dismiss();
                    }
                });
    }
}
