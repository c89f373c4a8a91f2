/*
 * Builds the settings screen: cache size, app version, a notification switch, and rows for account
 * security, clearing the cache, the version screen, web pages for the agreement, privacy policy
 * and about page, and logout. Both confirmation dialogs are built once in initViews and only shown
 * from onClick, so onClick relies on initViews having run. The notification switch mirrors the
 * system setting: turning it on sends the user to the system notification page, and onRestart
 * reads the real state again on return. Logout posts to the logout endpoint, and both success and
 * failure clear local preferences, close the tracked activities and open login.
 */
package com.velroria.gftsmk.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.login.LoginActivity;
import com.velroria.gftsmk.activity.security.AccountSecurityActivity;
import com.velroria.gftsmk.activity.version.VersionActivity;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.app.GftApplication;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.manager.DataCleanManager;
import com.velroria.gftsmk.manager.FinishActivityManager;
import com.velroria.gftsmk.net.HttpGftObserver;
import com.velroria.gftsmk.utils.APKVersionCodeUtils;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.SystemUtil;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

public class SettingActivity extends BaseActivity implements
    View.OnClickListener {

    /**
     * Confirmation dialog for clearing the cache. It is built in initClearDataDialog and reused
     * for every tap.
     */
    private AlertDialog mClearDataDialog;
    private TextView mCacheSizeTV;
    private TextView mVersionTV;
    /**
     * Reflects whether the system allows notifications for this app, not a preference the app
     * stores itself.
     */
    private SwitchCompat mSC;
    private boolean mSyncingSwitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        setBaseTitle("设置");
    }

    private void initViews() {
        mCacheSizeTV = (TextView) findViewById(R.id.activity_setting_cache_size);
        mVersionTV = (TextView) findViewById(R.id.activity_setting_version_number);
        mSC = (SwitchCompat) findViewById(R.id.activity_setting_msg_switch);
        mVersionTV.setText("" + APKVersionCodeUtils.getVersionCode(this));
        mCacheSizeTV.setText("" + DataCleanManager.getTotalCacheSize(this));
        // The switch is set before its listener is attached below, so this first value triggers
        // neither gotoSet nor cancelAll.
        mSC.setChecked(areNotificationsEnabled());
        initClearDataDialog();
        initLogoutDialog();
        // 账号与安全
        findViewById(R.id.activity_setting_account_security).setOnClickListener(this);
        findViewById(R.id.activity_setting_cache_clear).setOnClickListener(this);
        findViewById(R.id.activity_setting_user_agreement).setOnClickListener(this);
        findViewById(R.id.activity_setting_declare_private).setOnClickListener(this);
        findViewById(R.id.activity_setting_version_msg).setOnClickListener(this);
        findViewById(R.id.activity_setting_logout).setOnClickListener(this);
        findViewById(R.id.activity_setting_about_us).setOnClickListener(this);
        // Checking the switch opens the system page, because the app cannot turn notifications on
        // itself. Unchecking only cancels notifications already posted and leaves the system
        // setting unchanged.
        mSC.setOnCheckedChangeListener((v, isChecked) -> {
            if (isChecked) {
                if (!mSyncingSwitch) gotoSet();
            } else {
                NotificationManagerCompat.from(SettingActivity.this).cancelAll();
            }
        });
        // The version name from SystemUtil replaces the version code written above, so the name is
        // what the screen shows.
        mVersionTV.setText(SystemUtil.getVersionName());
    }

    /**
     * Logout confirmation dialog. The button lambdas read this field when clicked, which happens
     * only after it is assigned at the end of initLogoutDialog.
     */
    AlertDialog mLogoutDialog;

    private void initLogoutDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);
        view.findViewById(R.id.dialog_logout_cancel).setOnClickListener(v -> mLogoutDialog.dismiss());
        view.findViewById(R.id.dialog_logout_confirm).setOnClickListener(v -> {
            // Sends an empty map as the request body.
            HttpManager.getInstance().doPostJson("/bc/identity/ws/user-center/user/logout", new ArrayMap<>())
                    .to(bindAutoDispose()).subscribe(new HttpGftObserver() {
                @Override
                public void onSuccess(Map<String, Object> map) {
                    ToastUtil.showToast("退出登录成功！");
                    PreferencesUtil.removeAll();
                    mLogoutDialog.dismiss();
                    // Activities are finished through FinishActivityManager before login starts,
                    // so backing out of login does not reach screens left over from the session.
                    FinishActivityManager.getInstance().finishAllActivity();
                    lunchActivity(LoginActivity.class);
                }
                @Override
                public void onFailure(Map<String, Object> map) {
                    // Apart from the toast, a failed logout is handled like a successful one, so
                    // the user is always logged out locally even when the server call fails.
                    PreferencesUtil.removeAll();
                    mLogoutDialog.dismiss();
                    FinishActivityManager.getInstance().finishAllActivity();
                    lunchActivity(LoginActivity.class);
                }
                @Override
                public void showDialog() {
                    super.showDialog();
                    ProDialog.show(SettingActivity.this);
                }
                @Override
                public void dismissDialog() {
                    super.dismissDialog();
                    ProDialog.dismiss();
                }
           });
        });
        mLogoutDialog = new AlertDialog.Builder(this).setView(view).create();
        // Tapping outside does not close the dialog; only the cancel or confirm actions do.
        mLogoutDialog.setCanceledOnTouchOutside(false);
    }

    private void initClearDataDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear_data, null);
        view.findViewById(R.id.dialog_clear_data_cancel).setOnClickListener(v -> mClearDataDialog.dismiss());
        view.findViewById(R.id.dialog_clear_data_clear).setOnClickListener(v -> {
            DataCleanManager.clearAllCache(this);
            mClearDataDialog.dismiss();
            // The size is recomputed after clearing rather than set to zero, so whatever
            // clearAllCache leaves behind is still shown.
            mCacheSizeTV.setText("" + DataCleanManager.getTotalCacheSize(this));
            ToastUtil.showToast("清除缓存成功！");
        });
        mClearDataDialog = new AlertDialog.Builder(this).setView(view).create();
        mClearDataDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_about_us:
                Bundle bundle_about = new Bundle();
                // Passes the page address, looked up by name in GftApplication, under url_key and
                // the page title under url_name to WebActivity.
                bundle_about.putString("url_key", GftApplication.getInstance().getUrlByName("关于"));
                bundle_about.putString("url_name", "关于我们");
                lunchActivity(WebActivity.class, bundle_about, false);
                break;
            case R.id.activity_setting_account_security:
                // Account security needs a logged-in user, so the handler stops here when
                // checkNotLogin yields null.
                if(checkNotLogin()==null) return;
                lunchActivity(AccountSecurityActivity.class, false);
                break;
            case R.id.activity_setting_cache_clear:
               mClearDataDialog.show();
                break;
            case R.id.activity_setting_declare_private:
                Bundle bundle_p = new Bundle();
                bundle_p.putString("url_key", GftApplication.getInstance().getUrlByName("隐私政策"));
                bundle_p.putString("url_name", "法律声明及隐私政策");
                lunchActivity(WebActivity.class, bundle_p, false);
                break;
            case R.id.activity_setting_logout:
                mLogoutDialog.show();
                break;
            case R.id.activity_setting_user_agreement:
                Bundle bundle_user = new Bundle();
                bundle_user.putString("url_key", GftApplication.getInstance().getUrlByName("用户协议"));
                bundle_user.putString("url_name", "用户协议");
                lunchActivity(WebActivity.class, bundle_user, false);
                break;
            case R.id.activity_setting_version_msg:
                lunchActivity(VersionActivity.class, false);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads the system state again when the user comes back, for example from the page opened
        // by gotoSet. If this changes the switch, the listener fires too: a switch that was on but
        // now reads false runs the unchecked branch and cancels all posted notifications, while
        // one turned on here does not open the settings page.
        mSyncingSwitch = true;
        mSC.setChecked(areNotificationsEnabled());
        mSyncingSwitch = false;
    }

    /**
     * 判断消息通知是否开启
     * @return true-开启状态或者在SDK 19（KITKAT） 及其下, 返回一直为true
     *  注意：改返回值不能确保通知一定能显示
     */
    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * 跳往当前应用程序通知设置页面
     */
    private void gotoSet() {
        // The intent depends on the API level. API 26 and up use the standard package extra, 21 to
        // 25 pass app_package and app_uid extras, and older versions open the app's details page
        // instead.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // NEW_TASK starts the system settings page in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
