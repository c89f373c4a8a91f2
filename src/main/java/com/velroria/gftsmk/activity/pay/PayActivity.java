/*
 * Payment hub screen. On creation it renders a QR code with a logo in its centre. Taps on five
 * rows lead to card screens, to a scanner that needs real-name verification, or to a web page for
 * the electronic medical-insurance voucher. The MVP base supplies the presenter, and the activity
 * acts as its own view. The presenter holds no logic, so all behaviour lives in onClick.
 */
package com.velroria.gftsmk.activity.pay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.card.EHealthCardActivity;
import com.velroria.gftsmk.activity.card.GDCardActivity;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.app.GftApplication;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.utils.BitmapUtil;
import com.velroria.gftsmk.utils.ScreenUtil;
import com.velroria.pay.PaySDK;

/**
 * 收付款
 */
public class PayActivity extends BaseMVPActivity<IPayView, PayPresent> implements IPayView, View.OnClickListener {

    private ImageView ivQr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initVies();
        setBaseTitle("收付款");
    }

    /**
     * ivQr must be found before initQrCode runs, because the encoded bitmap is set straight into
     * it.
     */
    private void initVies() {
        ivQr = (ImageView) findViewById(R.id.ivQr);
        initQrCode();
        findViewById(R.id.rl_pay_scan).setOnClickListener(this);
        findViewById(R.id.rl_pay_card_g).setOnClickListener(this);
        findViewById(R.id.rl_pay_health).setOnClickListener(this);
        findViewById(R.id.rl_pay_yb).setOnClickListener(this);
        findViewById(R.id.rl_pay_card_gd).setOnClickListener(this);
    }

    private void initQrCode() {
        // The card icon drawable is turned into a bitmap to serve as the logo drawn in the middle
        // of the QR code.
        Bitmap bitmap = BitmapUtil.getBitmapFromDrawable(getResources().getDrawable(R.mipmap.ic_card_g));
        // The QR content is the fixed text "test". It is drawn black on white, and its size is 260
        // dp converted to pixels for the current screen density.
        Bitmap QrBitmap = QRCodeEncoder.syncEncodeQRCode("test", ScreenUtil.dp2px(this, 260), Color.BLACK, Color.WHITE, bitmap);
        ivQr.setImageBitmap(QrBitmap);
        // The logo bitmap is recycled once the encoder has returned and is not used again in this
        // screen.
        bitmap.recycle();
    }

    @Override
    public PayPresent createPresenter() {
        return new PayPresent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.rl_pay_card_g:
            // The G card row and the GD card row both open the same GDCardActivity.
            case R.id.rl_pay_card_gd:
                lunchActivity(GDCardActivity.class, false);
                break;
            case R.id.rl_pay_health:
                lunchActivity(EHealthCardActivity.class, false);
                break;
            case R.id.rl_pay_scan:
                // If checkNotLogin returns null, this branch does nothing. A logged-in user whose
                // real-name level is 0 or below goes to RealNameActivity instead of the scanner.
                UserInfoVO userInfoVO = checkNotLogin();
                if (userInfoVO != null) {
                    if (userInfoVO.getRealNameLevel() > 0) {
                        PaySDK.getInstance().takeScan(this);
                    } else {
                        lunchActivity(RealNameActivity.class, false);
                    }
                }
                break;
            case R.id.rl_pay_yb:
                Bundle params = new Bundle();
                // The web screen gets its URL by looking up the configured entry named 便民医保, and
                // gets a separate display title.
                params.putString("url_key", GftApplication.getInstance().getUrlByName("便民医保"));
                params.putString("url_name", "电子医保凭证");
                lunchActivity(WebActivity.class, params, false);
                break;
        }
    }

    @Override
    public IPayView createView() {
        return this;
    }
}
