/*
 * Keeps static HTTP and bitmap helpers and fills PrefsConfig's shared preference fields; init must
 * run before any getter or PrefsConfig field is read, and BaseManager's constructor calls it.
 */
package com.dorsaza.openaccount.Base;

import android.content.Context;

import com.dorsaza.openaccount.config.PrefsConfig;
import com.dorsaza.openaccount.fileutil.HttpClientHolder;
import com.dorsaza.xutils.BitmapUtils;
import com.dorsaza.xutils.HttpUtils;
import com.dorsaza.xutils.SecuredPreferenceStore;

public class UtilsProvider {
    private static HttpUtils httpUtils;
    private static BitmapUtils bitmapUtils;

    public static void init(Context context) {
        initUtils(context);
    }

    private static void initUtils(Context context) {
        httpUtils = HttpClientHolder.getHttpUtils();
        bitmapUtils = new BitmapUtils(context);
        // Plain preferences open a private file named by bizTypeB and secure ones a store named by
        // bizTypeS; each editor is taken once from its store and kept for reuse.
        PrefsConfig.prefs = context.getSharedPreferences(PrefsConfig.bizTypeB, Context.MODE_PRIVATE);
        PrefsConfig.prefsEditor = PrefsConfig.prefs.edit();
        PrefsConfig.securePrefs = SecuredPreferenceStore.getSharedInstance(context, PrefsConfig.bizTypeS);
        PrefsConfig.secureEditor = PrefsConfig.securePrefs.edit();
    }

    public static HttpUtils getHttpUtils() {
        return httpUtils;
    }

    public static BitmapUtils getBitmapUtils() {
        return bitmapUtils;
    }
}
