/*
 * Asks for runtime permissions and for usage-stats access on API 23 (Android 6.0) and later; below
 * that, requestUsageAccess and requestPermissions do nothing. requestPermissions narrows the given
 * permissions, or a default set of location and phone-state permissions, to those not yet granted
 * and requests them in one call. requestUsageAccess opens the usage-access settings screen either
 * every time or only on its first call, tracked in a preferences file.
 */
package com.galnolio.riskguard;

import android.content.pm.PackageManager;
import android.content.Context;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.LinkedList;
import java.util.List;

public class PermissionHelper
{
  public static String[] defaultPermissions = { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE" };

  public static void openUsageSettings(Activity activity)
  {
    // The screen opens only when AppOps reports get_usage_stats as not allowed for this app's uid
    // and package.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ((AppOpsManager) activity.getSystemService("appops"))
        .checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), activity.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
      activity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
    }
  }

  public static void requestUsageAccess(Activity activity, Boolean always)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // always is unboxed here, so passing null throws NullPointerException.
      if (always) {
        openUsageSettings(activity);
        return;
      }
      // otherwise only ask on the first start
      SharedPreferences sharedPreferences = activity.getSharedPreferences("everisk_start_flag", Context.MODE_PRIVATE);
      if (Boolean.valueOf(sharedPreferences.getBoolean("EVERISK_FIRST", true))) {
        // The flag is cleared before the screen opens, so a later call does not reopen it even if
        // the user left without granting access.
        sharedPreferences.edit().putBoolean("EVERISK_FIRST", false).apply();
        openUsageSettings(activity);
      }
    }
  }

  public static void requestPermissions(Activity activity, String[] permissions)
  {
    // A null or empty array falls back to defaultPermissions.
    if (permissions == null || permissions.length == 0) {
      permissions = defaultPermissions;
    }
    List<String> missing = new LinkedList<>();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int length = permissions.length;
      for (int i = 0; i < length; i++) {
        String permission = permissions[i];
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
          missing.add(permission);
        }
      }
      if (!missing.isEmpty()) {
        // 892746 is the request code that the activity's onRequestPermissionsResult receives.
        activity.requestPermissions(missing.toArray(new String[missing.size()]), 892746);
      }
    }
  }
}
