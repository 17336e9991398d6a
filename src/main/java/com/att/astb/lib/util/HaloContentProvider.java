/*
 * Offers other apps a read-only lookup: a query's first selection argument is used as a key into a
 * private preferences file, and the stored string comes back as a one-row, one-column cursor. The
 * query ignores the URI, projection, selection and sort order. insert, update, delete and getType
 * do nothing.
 */
package com.att.astb.lib.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.att.astb.lib.login.LoginSdkInitializer;

public class HaloContentProvider extends ContentProvider {
    private static final String TAG = "DI_CHECK";
    private SharedPreferences mSharedPrefs;

    @Override
    public boolean onCreate() {
        // No setup is done here; the context is resolved lazily on each query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d(TAG," starting the content provider query method");

        // Returns null when there is no selection argument, when the key has no stored value, or
        // when any step throws.
        if (selectionArgs != null && selectionArgs.length > 0) {
            String requestToken = selectionArgs[0];
            String deviceIdentifier;
            try {
                // Sets the shared static context from the provider's own context when it is still
                // null, so a query that arrives before SDK setup can still read preferences.
                initializeContext();
                deviceIdentifier = LoginSdkInitializer.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE).getString(requestToken,null);
                if(deviceIdentifier!=null) {
                    Log.d(TAG, " Device Identifier retrieved from remote app SP : " + deviceIdentifier);
                    return getCursor(deviceIdentifier);
                }
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }

    private void initializeContext() {
        if (LoginSdkInitializer.getContext() == null) {
            LoginSdkInitializer.setContext(getContext().getApplicationContext());
        }
    }

    private Cursor getCursor(String diJson) {
        // Callers read the value by this column name.
        String[] columns= new String[]{ "CURSOR_ROW_DEVICEIDENTIFIER"};
        MatrixCursor cursor = new MatrixCursor(columns);
        try {
            cursor.newRow()
                    .add(diJson);
        }catch (Exception e){
            LogUtil.LogMe(TAG+e.getMessage());
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
