/*
 * Stand-in for the module's secured preference store: one named private preference file per
 * name (called members only; values are kept as given, nothing is enciphered here).
 */
package com.dorsaza.xutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SecuredPreferenceStore {
    private final SharedPreferences prefs;

    private SecuredPreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SecuredPreferenceStore getSharedInstance(Context context, String name) {
        return new SecuredPreferenceStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public Editor edit() {
        return new Editor(prefs.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }
    }
}
