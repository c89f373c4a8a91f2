package com.chinaums.xmsmk.livenessdetection.utlis;

import java.util.List;

/**
 * Public result listener. Only the granted case must be overridden; a denial is ignored unless
 * overridden.
 */
public abstract class PermissionListener {

    /**
     * call when permission granted
     */
    protected abstract void onPermissionGranted();

    /**
     * call when permission denied
     *
     * @param permissions denied permissions
     */
    protected void onPermissionDenied(List<String> permissions) {
        // no-op
    }
}
