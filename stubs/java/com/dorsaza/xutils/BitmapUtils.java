/* Stand-in for xUtils' bitmap loader: the module only creates it. */
package com.dorsaza.xutils;

import android.content.Context;

public class BitmapUtils {
    public BitmapUtils(Context context) {
    }
}
