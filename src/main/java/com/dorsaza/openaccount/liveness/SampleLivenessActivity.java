/*
 * Runs the SDK's face liveness check and starts verification as soon as the SDK reports that it
 * initialised. It then shows a dialog with one button. On success the full verification package is
 * Base64-encoded. When the user confirms, the package is stored as BaseManager's token and the
 * agreement PDF opens, using the URL from BaseManager's agreement info, and this screen finishes.
 * If initialisation fails, a toast appears and the screen closes. If liveness fails, the confirm
 * button closes it.
 */
package com.dorsaza.openaccount.liveness;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.dorsaza.openaccount.Activity.OSignPdfViewerActivity;
import com.chinaums.xmsmk.livenessdetection.ui.LivenessDetectionSDKActivity;
import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.config.PrefsConfig;

/**
 * 示例活体检测Activity
 */
public class SampleLivenessActivity extends LivenessDetectionSDKActivity {

    public static final String logTag = "SampleLivenessActivity";

    /**
     * Holds the result dialog so the confirm listener can dismiss it. Each showResultDialog call
     * replaces it with a new dialog.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Verification starts right after initialisation succeeds, with no user action in between.
        super.startVerification();
    }

    @Override
    public void onInitializeFail(Throwable error) {
        super.onInitializeFail(error);
        Log.e(logTag, "无法初始化活体检测...", error);
        Toast.makeText(
                this,
                getString(R.string.sampleLiveness_cantInit),
                Toast.LENGTH_LONG).show();
        // finish() comes first, and overridePendingTransition then applies the exit animation to
        // that closing.
        finish();
        overridePendingTransition(R.anim.activity_finish_enter,
                R.anim.activity_finish_fadeout);
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames info) {
        super.onLivenessSuccess(info);
        if (info.frame != null) {
            // NO_WRAP keeps the Base64 text on one line with no newline characters, so it can be
            // stored as a single token string.
            showResultDialog(true, Base64.encodeToString(info.verificationPackageFull, Base64.NO_WRAP));
        } else {
            showResultDialog(true, Base64.encodeToString(info.verificationPackageFull, Base64.NO_WRAP));
        }
    }

    @Override
    public void onLivenessFail(int failType, LivenessDetectionFrames info) {
        super.onLivenessFail(failType, info);
        // The failure path of the confirm button never reads the package, so an empty string is
        // passed.
        showResultDialog(false, "");
    }

    private void showResultDialog(final boolean success, final String packageBase64) {
        loadingDialog = new Dialog(this, R.style.loading_dialog);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.iou_ui_dialog_showmsg, null);
        // With cancel hidden and setCancelable(false) below, confirm is the only way out. The back
        // key and touches outside the dialog do not dismiss it.
        contentView.findViewById(R.id.dialog_showmsg_tv_cancle).setVisibility(View.GONE);
        if (success) {
            ((TextView) contentView.findViewById(
                    R.id.dialog_showmsg_tv_content)).setText(getString(R.string.sampleLiveness_congratulation));
        } else {
            ((TextView) contentView.findViewById(
                    R.id.dialog_showmsg_tv_content)).setText(getString(R.string.sampleLiveness_sorry));
        }

        contentView.findViewById(R.id.dialog_showmsg_tv_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (success) {
                            loadingDialog.dismiss();
                            // The package must be stored before the PDF screen opens, so that
                            // later steps can read it from BaseManager.
                            BaseManager.getInstance().setToken(packageBase64);
                            openAgreementPdf();
                        } else {
                            loadingDialog.dismiss();
                            finish();
                        }
                    }
                });

        loadingDialog.setContentView(contentView);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void openAgreementPdf() {
        // The viewer gets a file name and the agreement URL under intentParamsKey.
        // getAgreementInfo() must already be set when the user confirms.
        Intent intent = new Intent(SampleLivenessActivity.this, OSignPdfViewerActivity.class);
        intent.putExtra("filename", "agreement.pdf");
        intent.putExtra(PrefsConfig.intentParamsKey, BaseManager
                .getInstance().getAgreementInfo().getAgreementUrl());
        startActivity(intent);
        overridePendingTransition(R.anim.activity_start_enter,
                R.anim.activity_start_fadeout);
        // Finishing here means Back from the PDF viewer does not return to the liveness screen.
        finish();
    }


}
