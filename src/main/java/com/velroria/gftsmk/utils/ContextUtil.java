package com.velroria.gftsmk.utils;

import android.content.Context;

public class ContextUtil {
    private static Context ApplicationContext;

    public static Context getApplicationContext() {
        return ApplicationContext;
    }

    public static void init(Context  Context ) {
        ApplicationContext = Context ;
    }
}
