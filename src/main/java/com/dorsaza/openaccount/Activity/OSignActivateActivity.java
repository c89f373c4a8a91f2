/*
 * Entry screen of the signing flow: it sets the server base path from the app's build-type
 * meta-data, checks the call parameters, and either returns a missing-parameter result or starts
 * the flow. The flow registers a local receiver for the signed action, starts the timer service,
 * copies the passed name, ID, phone and card into the shared user info, and posts a
 * create-agreement request. A response with a PDF path opens the liveness screen. The activity
 * then waits for the signed broadcast and returns RESULT_OK with the agreement details, or it
 * finishes on errors or a cancelled liveness step.
 */
package com.dorsaza.openaccount.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.OpenAccountConfig;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.liveness.SampleStartActivity;
import com.dorsaza.openaccount.request.AgreementFactory;
import com.dorsaza.openaccount.config.ParamKeys;
import com.dorsaza.openaccount.config.PrefsConfig;
import com.dorsaza.openaccount.config.StoragePaths;
import com.dorsaza.openaccount.fileutil.CrashHandler;

import org.json.JSONObject;

public class OSignActivateActivity extends BaseAppCompatActivity {
    private LocalBroadcastManager broadcastManager;
    /**
     * Fires when the viewer's completeSigning broadcasts the signed action, and packs the stored
     * agreement URL, contract number, sign type and notice status into the result so the caller
     * gets them with RESULT_OK.
     */
    private BroadcastReceiver signedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dorsaza.osign.signed")) {
                final Intent myIntent = new Intent();
                myIntent.putExtra(ParamKeys.isSignedKey, true);
                myIntent.putExtra(ParamKeys.pdfUrlKey, BaseManager.getInstance().getAgreementInfo().getAgreementUrl());
                myIntent.putExtra(ParamKeys.contractNoKey, BaseManager.getInstance().getAgreementInfo().getContractNo());
                myIntent.putExtra(ParamKeys.signTypeKey, BaseManager.getInstance().getAgreementInfo().getSignType());
                myIntent.putExtra(ParamKeys.noticeStatusKey, BaseManager.getInstance().getAgreementInfo().getNoticeStatue());
                OSignActivateActivity.this.setResult(Activity.RESULT_OK, myIntent);
                finishWithAnimation();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据打包的buildType来确定服务器地址
        configureServer();

        // 保存传进来的参数
        if (BaseManager.parseActivityParams(this)) {
            startSignFlow();
        } else {
            Intent myIntent = new Intent();
            myIntent.putExtra("resultCode", "2401");
            myIntent.putExtra("resultInfo", "缺少调用参数");
            // Result code 101 with the literal code and message tells the caller that required
            // parameters were missing. Nothing is registered in this branch, so broadcastManager
            // stays null.
            setResult(101, myIntent);
            finishWithAnimation();
        }
    }

    private void configureServer() {
        try {
            // Any failure here, such as absent meta-data leaving metaData or the string null,
            // falls to the catch and uses the debug path. Only the exact text release selects the
            // release path.
            PrefsConfig.defaultText = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString(ParamKeys.buildTypeKey);
            if (PrefsConfig.defaultText.equals("release")) {
                StoragePaths.setBasePath(getString(R.string.osign_server_url) + OpenAccountConfig.RELEASE_SERVER_URL);
            } else {
                StoragePaths.setBasePath(getString(R.string.osign_server_url) + OpenAccountConfig.DEBUG_SERVER_URL);
            }
        } catch (Exception e) {
            StoragePaths.setBasePath(getString(R.string.osign_server_url) + OpenAccountConfig.DEBUG_SERVER_URL);
        }
    }

    private void startSignFlow() {
        // The receiver is in place before any later screen can send the signed broadcast.
        registerReceiverAndStartService();
        createAgreement();
    }

    private void createAgreement() {
        showProgress(getString(R.string.register_loading_checkBlackList));
        // The parameters are copied into the shared user info because the request below and the
        // register screen read them from there.
        BaseManager.getInstance().getUserInfo().setRealName(BaseManager.getParamInfo().getRealName());
        BaseManager.getInstance().getUserInfo().setCertId(BaseManager.getParamInfo().getCertId());
        BaseManager.getInstance().getUserInfo().setMobilePhone(BaseManager.getParamInfo().getPhone());
        BaseManager.getInstance().getUserInfo().setCardNo(BaseManager.getParamInfo().getBankCardNo());
        postRequest(StoragePaths.primaryPath, AgreementFactory.buildAgreementParams(this,
                BaseManager.getInstance().getUserInfo().getRealName(),
                BaseManager.getInstance().getUserInfo().getCertId(),
                BaseManager.getInstance().getUserInfo().getMobilePhone(),
                BaseManager.getInstance().getUserInfo().getCardNo(),
                BaseManager.getParamInfo().getTemplateNo()
        ), R.id.http_createAgreement);
    }

    @Override
    protected void onHttpSuccess(int actionId, JSONObject responseJson) {
        if (actionId == R.id.http_createAgreement) {
            hideProgress();
            try {
                // Stores the contract number under the current product code. If the key is absent,
                // getString throws, the report is saved, and the activity stays open without
                // starting anything.
                BaseManager.getInstance().getExtraData().put(BaseManager.getProductCode(), responseJson.getString(ParamKeys.contractNoAltKey));
                if (responseJson.has(ParamKeys.pdfPathKey) && !responseJson.getString(ParamKeys.pdfPathKey).equals("")) {
                    // 获取待签署协议成功
                    BaseManager.getInstance().getAgreementInfo().setAgreementUrl(responseJson.getString(ParamKeys.pdfPathKey));
                    startLivenessActivity();
                } else {
                    finishWithAnimation();
                }
            } catch (Exception e) {
                CrashHandler.getInstance().saveCrashReport(e);
            }
        }
    }

    @Override
    protected void showHttpError() {
        super.showHttpError();
        finishWithAnimation();
    }

    @Override
    protected void onHttpFailure(int actionId, String code, String info) {
        super.onHttpFailure(actionId, code, info);
        finishWithAnimation();
    }

    @Override
    protected void showVerifyError() {
        super.showVerifyError();
        finishWithAnimation();
    }

    private void startLivenessActivity() {
        Intent myIntent = new Intent(this, SampleStartActivity.class);
        // Request code 11 is matched in onActivityResult.
        startActivityForResult(myIntent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
        // Only a cancelled liveness step closes this screen; any other result leaves it waiting
        // for the signed broadcast.
        if (requestCode == 11 && resultCode == RESULT_CANCELED) {
            finishWithAnimation();
        }
    }

    private void registerReceiverAndStartService() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter myFilter = new IntentFilter("com.dorsaza.osign.signed");
        broadcastManager.registerReceiver(signedReceiver, myFilter);
        startService(BaseManager.getTimerIntent());
    }

    @Override
    protected void onDestroy() {
        // This is null when parameters were missing and the receiver was never registered.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(signedReceiver);
        }
        super.onDestroy();
    }
}
