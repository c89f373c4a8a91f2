package com.chinaums.xmsmk.livenessdetection.utlis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionsHelper {

    private static final String TAG = "PermissionsHelper";

    /**
     * To be used when asking permissions from a Context
     * Essentially a call to {@link ActivityCompat#requestPermissions(Activity, String[], int)}
     * but with the added logic of Pre-M permissions checking
     *
     * If the permissions are already accepted, {@link PermissionListener#onPermissionGranted()}
     * is called directly, otherwise the missing permissions are requested through
     * {@link PermissionActivity}
     *
     * @param context context
     * @param listener Pass a callback that will be notified upon permission ask response by user.
     * @param permissions list of permissions to be asked to user
     */
    public static void askPermissions(Context context, final PermissionListener listener, final String...permissions) {

        // Null or empty input is rejected so that a listener is never told "granted" for an empty
        // request.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("permissions need one or more~");
        }

        List<String> permissionsToAsk = new ArrayList<>();
        // Only the missing permissions are requested. If 2 of 3 are already held, one system
        // dialog item is shown.
        for (String permission : permissions) {
            if (!hasPermissions(context, permission)) {
                permissionsToAsk.add(permission);
            }
        }
        if (!permissionsToAsk.isEmpty()) {
            // Request the missing permissions from user.
            requestPermissions(context, listener, permissionsToAsk.toArray(new String[permissionsToAsk.size()]));
        } else {
            // permissions exist
            listener.onPermissionGranted();
        }

    }

    /**
     * isApplicationLegal lets an Application pass. The framework android.app.Fragment passes only
     * on API 23 and above, because its requestPermissions exists only there.
     */
    private static void checkCallingObjectSuitability(Object from, boolean isApplicationLegal) {
        boolean activitySupportPermission = from instanceof Activity;
        boolean fragmentSupportPermission = from instanceof Fragment;
        boolean fragmentSupportPermissionAPI21 = from instanceof android.app.Fragment;
        boolean is23 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        boolean applicationSupportPermission = isApplicationLegal && (from instanceof Application);

        if (!(fragmentSupportPermission || activitySupportPermission || applicationSupportPermission || (fragmentSupportPermissionAPI21 && is23))) {
            if (fragmentSupportPermissionAPI21) {
                throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment. If ApplicationLegal then a Application can be caller");
            }
        }
    }

    /**
     * Executes the actual permissions request taking into account the object calling it is either
     * an Activity or a Fragment.
     *
     * @param from Either an {@link Activity}, a {@link Fragment} or a {@link android.app.Fragment} (api>=23)
     * @param permissions Array containing the Strings of the permissions to ask the user for.
     * @param requestCode requestCode for when handling the response via the onRequestPermissionsResult callback
     */
    public static void executePermissionsRequest(Object from, String[] permissions, int requestCode) {
        // Application callers are refused here, since a permission request needs an Activity or
        // Fragment.
        checkCallingObjectSuitability(from, false);

        if (from instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) from, permissions, requestCode);
        } else if (from instanceof Fragment) {
            ((Fragment) from).requestPermissions(permissions, requestCode);
        } else if (from instanceof android.app.Fragment) {
            // This branch is re-checked because below M nothing is requested and no result
            // callback ever arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                android.app.Fragment fragment = (android.app.Fragment) from;
                fragment.requestPermissions(permissions, requestCode);
            }
        }
    }

    /**
     *
     * @param context context
     * @param permissions permissions to check
     * @return the permissions that are not granted
     */
    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            int permissionState = ContextCompat.checkSelfPermission(context, permission);
            if (!(permissionState == PackageManager.PERMISSION_GRANTED)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * @param context context
     * @param permissions permissions to check
     * @return true if have all permissions
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Before Marshmallow, permissions are granted at install time, so every check reports
        // true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");
            return true;
        }
        // Returns false at the first permission not granted. With no permissions given the loop is
        // empty and the result is true.
        for (String permission : permissions) {
            int permissionState = ContextCompat.checkSelfPermission(context, permission);
            if (!(permissionState == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }

    /**
     * resId must name a string resource in the given context.
     */
    public static void openSettingPermission(Context context, int resId) {
        openSettingPermission(context, context.getString(resId));
    }

    /**
     * The context must be able to host a dialog (an Activity). Cancel just dismisses it.
     */
    public static void openSettingPermission(final Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package:" URI makes the settings intent open this app's details
                        // page.
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        // A non-Activity context would need FLAG_ACTIVITY_NEW_TASK here. The
                        // dialog already requires an Activity.
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }
    
    /**
     * The listener is called on the main thread from PermissionActivity's result. Grant and denial
     * are decided by a fresh check, not by the dialog's grant results.
     */
    private static void requestPermissions(final Context context, final PermissionListener listener, String...permissions) {
        PermissionActivity.permission(context, new PermissionCallback() {
            @Override
            public void onRequestCallback(String... permissionsToCheck) {
                boolean isGranted = hasPermissions(context, permissionsToCheck);
                if (isGranted) {
                    listener.onPermissionGranted();
                } else {
                    // Only the permissions still denied are passed, so a partial grant reports
                    // just the remainder.
                    List<String> deniedPermissions = getDeniedPermissions(context, permissionsToCheck);
                    listener.onPermissionDenied(deniedPermissions);
                }
            }
        }, permissions);
          
    }
}
