/*
 * Downloads an agreement PDF to a cache path, opens it with MuPDF and shows it page by page with a
 * page counter. The filename extra picks the mode. The signed-agreement file shows a done button
 * and a back arrow that completes signing, while any other file offers an agree button that opens
 * the sign-name screen with face as the sign type. A failed download or an unreadable file sets
 * loadFailed, which turns the same button into a reload. Completing signing deletes cached values
 * and sends the local signed broadcast before finishing, and a retake broadcast simply closes this
 * screen.
 */
package com.dorsaza.openaccount.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.OnReaderViewScrollListener;
import com.artifex.mupdfdemo.ReaderView;
import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.Base.UtilsProvider;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.config.ParamKeys;
import com.dorsaza.openaccount.config.PrefsConfig;
import com.dorsaza.openaccount.fileutil.AppUtil;
import com.dorsaza.openaccount.fileutil.CrashHandler;
import com.dorsaza.openaccount.fileutil.FileUtil;
import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.ResponseInfo;
import com.dorsaza.xutils.http.callback.RequestCallBack;

import java.io.File;

public class OSignPdfViewerActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String EXTRA_FILENAME = "filename";
    public static final String SIGNED_AGREEMENT_FILE = "signedAgreement.pdf";
    public static final String RETAKE_PICTURE_ACTION = "osign_sdk.retake_picture";
    private MuPDFCore muPdfCore;
    private MuPDFPageAdapter pageAdapter;
    private ReaderView readerView;
    private TextView pageIndicator;
    /**
     * Set when the download gives up or the file cannot be parsed, and cleared on a successful
     * load; it decides whether the main button reloads.
     */
    private boolean loadFailed = false;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver retakeReceiver;
    /**
     * Counts automatic retries after a failed download. With the post-decrement check, failures
     * one and two retry and the third gives up, so there are up to three attempts.
     */
    private int downloadRetries = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.osign_activity_ioupdf_viewer);
        initViews();
        registerRetakeReceiver();
    }

    private void registerRetakeReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        retakeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast of the retake action closes this viewer.
                if (intent.getAction().equals(RETAKE_PICTURE_ACTION))
                    finish();
            }
        };
        broadcastManager.registerReceiver(retakeReceiver, new IntentFilter(RETAKE_PICTURE_ACTION));
    }

    private void initViews() {
        pageIndicator = (TextView) findViewById(R.id.iou_pdfviewer_tv_pages);
        if (getIntent().getExtras().getString(EXTRA_FILENAME).equals(SIGNED_AGREEMENT_FILE)) {
            ((TextView) findViewById(R.id.iou_pdfviewer_tv_signname)).setText(getString(R.string.pdf_done));
            setupToolbar(getString(R.string.activity_signedAgreementPreview), 0, -1, true, false);
            // The back arrow only gets this listener in signed mode, where it completes signing
            // instead of just leaving.
            findViewById(R.id.iou_common_toolbar_ly_left).setOnClickListener(this);
        } else {
            setupToolbar(getString(R.string.activity_unSignAgreementPreview), 0, -1, true, false);
        }
        findViewById(R.id.iou_pdfviewer_tv_signname).setOnClickListener(this);
        downloadPdf();
    }

    private void downloadPdf() {
        // loadPdf reads back the same cached name plus filename, so both must agree.
        String downloadFileName = PrefsConfig.cachedName + getIntent().getExtras().getString(EXTRA_FILENAME);
        String downloadFileUrl = getIntent().getExtras().getString(PrefsConfig.intentParamsKey);

        UtilsProvider.getHttpUtils().download(downloadFileUrl, downloadFileName, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                // The button is disabled while the download runs, and re-enabled on success or on
                // final failure.
                findViewById(R.id.iou_pdfviewer_tv_signname).setClickable(false);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Turns the fraction of bytes received into a whole percent; for example, 512 of
                // 2048 gives 0.25 and 25%.
                double d = (double) current * 1d / (double) total;
                int progress = (int) ((float) d * 100f);
                Log.d("long", "progress:" + String.valueOf(progress) + "%");
                ((TextView) findViewById(R.id.iou_pdfviewer_tv_progress)).setText(String.valueOf(progress) + "%");
                ((ProgressBar) findViewById(R.id.iou_pdfviewer_pb_progress)).setProgress(progress);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                findViewById(R.id.iou_pdfviewer_ly_progress).setVisibility(View.GONE);
                findViewById(R.id.iou_pdfviewer_tv_signname).setClickable(true);
                loadPdf();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CrashHandler.getInstance().saveCrashReport(e);
                // downloadRetries is not reset, so once it is used up a reload from the button
                // gets no automatic retry.
                if (downloadRetries-- > 0) {
                    downloadPdf();
                } else {
                    findViewById(R.id.iou_pdfviewer_tv_signname).setClickable(true);
                    findViewById(R.id.iou_pdfviewer_ly_progress).setVisibility(View.GONE);
                    AppUtil.showToast(OSignPdfViewerActivity.this, OSignPdfViewerActivity.this.getString(R.string.pdf_downloadFail));
                    loadFailed = true;
                    ((TextView) findViewById(R.id.iou_pdfviewer_tv_signname)).setText(getString(R.string.pdf_reload));
                }
            }
        });
    }

    private void loadPdf() {
        try {
            muPdfCore = new MuPDFCore(this, PrefsConfig.cachedName + getIntent().getExtras().getString(EXTRA_FILENAME));
        } catch (Exception e) {
            CrashHandler.getInstance().saveCrashReport(e);
        }
        // A file that opens but has zero pages is treated like one that failed to open, and the
        // core is released before being dropped.
        if (muPdfCore != null && muPdfCore.countPages() == 0) {
            muPdfCore.onDestroy();
            muPdfCore = null;
        }
        if (muPdfCore == null) {
            AppUtil.showToast(this, getString(R.string.pdf_badFile));
            loadFailed = true;
            ((TextView) findViewById(R.id.iou_pdfviewer_tv_signname)).setText(getString(R.string.pdf_reload));
            return;
        }

        // Cleared here so that a reload which succeeds turns the button back into done or agree.
        loadFailed = false;
        if (getIntent().getExtras().getString(EXTRA_FILENAME).equals(SIGNED_AGREEMENT_FILE)) {
            ((TextView) findViewById(R.id.iou_pdfviewer_tv_signname)).setText(getString(R.string.pdf_done));
        } else {
            ((TextView) findViewById(R.id.iou_pdfviewer_tv_signname)).setText(getResources().getString(R.string.pdf_agree));
        }
        pageAdapter = new MuPDFPageAdapter(this, muPdfCore);
        readerView = new ReaderView(this);
        readerView.setAdapter(pageAdapter);
        // After each scroll the counter shows the displayed index plus one over the total; for
        // example, index 2 of 5 pages shows 3/5.
        readerView.setListener(new OnReaderViewScrollListener() {
            @Override
            public void onScrollFinish() {
                pageIndicator.setText(String.valueOf(readerView.getDisplayedViewIndex() + 1) + "/" + String.valueOf(muPdfCore.countPages()));
            }
        });

        ((LinearLayout) findViewById(R.id.iou_pdfviewer_ly_base)).addView(readerView);
        pageIndicator.setText(String.valueOf(1) + "/" + String.valueOf(muPdfCore.countPages()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iou_common_toolbar_ly_left) {
            completeSigning();
        } else if (v.getId() == R.id.iou_pdfviewer_tv_signname) {
            // A failed load takes priority: the click shows the progress bar again and restarts
            // the download.
            if (loadFailed) {
                findViewById(R.id.iou_pdfviewer_ly_progress).setVisibility(View.VISIBLE);
                downloadPdf();
            } else if (getIntent().getExtras().getString(EXTRA_FILENAME).equals(SIGNED_AGREEMENT_FILE)) {
                completeSigning();
            } else {
                final Intent intent = new Intent(this, OSignSignNameActivity.class);
                intent.putExtra(ParamKeys.signTypeKey, "face");
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed. In signed mode it sends the signed broadcast like the done button;
        // otherwise it just closes the viewer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getExtras().getString(EXTRA_FILENAME).equals(SIGNED_AGREEMENT_FILE)) {
                completeSigning();
            } else {
                this.finishWithAnimation();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void completeSigning() {
        // Deletes the files named by the cachedCertNo, cachedTranNo, cachedOrderNo and
        // cachedBankCard settings once signing is done.
        FileUtil.deleteFile(PrefsConfig.cachedCertNo);
        FileUtil.deleteFile(PrefsConfig.cachedTranNo);
        FileUtil.deleteFile(PrefsConfig.cachedOrderNo);
        FileUtil.deleteFile(PrefsConfig.cachedBankCard);
        final Intent intent = new Intent("com.dorsaza.osign.signed");
        // The activation screen listens for this action and returns the agreement result to its
        // caller.
        broadcastManager.sendBroadcast(intent);
        this.finishWithAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(retakeReceiver);
        // Releases the native document when one was loaded; it stays null if loading never
        // succeeded.
        if (muPdfCore != null) {
            muPdfCore.onDestroy();
            muPdfCore = null;
        }
    }
}
