/*
 * Reads and writes string values in the static prefs SharedPreferences and can pass them through
 * StringCodec. getPref returns null, and savePref returns false, when isAvailable is false, prefs
 * is null or an exception is thrown.
 */
package com.galnolio.riskguard;

import android.content.SharedPreferences;

import com.bangcle.andJni.JniLib1614238016;

public class PrefsStore
{
  public static SharedPreferences prefs;

  public static String getPref(String key, boolean encoded)
  {
    try {
      if (!isAvailable()) {
        return null;
      }
      synchronized (PrefsStore.class) {
        if (prefs == null) {
          return null;
        }
        // A missing key and a stored empty string both give null.
        String string = prefs.getString(key, "");
        if (string.length() == 0) {
          return null;
        }
        if (encoded) {
          string = StringCodec.decode(string);
        }
        return string;
      }
    } catch (Exception e) {
      // an unreadable entry is dropped
      if (isAvailable()) {
        prefs.edit().remove(key).apply();
      }
      return null;
    }
  }

  public PrefsStore()
  {
    JniLib1614238016.cV(this, 114);
  }

  public static void removePref(String key)
  {
    JniLib1614238016.cV(key, 115);
  }

  public static synchronized boolean isAvailable()
  {
    return JniLib1614238016.cZ(116);
  }

  public static boolean savePref(String key, String value, boolean encoded)
  {
    try {
      if (isAvailable()) {
        synchronized (PrefsStore.class) {
          if (prefs == null) {
            return false;
          }
          if (encoded) {
            value = StringCodec.encode(value);
          }
        }
        // The write runs after the class lock is released; apply updates memory at once and writes
        // to disk in the background.
        prefs.edit().putString(key, value).apply();
        return true;
      }
      return false;
    } catch (Exception e) {
      return false;
    }
  }
}
