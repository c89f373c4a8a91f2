package com.dorsaza.openaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.dorsaza.openaccount.Activity.OSignActivateActivity;
import com.dorsaza.openaccount.Activity.OSignPdfViewerActivity;
import com.dorsaza.openaccount.Activity.OSignRegisterActivity;
import com.dorsaza.openaccount.Activity.OSignSignNameActivity;
import com.dorsaza.openaccount.Activity.OSignSmsVerifyActivity;
import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.Services.TimerService;
import com.dorsaza.openaccount.config.ParamKeys;
import com.dorsaza.openaccount.config.PrefsConfig;
import com.dorsaza.openaccount.liveness.SampleLivenessActivity;
import com.dorsaza.openaccount.liveness.SampleStartActivity;
import com.velroria.gftsmk.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.OpenAccountRoutes;

/** The account-opening module from its entry intent, against the stand-in's /osign-sdk. */
public class OpenAccountTest extends AppTestBase {
    private static final String JPEG_B64 = "/9j/4AAQSkZJRgABAQAAAQABAAD/2wBDAAEBAQ==";
    private Intent startIntent;

    /** The module keeps its state in statics, which outlive each test's app. */
    @Before
    public void faceProduct() {
        BaseManager.setProductCode(ParamKeys.faceSignTypeValue);
    }

