/*
 * Base Activity for the SDK's screens. It adds each instance to BaseManager's activity stack,
 * stamps PrefsConfig.lastUpdateTime on every key or touch, and listens for a timeout broadcast
 * that shows a toast and exits through BaseManager. It also provides the shared toolbar, progress
 * dialog, message dialog and a POST helper. That helper parses head and body JSON, checks them
 * with AgreementFactory, decrypts the body data with RsaUtils, and calls onHttpSuccess or
 * onHttpFailure. Subclasses override those callbacks and onDialogConfirm/onDialogCancel.
 * Destroying or backing out of the last counted activity calls BaseManager.exit.
 */
package com.dorsaza.openaccount.Base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsaza.openaccount.Activity.OSignActivateActivity;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.UI.ProgressDialog;
import com.dorsaza.openaccount.request.AgreementFactory;
import com.dorsaza.openaccount.config.ParamKeys;
import com.dorsaza.openaccount.config.PrefsConfig;
import com.dorsaza.openaccount.fileutil.CrashHandler;
import com.dorsaza.openaccount.fileutil.RsaUtils;
import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.RequestParams;
import com.dorsaza.xutils.http.ResponseInfo;
import com.dorsaza.xutils.http.callback.RequestCallBack;
import com.dorsaza.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class BaseAppCompatActivity extends Activity {


    /**
     * Toolbar views are filled by setupToolbar and stay null until it is called.
     */
    protected TextView titleView;
    protected LinearLayout leftLayout;
    protected ImageView leftIcon;
    protected LinearLayout rightLayout;
    protected ImageView rightIcon;
    private boolean dialogShowing;
    private Dialog messageDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private TimeoutReceiver timeoutReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry activity always re-initialises BaseManager; any other activity initialises it
        // only if no instance exists yet, so pushActivity below never sees null.
        if (this instanceof OSignActivateActivity||BaseManager.getInstance()==null){//入口activity
            BaseManager.init(getApplication());
        }
        BaseManager.getInstance().pushActivity(BaseAppCompatActivity.this);
        registerTimeoutReceiver();
    }

    protected void registerTimeoutReceiver() {
        // The action comes from the common_timeout string resource; TimeoutReceiver compares
        // against the same string.
        IntentFilter intentFilter = new IntentFilter(getString(R.string.common_timeout));
        timeoutReceiver = new TimeoutReceiver();
        // On API 33 and later, registerReceiver needs an export flag; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(timeoutReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(timeoutReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver from onCreate is released and the shared progress dialog closed before the
        // activity is torn down.
        unregisterReceiver(timeoutReceiver);
        ProgressDialog.closeProgress();
        super.onDestroy();
        // A count of 1 makes this the last tracked activity, so the whole manager exits; otherwise
        // only this activity is removed.
        if (BaseManager.getInstance().getActivityCount()==1)
            BaseManager.getInstance().exit();
        else
            BaseManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Every key and touch event stamps the time before normal dispatch continues.
        PrefsConfig.lastUpdateTime=System.currentTimeMillis();
        return super.dispatchKeyEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        PrefsConfig.lastUpdateTime=System.currentTimeMillis();
        return super.dispatchTouchEvent(e);
    }

    /**
     * 设置标题栏
     * @param resId 标题文字
     * @param left_resId left图标，图标未使用时传入-1，传入0使用默认图标
     * @param right_resId right图标，图标未使用时传入-1
     * @param left_canUse left是否可用
     * @param right_canUse right是否可用
     */
    protected void setupToolbar(String resId,int left_resId,int right_resId,boolean left_canUse,boolean right_canUse){

        // Views are looked up on each call, so the layout must contain the common toolbar ids, or
        // setText below throws a NullPointerException.
        titleView=(TextView)findViewById(R.id.iou_common_toolbar_tv_title);
        leftLayout=(LinearLayout)findViewById(R.id.iou_common_toolbar_ly_left);
        leftIcon=(ImageView)findViewById(R.id.iou_common_toolbar_im_left);
        rightLayout=(LinearLayout)findViewById(R.id.iou_common_toolbar_ly_right);
        rightIcon=(ImageView)findViewById(R.id.iou_common_toolbar_im_right);

        titleView.setText(resId);
        // Left icon: -1 keeps the layout's icon, 0 uses the default back icon, and any other value
        // is used as a drawable id.
        if (-1!=left_resId){
            if (left_resId==0){//使用默认返回图标
                leftIcon.setImageResource(R.mipmap.osign_ic_back_gray_36);
            }
            else{
                leftIcon.setImageResource(left_resId);
            }
        }
        if (-1!=right_resId){
            rightIcon.setImageResource(right_resId);
        }

        // Left taps always finish with the animation and never reach the subclass's onClick.
        if (left_canUse){
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithAnimation();
                }
            });
        }
        if (right_canUse){
            // The cast requires the subclass to implement View.OnClickListener whenever
            // right_canUse is true, or a ClassCastException is thrown.
            rightLayout.setOnClickListener((View.OnClickListener) this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the last counted activity exits BaseManager and consumes the event (true)
        // instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && BaseManager.getInstance().getActivityCount() == 1) {
            BaseManager.getInstance().exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void startActivityWithAnimation(Intent intent){
        startActivity(intent);
        // The transition must be set right after startActivity to apply to this launch.
        overridePendingTransition(R.anim.activity_start_enter,R.anim.activity_start_fadeout);
    }

    public void startActivityForResultWithAnimation(Intent intent,int requestId){
        startActivityForResult(intent,requestId);
        overridePendingTransition(R.anim.activity_start_enter,R.anim.activity_start_fadeout);
    }

    public void finishWithAnimation(){
        Log.d("osignSDK",getLocalClassName()+" is finished on BaseAppCompatActivity!");
        finish();
        // Called after finish so the closing transition replaces the default one.
        overridePendingTransition(R.anim.activity_finish_enter,R.anim.activity_finish_fadeout);
    }

    protected void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    protected void showHttpError(){
        showToast(getString(R.string.common_http_fail));
    }

    /**
     * Default shows the server's message; subclasses override it to handle specific codes.
     */
    protected void onHttpFailure(int requestId, String errCode,String detailDesc){
        showToast(detailDesc);
    }

    protected void showVerifyError(){
        showToast(getString(R.string.common_http_verifyFail));
    }

    protected void showProgress(String content){
        ProgressDialog.init(BaseAppCompatActivity.this, content);
    }

    protected void hideProgress(){
        ProgressDialog.closeProgress();
    }

    protected void postRequest(final String url,final RequestParams requestParams, final int requestID) {
        // Both callbacks run the result handling below; requestID is passed through so subclasses
        // can tell requests apart.
        BaseManager.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The response must be JSON with head and body objects; if either is missing,
                    // a JSONException goes to the catch below.
                    JSONObject o = new JSONObject(responseInfo.result);
                    JSONObject head = o.getJSONObject(ParamKeys.headKey);
                    JSONObject body = o.getJSONObject(ParamKeys.bodyKey);

                    if (AgreementFactory.verifyResponse(head, body)) {
                        // Only respCode "0000" counts as success; the data field is decrypted with
                        // the key from ParamKeys and parsed as JSON.
                        if (head.getString(ParamKeys.respCodeKey).equals("0000")) {
                            JSONObject responseContent = new JSONObject(RsaUtils.decryptWithPrivateKey(body.getString(ParamKeys.dataKey), ParamKeys.privateKeyBase64));

                            // Progress is not hidden on this path, so onHttpSuccess must call
                            // hideProgress itself.
                            onHttpSuccess(requestID, responseContent);
                        } else {
                            hideProgress();
                            onHttpFailure(requestID, head.getString(ParamKeys.respCodeKey), head.getString(ParamKeys.respMsgKey));
                        }
                    } else {
                        hideProgress();
                        showVerifyError();
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown from onHttpSuccess or onHttpFailure,
                    // ends here: progress hidden, crash report saved and a generic HTTP error
                    // toast shown.
                    hideProgress();
                    CrashHandler.getInstance().saveCrashReport(e);
                    showHttpError();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The error text must match exactly; the same URL, params and id are posted again
                // and the progress dialog stays open.
                if (s.equals("java.net.SocketException: Connection reset"))//特判,出现该错误时重连
                    postRequest(url, requestParams, requestID);
                else {
                    CrashHandler.getInstance().saveCrashReport(e);
                    hideProgress();
                    showHttpError();
                }
            }
        });
    }

    /**
     * Default ignores the response.
     */
    protected void onHttpSuccess(int requestId,JSONObject responseContent){}

    protected void showMessageDialog(final int requestId,
                           String title,
                           String content,
                           String button_left,
                           String button_right){
        // An earlier dialog is dismissed first, so only one message dialog is open at a time.
        if (null != messageDialog) {
            messageDialog.dismiss();
            messageDialog = null;
        }

        dialogShowing=true;
        messageDialog = new Dialog(BaseAppCompatActivity.this, R.style.loading_dialog);
        // Cannot be cancelled by back or outside taps; only the two buttons close it.
        messageDialog.setCancelable(false);
        messageDialog.show();
        messageDialog.setContentView(LayoutInflater.from(BaseAppCompatActivity.this).inflate(R.layout.osign_ui_dialog_showmsg, null));
        // Null or PrefsConfig.fallbackText leaves the layout's default text, and the same rule
        // applies to each text below.
        if (!(title==null||title.equals(PrefsConfig.fallbackText))){
            ((TextView)messageDialog.findViewById(R.id.dialog_showmsg_tv_title)).setText(title);
        }

        if (!(content==null||content.equals(PrefsConfig.fallbackText))){
            ((TextView)messageDialog.findViewById(R.id.dialog_showmsg_tv_content)).setText(content);
        }

        // The right button is considered only when the left text is given. Without right text, the
        // cancel view is hidden and confirm gets a rounded-bottom background.
        if (!(button_left==null||button_left.equals(PrefsConfig.fallbackText))){
            ((TextView)messageDialog.findViewById(R.id.dialog_showmsg_tv_confirm)).setText(button_left);
            if (!(button_right==null||button_right.equals(PrefsConfig.fallbackText)))
                ((TextView)messageDialog.findViewById(R.id.dialog_showmsg_tv_cancle)).setText(button_right);
            else{
                messageDialog.findViewById(R.id.dialog_showmsg_tv_cancle).setVisibility(View.GONE);
                messageDialog.findViewById(R.id.dialog_showmsg_tv_confirm).setBackgroundResource(R.drawable.shape_r5_skyblue_bottom);
            }
        }
        // Both listeners are always set and pass the same requestId to onDialogConfirm or
        // onDialogCancel.
        messageDialog.findViewById(R.id.dialog_showmsg_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogConfirm(requestId);
            }
        });
        messageDialog.findViewById(R.id.dialog_showmsg_tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogCancel(requestId);
            }
        });
    }

    /**
     * Default does nothing, so the dialog stays open unless a subclass dismisses it.
     */
    protected void onDialogConfirm(int requestId){
    }

    protected void onDialogCancel(int requestId){
        dismissDialog();
    }

    /**
     * The dialog reference is kept, so a later showMessageDialog dismisses it again before
     * replacing it.
     */
    protected void dismissDialog(){
        dialogShowing=false;
        if (null != messageDialog) {
            messageDialog.dismiss();
        }
    }

    class TimeoutReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // On a matching action, a timeout toast is shown and the whole manager exits.
            if (intent.getAction().equals(getResources().getString(R.string.common_timeout))){
                showToast(getString(R.string.common_timeout_msg));
                BaseManager.getInstance().exit();
            }
        }
    }
}
