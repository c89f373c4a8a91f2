/*
 * Uses the content provider lifecycle only to start the payment SDK. When the system creates the
 * provider, it passes its context to UniPaySDK.initSdk. Every data operation is a stub that
 * returns 0 or null, so querying or writing through this provider has no effect.
 */
package com.chinaums.smk.unipay.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // 初始化
        UniPaySDK.initSdk(getContext());
        // Returning true reports successful creation to the system, whatever initSdk did.
        return true;
    }

    @Override
    public int delete(@NonNull Uri arg0, @Nullable String arg1, @Nullable String[] arg2) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
