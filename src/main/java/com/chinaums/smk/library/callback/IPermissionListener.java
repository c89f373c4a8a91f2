/*
 * Permission callback where only granting must be implemented; by default, denial shows a toast on
 * the given activity.
 */
package com.chinaums.smk.library.callback;

import android.app.Activity;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.utils.ToastUtils;

/**
 * description：权限回调
 */

public interface IPermissionListener {
    void permissionGranted();

    default void permissionDenied(Activity activity) {
        ToastUtils.show(activity, R.string.permissions_denied);
    }
}
