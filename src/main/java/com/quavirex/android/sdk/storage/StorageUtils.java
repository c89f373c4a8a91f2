/*
 * Converts between a loose map of values and typed storage calls. saveParams writes each entry
 * with the setter matching its runtime type, and getParams returns a copy of everything stored.
 */
package com.quavirex.android.sdk.storage;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class StorageUtils {
    public static void saveParams(StorageManagerInterface smi, HashMap<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String key = entry.getKey();
            Object val = entry.getValue();
            // An enum is kept as its ordinal, so the third constant is saved as int 2 and read
            // back as an Integer. Values of other types, and null, are skipped silently.
            if (val instanceof String) {
                smi.saveString(key, (String) val);
            } else if (val instanceof Integer) {
                smi.saveInt(key, ((Integer) val));
            } else if (val instanceof Enum) {
                smi.saveInt(key, ((Enum) val).ordinal());
            } else if (val instanceof Boolean) {
                smi.saveBoolean(key, (Boolean) val);
            } else if (val instanceof Intent) {
                Intent arg = (Intent) val;
                // The intent is stored as its intent-scheme URI string.
                smi.saveString(key, arg.toUri(Intent.URI_INTENT_SCHEME));
            }
        }
    }

    public static HashMap<String, Object> getParams(StorageManagerInterface smi) {
        Map<String, ?> all = smi.getAllEntries();
        return new HashMap<>(all);
    }
}
