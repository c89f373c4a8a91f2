/*
 * Collects a handwritten signature on a PaintView and submits it as a sign-agreement POST through
 * the base class's postRequest. The toolbar's right (tick) button drives the flow: it is
 * debounced, checks that something was drawn, shows a progress dialog and saves the bitmap. It
 * then builds face-based or SMS-based parameters, chosen by BaseManager's product code. On
 * success, the returned PDF path and contract number go into BaseManager's agreement info, the PDF
 * viewer opens and this screen closes. Face-recognition error codes instead show a dialog: confirm
 * broadcasts a retake-picture request, and cancel opens the register screen.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.UI.PaintView;
import com.dorsaza.openaccount.request.AgreementFactory;
import com.dorsaza.openaccount.config.ParamKeys;
import com.dorsaza.openaccount.config.PrefsConfig;
import com.dorsaza.openaccount.config.StoragePaths;
import com.dorsaza.openaccount.fileutil.AppUtil;
import com.dorsaza.openaccount.fileutil.BitmapUtil2;
import com.dorsaza.openaccount.fileutil.CrashHandler;

import java.io.File;

import org.json.JSONObject;

//签名界面
public class OSignSignNameActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Time of the last tick tap in milliseconds; starting at 0 lets the first tap pass the 1000 ms
     * gap check.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.osign_activity_iousign_name);
        // The layout must be set first, because initViews looks up the toolbar and buttons by id.
        initViews();
    }

    private void initViews() {
        // Default back icon (0) and a tick icon on the right, both clickable; setupToolbar casts
        // this activity to OnClickListener, so right-side taps arrive in onClick below.
        setupToolbar(getString(R.string.activity_signName),0,R.mipmap.ic_tick_skyblue_128,true,true);

        findViewById(R.id.iou_signname_ly_undo).setOnClickListener(this);
        findViewById(R.id.iou_signname_ly_clear).setOnClickListener(this);
        findViewById(R.id.iou_common_toolbar_ly_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Undo and clear only change the PaintView's strokes and send nothing.
        if (v.getId()==R.id.iou_signname_ly_undo){//返回上一步
            ((PaintView)findViewById(R.id.iou_signname_pv_canvas)).undo();
        }
        else if (v.getId()==R.id.iou_signname_ly_clear){//清除
            ((PaintView)findViewById(R.id.iou_signname_pv_canvas)).removeAllPaint();
        }
        else if (v.getId()==R.id.iou_common_toolbar_ly_left){//返回键
            finish();
        }
        else if (v.getId()==R.id.iou_common_toolbar_ly_right) {//完成
            // Debounce: a tick tap proceeds only if more than 1000 ms have passed since the
            // previous tap, e.g. a tap at t=5000 after one at t=3500 passes (1500 > 1000).
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis();
                // Only a drawn signature is submitted; otherwise a toast asks the user to sign
                // first.
                if (((PaintView) findViewById(R.id.iou_signname_pv_canvas)).isDraw()) {//签名
                    // Hidden again in onHttpSuccess, in postRequest's failure paths, or in
                    // onResume.
                    showProgress(getString(R.string.signName_loading_sign));
                    ((PaintView) findViewById(R.id.iou_signname_pv_canvas)).saveBitmap();
                    // In every face-product variant, the last argument is
                    // PrefsConfig.cachedBankCard encoded to base64 with flag true; the variants
                    // differ only in the third argument.
                    if (ParamKeys.faceProductCode.equals(BaseManager.getProductCode())) {
                        // When PrefsConfig.defaultText equals "release", the token is sent and the
                        // cached face image is not checked.
                        if (PrefsConfig.defaultText.equals("release")){
                            postRequest(StoragePaths.secondaryPath,
                                    AgreementFactory.buildSignParams(OSignSignNameActivity.this,
                                            BaseManager.getInstance().getExtraData().get(BaseManager.getProductCode()),
                                            BaseManager.getToken(),
                                            "",
                                            new String(BitmapUtil2.encodeFileToBase64(PrefsConfig.cachedBankCard, true))),
                                    R.id.http_signAgreement);
                        }
                        else {
                            // If a face image exists at cache/temp.jpeg under the app's external
                            // Pictures directory, its base64 (flag false) takes the token's place
                            // as the third argument.
                            if (new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/cache/temp.jpeg").exists()){//如果当前用户做过人脸识别，则使用人脸识别的图片
                                postRequest(StoragePaths.secondaryPath,
                                        AgreementFactory.buildSignParams(OSignSignNameActivity.this,
                                                BaseManager.getInstance().getExtraData().get(BaseManager.getProductCode()),
                                                new String(BitmapUtil2.encodeFileToBase64(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/cache/temp.jpeg", false)),
                                                "",
                                                new String(BitmapUtil2.encodeFileToBase64(PrefsConfig.cachedBankCard, true))),
                                        R.id.http_signAgreement);
                            }
                            else{//如果当前用户没做过人脸识别，则使用传入图片
                                // No cached face image, so the token is sent as the third
                                // argument, the same as the "release" case.
                                postRequest(StoragePaths.secondaryPath,
                                        AgreementFactory.buildSignParams(OSignSignNameActivity.this,
                                                BaseManager.getInstance().getExtraData().get(BaseManager.getProductCode()),
                                                BaseManager.getToken(),
                                                "",
                                                new String(BitmapUtil2.encodeFileToBase64(PrefsConfig.cachedBankCard, true))),
                                        R.id.http_signAgreement);
                            }
                        }
                    } else if (ParamKeys.smsProductCode.equals(BaseManager.getProductCode())) {
                        // The SMS product sends the verification code stored in user info by the
                        // SMS verify screen, together with the encoded cached bank-card image.
                        postRequest(StoragePaths.secondaryPath,
                                AgreementFactory.buildSmsSignParams(OSignSignNameActivity.this,
                                        BaseManager.getInstance().getExtraData().get(BaseManager.getProductCode()),
                                        BaseManager.getInstance().getUserInfo().getVerifyCode(),
                                        new String(BitmapUtil2.encodeFileToBase64(PrefsConfig.cachedBankCard, true))),
                                R.id.http_signAgreement);
                    }
                } else {//未签名
                    // Nothing is submitted, and the debounce time was still updated above.
                    AppUtil.showToast(OSignSignNameActivity.this, "请先签名确认");
                }
            } else {
                // A rejected tap also resets the timer, so taps must pause a full second: taps at
                // 5000 (passes), 5400 (rejected, timer 5400), 6200 (800 ms, rejected) and 7300
                // (passes).
                lastClickTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onHttpSuccess(int requestId, JSONObject responseContent) {
        // Only the sign-agreement response is handled; other request ids are ignored.
        if (requestId==R.id.http_signAgreement){
            hideProgress();
            try {
                BaseManager.getInstance().clearTask();
                // The PDF path key is required: if it is missing, getString throws, the catch
                // below records it, and the user stays on this screen.
                BaseManager.getInstance().getAgreementInfo().setAgreementUrl(responseContent.getString(ParamKeys.pdfPathKey));
                // The contract number is the same extra-data value that was passed as the sign
                // request's second argument.
                BaseManager.getInstance().getAgreementInfo().setContractNo(BaseManager.getInstance().getExtraData().get(BaseManager.getProductCode()));
                // Sign type and notice status are optional; they are set only when present, so
                // missing keys keep the values already stored.
                if (responseContent.has(ParamKeys.signTypeKey))
                    BaseManager.getInstance().getAgreementInfo().setSignType(responseContent.getString(ParamKeys.signTypeKey));
                if (responseContent.has(ParamKeys.noticeStatusKey))
                    BaseManager.getInstance().getAgreementInfo().setNoticeStatue(responseContent.getString(ParamKeys.noticeStatusKey));

                // The viewer receives the PDF path under intentParamsKey and the file name
                // "signedAgreement.pdf". This screen finishes after starting it.
                Intent intent=new Intent(OSignSignNameActivity.this,OSignPdfViewerActivity.class);
                intent.putExtra(PrefsConfig.intentParamsKey,responseContent.getString(ParamKeys.pdfPathKey));
                intent.putExtra("filename","signedAgreement.pdf");
                startActivityWithAnimation(intent);
                finish();
            } catch (Exception e) {
                // Progress was already hidden, so a failure here only saves a crash report and
                // shows no message.
                CrashHandler.getInstance().saveCrashReport(e);
            }
        }
    }

    @Override
    protected void onHttpFailure(int requestId, String errCode,String detailDesc) {
        if (requestId==R.id.http_signAgreement){
            if (ParamKeys.faceProductCode.equals(BaseManager.getProductCode())){
                // For the face product, an error code whose second character is '3' (startsWith
                // with offset 1, e.g. "1301") or exactly "2113" shows the choice dialog; other
                // codes get the base toast.
                if (errCode.startsWith("3", 1)||errCode.equals("2113")){//人脸识别错误
                    // Confirm leads to onDialogConfirm (retake broadcast) and cancel leads to
                    // onDialogCancel (register screen), both with msgDialog_signAgreement as the
                    // id.
                    showMessageDialog(R.id.msgDialog_signAgreement,
                            getString(R.string.common_warnning),
                            getString(R.string.signname_msg),getString(R.string.signname_retry),
                            getString(R.string.signname_useBankCardVerify));
                }
                else{
                    super.onHttpFailure(requestId, errCode, detailDesc);
                }
            }
            else{
                super.onHttpFailure(requestId, errCode, detailDesc);
            }
        }
        else{
            super.onHttpFailure(requestId, errCode, detailDesc);
        }
    }

    @Override
    protected void onDialogCancel(int requestId) {
        // The base class dismisses the dialog; the register screen then opens on top, and this
        // activity stays in the stack.
        super.onDialogCancel(requestId);
        Intent intent=new Intent(OSignSignNameActivity.this,OSignRegisterActivity.class);
        startActivityWithAnimation(intent);
    }

    @Override
    protected void onDialogConfirm(int requestId) {
        dismissDialog();
        // Sent through LocalBroadcastManager, so only receivers registered there for
        // "osign_sdk.retake_picture" get it; this screen then closes.
        Intent intent=new Intent("osign_sdk.retake_picture");
        LocalBroadcastManager.getInstance(OSignSignNameActivity.this).sendBroadcast(intent);
        finishWithAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any leftover progress or message dialog when the screen becomes visible again,
        // e.g. on returning from the register screen.
        hideProgress();
        dismissDialog();
    }
}
