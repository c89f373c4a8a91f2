/*
 * Shows the user's health code screen: a masked name and ID number, an update time, and a QR code
 * whose colour and status label follow the health status. onCreate stops if checkNotLogin gives no
 * user; otherwise it fills the header views, starts the status request and schedules
 * RefreshRunnable one minute later. Each network method sends one request through HttpClient and
 * passes the reply to an observer that holds this activity, so the public methods and fields are
 * the entry points those observers use. healthCode is never assigned in this class, so initQrCode
 * reads whatever value was set last from outside. Every request is bound to the activity lifecycle
 * through bindAutoDispose.
 */
package com.velroria.gftsmk.activity.card;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.realname.AuthInfoActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

import com.velroria.gftsmk.utils.BitmapUtil;
import com.velroria.gftsmk.utils.DateUtil;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.RegexUtils;
import com.velroria.gftsmk.utils.StatusBarUtil;
import com.velroria.gftsmk.manager.HeadImage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/*
黔康码页面
 */
public class KangQianCodeActivity extends BaseActivity implements View.OnClickListener {

    public TextView tvUserName;
    public TextView tvUserCid;
    public TextView tvNowTime;
    public AppCompatImageView ivShowClose;
    public AppCompatImageView ivCard;
    public AppCompatImageView ivBlackCard;

    public LinearLayoutCompat layoutQrBg;
    public TextView tvShowQrStatus;
    public TextView tvShowQrStatusLabel;

    /**
     * Status key that picks the QR colours and label in initQrCode; null or empty gives the plain
     * dark code.
     */
    public String healthCode;
    public Handler mHandler = new Handler();
    /**
     * Posted once from onCreate with a 60000 ms delay; onDestroy removes it and nulls both fields
     * so no refresh runs after the activity is gone.
     */
    public Runnable runnable = new RefreshRunnable(this);
    public UserInfoVO userinfo;
    public boolean isShowNameCardId = false;

    public boolean unifiedRegister = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.statusBarHide(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kangqian_code);

