/*
 * A ContentProvider whose only task is to store the application context in a static field. Android
 * creates providers before Application.onCreate, so the field is set early. Every data method
 * returns null or 0.
 */
package com.velrovex.imagepicker.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Created with the application: hands its context to the picker (imageContext), which starts its
 * screen from outside any activity. It serves no data.
 */
public class CECImageProvider extends ContentProvider {
    /**
     * Null until onCreate has run, and also null when the provider had no context.
     */
    public static Context imageContext;

    @Override
    public boolean onCreate() {
        // The application context is kept, not the provider's own, so the static field holds the
        // context that lives as long as the process.
        imageContext = getContext() == null ? null : getContext().getApplicationContext();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
