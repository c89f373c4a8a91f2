/*
 * Shows the signed-in user's electronic health card. The name, masked ID and mobile come from
 * local user info. Two chained requests then fetch the card data and a code string, which is drawn
 * as a QR image. onCreate stops early without user info, and both requests send users with no
 * real-name level to the auth screen instead. The progress dialog opened before the first request
 * stays up across both calls, and only the second request's callbacks or the first one's failure
 * close it.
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
import com.velroria.gftsmk.activity.realname.AuthInfoActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.BitmapUtil;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.RegexUtils;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 电子健康卡
 */
public class EHealthCardActivity extends BaseActivity {

    private ImageView ivAvatar;
    private ImageView ivEQR;
    private ImageView ivCard;
    private TextView tvName;
    private TextView tvName2;
    private TextView tvCardId;
    private TextView tvCerId;
    private TextView tvMobile;

    /**
     * Set once in onCreate from checkNotLogin; later methods read it without null checks, since
     * onCreate returns before initViews and queryCardInfo when it is null.
     */
    private UserInfoVO userinfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_e);
        userinfo = checkNotLogin();
        if (userinfo == null)
            return;
        initViews();
        queryCardInfo();
        setBaseTitle("黔康码");
    }

    /**
     * Encodes the string into a square QR bitmap as wide as ivCard currently is, black on white
     * with the logo drawn in, and shows it in ivCard.
     */
    private void initQrCode(String qr) {
        LogUtil.i(TAG, " qr  " + qr);
        Bitmap logo = BitmapUtil.getBitmapFromDrawable(getResources().getDrawable(R.mipmap.ic_yb_logo));
        // HINTS is a class-level map of the encoder, so this high error-correction setting stays in
        // effect for later encodes too.
        QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(qr, ivCard.getWidth(), Color.BLACK, Color.WHITE, logo);
        ivCard.setImageBitmap(qrBitmap);
        // The logo is only needed while drawing the QR, so its bitmap memory is released right
        // after encoding.
        logo.recycle();
    }

    private void initViews() {
        ivCard = findViewById(R.id.iv_gd_qr);
        ivAvatar = findViewById(R.id.iv_card_avatar);
        ivEQR = findViewById(R.id.iv_e_qr);
        tvName = findViewById(R.id.tvName);
        tvName2 = findViewById(R.id.tvName2);
        tvCardId = findViewById(R.id.tv_card_no);
        tvCerId = findViewById(R.id.tv_cerid);
        tvMobile = findViewById(R.id.tv_mobile);
        tvName.setText(userinfo.getRealName());
        tvCerId.setText(RegexUtils.formatCD(userinfo.getCertifId()));
        tvMobile.setText(RegexUtils.formatMobile(userinfo.getMobile()));
        tvName2.setText(userinfo.getRealName());
        // tvCardId first shows the formatted certificate ID; a successful queryInfo replaces it
        // with card_no from the server.
        tvCardId.setText(RegexUtils.formatCD(userinfo.getCertifId()));

    }

    /**
     * description : 查询健康卡卡片信息
     */
    private void queryCardInfo() {
        // With no real-name level the user is sent to AuthInfoActivity, and no dialog or request
        // is started.
        if (userinfo.getRealNameLevel()<=0) {
            lunchActivity(AuthInfoActivity.class);
            return;
        }
        // Not dismissed in onSuccess below: the dialog stays up until generateCard's callbacks
        // close it.
        ProDialog.show(this);
        Map<String, Object> params = new HashMap<>();
        params.put("id_type", "01");
        params.put("id_no", userinfo.getCertifId());
        HttpManager.getInstance()
                .doPostJson("/admin/gateway/ehcService/queryInfo", params)
                .to(bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Map<String, Object> retmap) {
                        LogUtil.i(TAG, "success: " + retmap);
                        // Expects a data map holding ehealth_card_id, which is passed on to
                        // generateCard, and card_no, which is shown on screen.
                        Map<String, Object> map = (Map<String, Object>) retmap.get("data");
                        String healthCardId = (String) map.get("ehealth_card_id");
                        String cardNo = (String) map.get("card_no");
                        tvCardId.setText(cardNo);
                        generateCard(healthCardId);
                    }

                    @Override
                    public void onFailure(Map<String, Object> retmap) {
                        LogUtil.i(TAG, "onFailure: " + retmap);
                        ProDialog.dismiss();
                        // The server's msg text is shown to the user; only this first request
                        // reports failure with a toast.
                        ToastUtil.showToast((String) retmap.get("msg"));
                    }
                });
    }

    /**
     * description : 获取健康码
     */
    private void generateCard(String cardId) {
        if (userinfo.getRealNameLevel()<=0) {
            lunchActivity(AuthInfoActivity.class);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The ehealth_card_id from queryInfo is sent as ehealth_code, and the response's
        // data.ehealth_code is the string put into the QR.
        params.put("ehealth_code", cardId);
        HttpManager.getInstance()
                .doPostJson("/admin/gateway/ehcService/generate", params)
                .to(bindAutoDispose())
                .subscribe(new HttpGftObserver() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Map<String, Object> retmap) {
                        LogUtil.i(TAG, "success: " + retmap);
                        Map<String, Object> map = (Map<String, Object>) retmap.get("data");
                        String ehealthCode = (String) map.get("ehealth_code");
                        initQrCode(ehealthCode);
                        ProDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Map<String, Object> retmap) {
                        LogUtil.i(TAG, "onFailure: " + retmap);
                        // Failure only closes the dialog, leaving ivCard without a QR image.
                        ProDialog.dismiss();
                    }
                });
    }
}
