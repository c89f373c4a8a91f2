/*
 * Shows the installed version and, when the Beta upgrade check reports a newer build, its title
 * and notes plus an update button. initViews branches on the upgrade info read in onCreate. With
 * none, the button is disabled. With one, VersionNotificationService is started, and a tap posts a
 * download request on RxBus. onDestroy stops that service only while the button is still enabled.
 */
package com.velroria.gftsmk.activity.version;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.service.VersionNotificationService;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.RxBus;
import com.velroria.gftsmk.utils.SystemUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import pub.devrel.easypermissions.EasyPermissions;

public class VersionActivity extends BaseActivity {
    private TextView tvUpdateContent, tvUpdateTitle;
    private Button btnUpdate;
    private UpgradeInfo upgradeInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        // Read once per creation. Null means the check found no newer build, and initViews
        // branches on it twice: once for the button, once for the title and notes.
        upgradeInfo = Beta.getUpgradeInfo();
        initViews();
        setBaseTitle("版本信息");
    }

    private void initViews() {
        TextView tvVersion = findViewById(R.id.tv_version);
        // Name and code are joined with a dot. For example, name 2.1.0 with code 34 shows as
        // 2.1.0.34.
        tvVersion.setText("当前版本：" + SystemUtil.getVersionName() + "." + SystemUtil.getVersionCode());
        btnUpdate = findViewById(R.id.btn_update);
        requestCodeQRCodePermissions();
        if (upgradeInfo == null) {
            btnUpdate.setText("已是最新版本");
            btnUpdate.setEnabled(false);
        } else {
            btnUpdate.setText("立即更新");
            startService(new Intent(this, VersionNotificationService.class));
        }
        btnUpdate.setOnClickListener(v -> {
            // Disabling the button first stops a second tap from posting the download event again.
            // It also makes onDestroy leave the service running.
            btnUpdate.setEnabled(false);
            RxBus.getInstance().post("start_down_apk");
        });
        tvUpdateTitle = findViewById(R.id.tv_version2);
        tvUpdateContent = findViewById(R.id.tv_update);
        if (upgradeInfo != null) {
            tvUpdateTitle.setText("检查到新版本：" + upgradeInfo.title);
            tvUpdateContent.setText("更新说明：" + upgradeInfo.newFeature);
            loadUpgradeInfo(upgradeInfo);
        }
    }


    private void requestCodeQRCodePermissions() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // systems return without asking. Request code 0 is not read anywhere in this class.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        String[] perms = {Manifest.permission.POST_NOTIFICATIONS};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "需要获取通知权限", 0, perms);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An enabled button means an upgrade exists and was not tapped, so the service started in
        // initViews is stopped. A disabled button covers both cases where nothing is stopped: no
        // upgrade, or update already tapped.
        if (btnUpdate.isEnabled()) {
            stopService(new Intent(this, VersionNotificationService.class));
        }
    }

    /**
     * Collects the upgrade fields into one multi-line string and only writes it to the log.
     */
    private void loadUpgradeInfo(UpgradeInfo ui) {
        StringBuffer info = new StringBuffer();
        info.append("id: ").append(ui.id).append("\n");
        info.append("标题: ").append(ui.title).append("\n");
        info.append("升级说明: ").append(ui.newFeature).append("\n");
        info.append("versionCode: ").append(ui.versionCode).append("\n");
        info.append("versionName: ").append(ui.versionName).append("\n");
        info.append("发布时间: ").append(ui.publishTime).append("\n");
        info.append("安装包Md5: ").append(ui.apkMd5).append("\n");
        info.append("安装包下载地址: ").append(ui.apkUrl).append("\n");
        info.append("安装包大小: ").append(ui.fileSize).append("\n");
        info.append("弹窗间隔（ms）: ").append(ui.popInterval).append("\n");
        info.append("弹窗次数: ").append(ui.popTimes).append("\n");
        info.append("发布类型（0:测试 1:正式）: ").append(ui.publishType).append("\n");
        info.append("弹窗类型（1:建议 2:强制 3:手工）: ").append(ui.upgradeType);
        LogUtil.i(TAG, "update info :" + info.toString());
    }
}