        userinfo = checkNotLogin();
        // With no logged-in user, onCreate returns before initView, so no views are bound, no
        // request is sent and the refresh is never scheduled.
        if (null == userinfo) {
            return;
        }
        initView();
        loadHealthCodeInfo();
        setOnClickLoadDataListener(new ReloadDataListener(this));
        // 1 * 60000 ms is one minute; this is the only post made in this class.
        mHandler.postDelayed(runnable, 1 * 60000);
    }

    @Override
    public void onDestroy() {
        // The handler is cleared right after removal, so this check keeps a second pass from
        // calling removeCallbacks on null.
        if (null != mHandler) {
            mHandler.removeCallbacks(runnable);
            mHandler = null;
            runnable = null;
        }
        super.onDestroy();
    }

    @SuppressLint({"SetTextI18n"})
    private void initView() {
        ivCard = findViewById(R.id.ivCard);
        ivBlackCard = findViewById(R.id.ivBlackCard);
        layoutQrBg = findViewById(R.id.layoutQrBg);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserCid = findViewById(R.id.tvUserCid);
        tvShowQrStatus = findViewById(R.id.tvShowQrStatus);
        tvNowTime = findViewById(R.id.tvNowTime);
        tvShowQrStatusLabel = findViewById(R.id.tvShowQrStatusLabel);
        TextView tv_title = findViewById(R.id.tvTitle);
        tv_title.setText("黔康码");
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivMiniProgram).setOnClickListener(this);
        findViewById(R.id.ivRightMenu).setOnClickListener(this);

        String userName = userinfo.getRealName();
        if (!TextUtils.isEmpty(userName)) {
            // For one- or two-character names, replace(char, '*') swaps every occurrence of the
            // first character, so "ab" becomes "*b" and "aa" becomes "**".
            if (userName.length() <= 2) {
                tvUserName.setText(userName.replace(userName.charAt(0), '*'));
            } else {
                // For longer names, the lookbehind and lookahead mask every word character that
                // has a word character on both sides and keep the two ends, so "abcd" becomes
                // "a**d".
                tvUserName.setText(userName.replaceAll("(?<=\\w{1})\\w(?=\\w{1})", "*"));
            }
        }
        String userCid = userinfo.getCertifId();
        tvUserCid.setText(RegexUtils.formatCD(userCid));
        // The time is taken once, when the views are built, with minute precision; no method here
        // updates it.
        tvNowTime.setText("更新时间：" + DateUtil.getStringFormatDate("yyyy-MM-dd HH:mm"));

    }

    /*
    注册所需的用户信息
     */
    void initRegisterData() {
        // Builds the register request from the stored face image as base64, plus mobile, name and
        // ID number with id type "01". register shows the loading dialog itself.
        String base64 = HeadImage.getBase64();
        Map<String, Object> map = new HashMap<>();
        map.put("idType", "01");
        map.put("phone", userinfo.getMobile());
        map.put("faceImg", base64);
        map.put("name", userinfo.getRealName());
        map.put("idNo", userinfo.getCertifId());
        register(map);
    }

    private void openWxApp(String AppId, String path, String userName) {
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), AppId);
        WXLaunchMiniProgram.Req payRequest = new WXLaunchMiniProgram.Req();
        payRequest.userName = userName;
        payRequest.path = path;
        payRequest.miniprogramType = 2;
        api.sendReq(payRequest);
    }

    public void loadHealthCodeInfo() {
        // The progress dialog is shown before the GET. No method here dismisses it, so closing it
        // is left to HealthCodeStatusObserver.
        ProDialog.show(this);
        HttpManager.getInstance().startAsyncGetRequest("/bc/tourCode/data/status")
                .to(bindAutoDispose())
                .subscribe(new HealthCodeStatusObserver(this));
    }


    /*
    黔康码信息
     */
    public void loadGatewayData(Map<String, Object> map, boolean showLoading) {

        // showLoading is only passed on to GatewayDataObserver; unlike loadHealthCodeInfo, this
        // method shows no dialog itself.
        HttpManager.getInstance().doPostJson("/bc/ehcService/gateway.do", map).to(bindAutoDispose()).subscribe(new GatewayDataObserver(this, showLoading));
    }


    /*
    解密黔康码信息
     */
    public void loadGatewayDecryptData(String bizContent, String encType, boolean showLoading) {
        // The encrypted content and its encryption type go out as biz_content and enc_type; the
        // showLoading flag is passed unchanged to GatewayDecryptObserver.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("biz_content", bizContent);
        hashMap.put("enc_type", encType);
        HttpManager.getInstance().doPostJson("/admin/gateway/ehcService/decryptContent", hashMap).to(bindAutoDispose()).subscribe(new GatewayDecryptObserver(this, showLoading));
    }


    /**
     * 查询卡信息
     */
    public final void queryCardInfo(boolean isShowLoading) {
        // A real-name level of zero or less opens AuthInfoActivity instead of querying, and no
        // loading dialog is shown in that case.
        if (userinfo.getRealNameLevel() <= 0) {
            lunchActivity(AuthInfoActivity.class);
        } else {
            if (isShowLoading) ProDialog.show(this);
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("id_type", "01");
            hashMap.put("id_no", userinfo.getCertifId());
            HttpManager.getInstance().doPostJson("/admin/gateway/ehcService/queryCardInfo", hashMap).to(bindAutoDispose()).subscribe(new QueryCardInfoObserver(this));
        }
    }


    /*
    生成黔康码
     */
    public final void generateCard(String ehealth_code) {
        // Same real-name gate as queryCardInfo: a level of zero or less opens AuthInfoActivity and
        // returns without sending a request.
        if (this.userinfo.getRealNameLevel() <= 0) {
            lunchActivity(AuthInfoActivity.class);
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("ehealth_code", ehealth_code);
        HttpManager.getInstance().doPostJson("/admin/gateway/ehcService/generateCard", hashMap).to(bindAutoDispose()).subscribe(new GenerateCardObserver(this));
    }

    /*
     注册黔康码
    */
    public void register(Map<String, Object> map) {
        // The dialog is shown on every call, so callers such as initRegisterData need not show it.
        ProDialog.show(this);
        HttpManager.getInstance().doPostJson("/admin/gateway/manage/register", map).to(bindAutoDispose()).subscribe(new RegisterObserver(this));
    }

    /*
    初始化二维码信息
     */
    public final void initQrCode(String str) {
        // A fresh logo bitmap is built on each call and handed to the encoder as the overlay.
        Drawable drawable = getResources().getDrawable(R.mipmap.logo);
        Bitmap bitmapFromDrawable = BitmapUtil.getBitmapFromDrawable(drawable);
        // HINTS is a class-level map on QRCodeEncoder, so setting level H here also applies to
        // every later encode, including initBlackQrCode.
        QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Every branch sizes the code from ivCard.getWidth(), so ivCard must already be laid out
        // for the code to get a non-zero side.
        Bitmap syncEncodeQRCode;
        // With a null or empty healthCode, the code is drawn in a fixed dark colour and the status
        // views keep their current visibility.
        if (!TextUtils.isEmpty(this.healthCode)) {
            this.tvShowQrStatus.setVisibility(View.VISIBLE);
            this.tvShowQrStatusLabel.setVisibility(View.VISIBLE);

            // Each known status uses one colour for both the code modules and layoutQrBg, with the
            // same white background; for example "orange" gives #DAAA55 and the label "限行".
            switch (this.healthCode) {
                case "green":
                    syncEncodeQRCode = QRCodeEncoder.syncEncodeQRCode(str, this.ivCard.getWidth(), Color.parseColor("#6CA76D"), Color.WHITE, bitmapFromDrawable);
                    this.layoutQrBg.setBackgroundColor(Color.parseColor("#6CA76D"));
                    this.tvShowQrStatus.setText("正常");
                    break;
                case "orange":
                    syncEncodeQRCode = QRCodeEncoder.syncEncodeQRCode(str, this.ivCard.getWidth(), Color.parseColor("#DAAA55"), Color.WHITE, bitmapFromDrawable);
                    this.layoutQrBg.setBackgroundColor(Color.parseColor("#DAAA55"));
                    this.tvShowQrStatus.setText("限行");
                    break;
                case "red":
                    syncEncodeQRCode = QRCodeEncoder.syncEncodeQRCode(str, this.ivCard.getWidth(), Color.parseColor("#E26352"), Color.WHITE, bitmapFromDrawable);
                    this.layoutQrBg.setBackgroundColor(Color.parseColor("#E26352"));
                    this.tvShowQrStatus.setText("隔离");
                    break;
                // The literal string "default" is a real status, separate from the switch's
                // default label: it draws a dark code and hides only the status text, leaving its
                // label visible.
                case "default":
                    syncEncodeQRCode = QRCodeEncoder.syncEncodeQRCode(str, this.ivCard.getWidth(), Color.parseColor("#202021"), Color.WHITE, bitmapFromDrawable);
                    this.layoutQrBg.setBackgroundColor(Color.parseColor("#202021"));
                    this.tvShowQrStatus.setVisibility(View.INVISIBLE);
                    break;
                // Any other status leaves syncEncodeQRCode null, so ivCard keeps its previous
                // bitmap and the logo is not recycled.
                default:
                    syncEncodeQRCode = null;
                    break;
            }
        } else {
            syncEncodeQRCode = QRCodeEncoder.syncEncodeQRCode(str, this.ivCard.getWidth(), Color.BLACK, Color.WHITE, bitmapFromDrawable);
            this.layoutQrBg.setBackgroundColor(Color.BLACK);
        }
        if (syncEncodeQRCode != null) {
            this.ivCard.setImageBitmap(syncEncodeQRCode);
            // The logo is recycled only after the encoded bitmap is set, because it is built anew
            // on each call and is not used again.
            bitmapFromDrawable.recycle();
        }

    }


    /**
     * 黑色二维码
     */
    public final void initBlackQrCode(String code) {
        Drawable drawable = getResources().getDrawable(R.mipmap.logo);
        Bitmap logo = BitmapUtil.getBitmapFromDrawable(drawable);
        QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        // Sized by ivCard's width rather than ivBlackCard's, so both codes come out at the same
        // size.
        Bitmap blackCode = QRCodeEncoder.syncEncodeQRCode(code, ivCard.getWidth(), Color.BLACK,
                Color.WHITE, logo);

        // A null result leaves ivBlackCard unchanged and the logo unrecycled.
        if (blackCode != null) {
            ivBlackCard.setImageBitmap(blackCode);
            logo.recycle();

        }

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The two mini-program buttons differ only in the user name and path given to openWxApp;
        // any other id does nothing.
        switch (view.getId()) {
            case R.id.ivRightMenu:
                openWxApp("YOUR_WECHAT_APP_ID", "pages/home/home", "YOUR_MINI_PROGRAM_ID_HOME");
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMiniProgram:
                openWxApp("YOUR_WECHAT_APP_ID", "pages/index/index", "YOUR_MINI_PROGRAM_ID_INDEX");
                break;
        }

    }
}
