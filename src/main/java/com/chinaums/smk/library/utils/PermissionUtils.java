/*
 * Provides runtime-permission helpers built on RxPermissions. requestPermission asks for all given
 * permissions at once and routes the single granted-or-not result to the listener.
 * checkNeverAskWhenPermissionDenied chooses between a toast and a dialog that leads to the app's
 * permission settings.
 */
package com.chinaums.smk.library.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.callback.IPermissionListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

public class PermissionUtils {
    /**
     * 获取权限结果
     */
    private static void notifyPermissionResult(IPermissionListener listener , FragmentActivity activity, Boolean hasPermission) {
        // hasPermission is a boxed Boolean that is unboxed here: true reports permissionGranted,
        // and false passes the activity to permissionDenied.
        if (hasPermission) {
            listener.permissionGranted();
        } else {
            listener.permissionDenied(activity);
        }
    }

    /**
     * 获取权限结果
     */
    private static void notifyPermissionResult(IPermissionListener listener , BaseActivity activity, Boolean hasPermission) {
        if (hasPermission) {
            listener.permissionGranted();
        } else {
            listener.permissionDenied(activity);
        }
    }

    /**
     * 权限申请失败提示
     * 上次是否勾选了拒绝获取权限选项
     */
    public static void checkNeverAskWhenPermissionDenied(final Activity activity, String tip, String permission) {
        // shouldShowRequestPermissionRationale is false after the user chose not to be asked
        // again. In that case the dialog's confirm button opens settings through
        // CommonUtils.permissionSetting; otherwise the tip is only shown as a toast.
        if(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            DialogUtils.showBlueStyleDoubleBtnDialog(activity, tip, activity.getString(R.string.confirm), activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommonUtils.permissionSetting(activity);
                }
            }, null, true);

        } else {
            ToastUtils.show(activity, tip);
        }
    }

    /**
     * 申请权限
     */
    public static Disposable requestPermission(final FragmentActivity activity, final IPermissionListener listener, String... permission) {
        // RxPermissions emits true only when every requested permission is granted; the returned
        // Disposable lets the caller stop the subscription.
        return new RxPermissions(activity)
                .request(permission)
                .subscribe(aBoolean -> notifyPermissionResult(listener, activity, aBoolean));
    }

    /**
     * 申请权限
     */
    public static Disposable requestPermission(final BaseActivity activity, final IPermissionListener listener, String... permission) {
        return new RxPermissions(activity)
                .request(permission)
                .subscribe(aBoolean -> notifyPermissionResult(listener, activity, aBoolean));
    }

}