    private Intent entryIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), OSignActivateActivity.class)
                .putExtra(ParamKeys.platCodeKey, "GFTSMK").putExtra(ParamKeys.templateNoKey, "T0001")
                .putExtra(ParamKeys.isOfferOtherInfoKey, true).putExtra(ParamKeys.certIdKey, "520102199001011234")
                .putExtra(ParamKeys.realNameKey, "张三").putExtra(ParamKeys.phoneKey, "13800000001")
                .putExtra(ParamKeys.bankCardTemplateNoKey, "T0002");
    }

    /** Starts the entry; the agreement is created and the liveness start screen opened (request 11). */
    private OSignActivateActivity enter() {
        OSignActivateActivity entry = Robolectric.buildActivity(OSignActivateActivity.class, entryIntent()).setup().get();
        waitFor(() -> shadowOf(entry).peekNextStartedActivityForResult() != null);
        shadowOf(entry).getNextStartedActivity();
        org.robolectric.shadows.ShadowActivity.IntentForResult start = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(11, start.requestCode);
        startIntent = start.intent;
        return entry;
    }

    private String contractNo() {
        return BaseManager.getInstance().getExtraData().get(BaseManager.getProductCode());
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private OSignPdfViewerActivity viewer(String url, String filename) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OSignPdfViewerActivity.class)
                .putExtra("filename", filename).putExtra(PrefsConfig.intentParamsKey, url);
        return Robolectric.buildActivity(OSignPdfViewerActivity.class, intent).setup().get();
    }

    private void draw(Activity sign) {
        android.view.View canvas = sign.findViewById(R.id.iou_signname_pv_canvas);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 40, 0));
    }

    private static TextView dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void entryCreatesAgreementAndReturnsSignedResult() {
        OSignActivateActivity entry = enter();
        assertEquals(SampleStartActivity.class.getName(), startIntent.getComponent().getClassName());
        assertEquals(TimerService.class.getName(), shadowOf(entry).getNextStartedService().getComponent().getClassName());
        JSONObject contract = OpenAccountRoutes.contract(contractNo());
        assertEquals("520102199001011234", contract.getString("certId"));
        assertTrue(BaseManager.getInstance().getAgreementInfo().getAgreementUrl().endsWith("/osign-sdk/pdf/agreement.pdf"));

        BaseManager.getInstance().getAgreementInfo().setContractNo(contractNo());
        BaseManager.getInstance().getAgreementInfo().setSignType(ParamKeys.faceSignTypeValue);
        LocalBroadcastManager.getInstance(entry).sendBroadcast(new Intent("com.dorsaza.osign.signed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        Intent result = shadowOf(entry).getResultIntent();
        assertTrue(result.getBooleanExtra(ParamKeys.isSignedKey, false));
        assertEquals(contractNo(), result.getStringExtra(ParamKeys.contractNoKey));
        assertEquals(ParamKeys.faceSignTypeValue, result.getStringExtra(ParamKeys.signTypeKey));
    }

    @Test
    public void missingExtrasEndWith2401() {
        Intent noTemplate = entryIntent().putExtra(ParamKeys.templateNoKey, "");
        Intent noPhone = entryIntent().putExtra(ParamKeys.phoneKey, "");
        for (Intent intent : new Intent[] {noTemplate, noPhone}) {
            OSignActivateActivity entry = Robolectric.buildActivity(OSignActivateActivity.class, intent).setup().get();
            assertTrue(entry.isFinishing());
            assertEquals(101, shadowOf(entry).getResultCode());
            assertEquals("2401", shadowOf(entry).getResultIntent().getStringExtra("resultCode"));
            assertNull(shadowOf(entry).peekNextStartedActivity());
        }
    }

    @Test
    public void livenessSuccessStoresFaceDataAndOpensAgreement() {
        OSignActivateActivity entry = enter();
        SampleStartActivity start = Robolectric.buildActivity(SampleStartActivity.class, startIntent).setup().get();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        start.findViewById(R.id.cytalinStartLivenessButton).performClick();
        SampleLivenessActivity liveness = next(start, SampleLivenessActivity.class);
        liveness.findViewById(R.id.cytalin_face_takePictureButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(liveness.getString(R.string.sampleLiveness_congratulation), dialogView(R.id.dialog_showmsg_tv_content).getText().toString());
        dialogView(R.id.dialog_showmsg_tv_confirm).performClick();

        assertTrue(BaseManager.getToken().startsWith("/9j/"));
        Intent pdf = shadowOf(liveness).getNextStartedActivity();
        assertEquals(OSignPdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("agreement.pdf", pdf.getStringExtra("filename"));
        assertEquals(BaseManager.getInstance().getAgreementInfo().getAgreementUrl(), pdf.getStringExtra(PrefsConfig.intentParamsKey));
        assertTrue(liveness.isFinishing());
    }

    @Test
    public void pdfViewerShowsPagesAgreesAndFinishes() throws Exception {
        enter();
        String url = BaseManager.getInstance().getAgreementInfo().getAgreementUrl();
        OSignPdfViewerActivity unsigned = viewer(url, "agreement.pdf");
        TextView pages = unsigned.findViewById(R.id.iou_pdfviewer_tv_pages);
        waitFor(() -> pages.getText().length() > 0);
        assertEquals("1/1", pages.getText().toString());
        unsigned.findViewById(R.id.iou_pdfviewer_tv_signname).performClick();
        assertEquals(OSignSignNameActivity.class.getName(), shadowOf(unsigned).getNextStartedActivity().getComponent().getClassName());

        OSignPdfViewerActivity signed = viewer(url.replace("agreement.pdf", "signedAgreement.pdf"), "signedAgreement.pdf");
        TextView signedPages = signed.findViewById(R.id.iou_pdfviewer_tv_pages);
        waitFor(() -> signedPages.getText().length() > 0);
        assertEquals("1/2", signedPages.getText().toString());
        assertTrue(new File(PrefsConfig.cachedOrderNo).exists());
        AtomicBoolean done = new AtomicBoolean();
        LocalBroadcastManager.getInstance(signed).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done.set(true);
            }
        }, new IntentFilter("com.dorsaza.osign.signed"));
        signed.findViewById(R.id.iou_pdfviewer_tv_signname).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.get());
        assertFalse(new File(PrefsConfig.cachedOrderNo).exists());
        assertFalse(new File(PrefsConfig.cachedCertNo).exists());
        assertTrue(signed.isFinishing());

        OSignPdfViewerActivity bad = viewer(url.replace("pdf/agreement.pdf", "0001"), "agreement.pdf");
        waitFor(() -> bad.getString(R.string.pdf_badFile).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(bad.getString(R.string.pdf_reload), ((TextView) bad.findViewById(R.id.iou_pdfviewer_tv_signname)).getText().toString());
    }

    @Test
    public void signatureIsSignedWithFaceData() throws Exception {
        enter();
        BaseManager.setToken(JPEG_B64);
        OSignSignNameActivity sign = Robolectric.buildActivity(OSignSignNameActivity.class).setup().get();
        sign.findViewById(R.id.iou_common_toolbar_ly_right).performClick();
        assertEquals("请先签名确认", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        draw(sign);
        sign.findViewById(R.id.iou_common_toolbar_ly_right).performClick();
        OSignPdfViewerActivity signed = next(sign, OSignPdfViewerActivity.class);
        assertEquals("signedAgreement.pdf", signed.getIntent().getStringExtra("filename"));
        JSONObject contract = OpenAccountRoutes.contract(contractNo());
        assertTrue(contract.getBooleanValue("signed"));
        assertEquals(contractNo(), BaseManager.getInstance().getAgreementInfo().getContractNo());
        assertEquals("1", BaseManager.getInstance().getAgreementInfo().getNoticeStatue());
    }

    @Test
    public void faceFailureOffersRetryOrBankCard() {
        enter();
        BaseManager.setToken("bm90IGEgZmFjZQ==");
        OSignSignNameActivity sign = Robolectric.buildActivity(OSignSignNameActivity.class).setup().get();
        draw(sign);
        sign.findViewById(R.id.iou_common_toolbar_ly_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogView(R.id.dialog_showmsg_tv_content) != null);
        assertEquals(sign.getString(R.string.signname_msg), dialogView(R.id.dialog_showmsg_tv_content).getText().toString());
        dialogView(R.id.dialog_showmsg_tv_cancle).performClick();
        assertEquals(OSignRegisterActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        assertFalse(OpenAccountRoutes.contract(contractNo()).getBooleanValue("signed"));
    }

    @Test
    public void bankCardFallbackSignsWithSmsCode() {
        enter();
        OSignRegisterActivity register = Robolectric.buildActivity(OSignRegisterActivity.class).setup().get();
        assertEquals("张三", ((EditText) register.findViewById(R.id.iou_register_ipedt_name)).getText().toString());
        assertEquals("520102199001011234", ((EditText) register.findViewById(R.id.iou_register_ipedt_idNumber)).getText().toString());
        EditText card = register.findViewById(R.id.iou_register_ipedt_bankCard);
        register.findViewById(R.id.iou_register_btn_next).performClick();
        assertEquals(register.getString(R.string.register_bankCard_null), ShadowToast.getTextOfLatestToast());
        card.setText("622202123456789");
        register.findViewById(R.id.iou_register_btn_next).performClick();
        assertEquals(register.getString(R.string.register_bankCard_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).peekNextStartedActivity());

        card.setText("6222021234567890123");
        register.findViewById(R.id.iou_register_btn_next).performClick();
        OSignSmsVerifyActivity sms = next(register, OSignSmsVerifyActivity.class);
        JSONObject contract = OpenAccountRoutes.contract(contractNo());
        assertEquals("T0002", contract.getString("templateNo"));
        assertTrue(((TextView) sms.findViewById(R.id.osign_smsverify_tv_desc)).getText().toString().contains("0123"));
        sms.findViewById(R.id.osign_smsverify_btn_next).performClick();
        assertEquals(sms.getString(R.string.smsVerify_null), ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.osign_smsverify_ipedt_smsverify)).setText(contract.getString("smsCode"));
        sms.findViewById(R.id.osign_smsverify_btn_next).performClick();
        Intent pdf = shadowOf(sms).getNextStartedActivity();
        assertEquals("agreement.pdf", pdf.getStringExtra("filename"));

        OSignSignNameActivity sign = Robolectric.buildActivity(OSignSignNameActivity.class).setup().get();
        draw(sign);
        sign.findViewById(R.id.iou_common_toolbar_ly_right).performClick();
        next(sign, OSignPdfViewerActivity.class);
        assertTrue(contract.getBooleanValue("signed"));
        assertEquals(ParamKeys.bankCardSignTypeValue, contract.getString("signType"));
    }

    @Test
    public void idleTimeoutExitsTheModule() {
        OSignActivateActivity entry = enter();
        SampleStartActivity start = Robolectric.buildActivity(SampleStartActivity.class, startIntent).setup().get();
        Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(start.isFinishing());
        PrefsConfig.lastUpdateTime = System.currentTimeMillis() - PrefsConfig.sessionTimeoutMs - 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(start.isFinishing());
        assertTrue(entry.isFinishing());
        assertEquals(start.getString(R.string.common_timeout_msg), ShadowToast.getTextOfLatestToast());
    }
}
