/*
 * Runs a runtime permission request inside a short-lived activity, so a caller that holds only a
 * Context can still ask for permissions. The static `permission` stores the callback and starts
 * this activity with the names as an extra. `onCreate` reads them back and issues the request
 * through PermissionsHelper. `onRequestPermissionsResult` hands the original names to the callback
 * and finishes.
 */
package com.chinaums.xmsmk.livenessdetection.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PermissionActivity extends Activity {

    private static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    private static final int VALUE_INPUT_PERMISSION = 1;
    private String[] mPermissions;
    /**
     * Static so the callback survives the trip through the Intent; only one can be pending, and a
     * second `permission` call overwrites it.
     */
    private static PermissionCallback sListener;

    public static void permission(Context context, PermissionCallback callback, String... permissions) {
        PermissionActivity.sListener = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_INPUT_PERMISSIONS, permissions);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPermissions = getIntent().getStringArrayExtra(KEY_INPUT_PERMISSIONS);

        // Without names or a callback there is nothing to request or report, so the activity
        // closes at once.
        if (mPermissions == null || sListener == null) {
            finish();
            return;
        }

        PermissionsHelper.executePermissionsRequest(this, mPermissions, VALUE_INPUT_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        if (sListener != null) {
            PermissionCallback listener = sListener;
            // Cleared before the call, so the callback runs at most once even if results are
            // delivered again.
            sListener = null;
            // Passes the names that were requested, not the grant results; the callback is
            // expected to recheck their state itself.
            listener.onRequestCallback(mPermissions);
        }
        finish();
    }
}
