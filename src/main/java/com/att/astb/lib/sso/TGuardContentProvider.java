/*
 * Shares SSO user records with other apps through a ContentProvider. query returns every stored
 * SsoUserInfo as a JSON string in a one-column cursor, and update builds a single SsoUserInfo from
 * ContentValues and saves it. Both use a lazily created SsoSharedPrefManager. query first sets the
 * SDK context and OAuth setup if they are missing. getType, insert and delete do nothing and
 * return null or 0.
 */
package com.att.astb.lib.sso;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class TGuardContentProvider extends ContentProvider {

    private static final String TAG = "====TGuardContentProvider - ";
    private SsoSharedPrefManager ssoSharedPrefenceManager;

    @Override
    public boolean onCreate() {
        // Reports success without setup, because the context work happens in query.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s,
                        @Nullable String[] strings1, @Nullable String s1) {
        LogUtil.LogMe("====TGuardContentProvider - starting the content provider query method");
        initializeContext();
        ArrayList<SsoUserInfo> userInfoList = getSSOSharedPrefenceManager().getUserInfoList();
        // A null list gives a null cursor. An empty list gives an empty cursor that still has its
        // one column.
        if (userInfoList != null) {
            LogUtil.LogMe("====TGuardContentProvider - UserInfo list is received from the shared preference and size is : " + userInfoList.size());
            return getCursor(userInfoList);
        }
        return null;
    }

    private Cursor getCursor(ArrayList<SsoUserInfo> userInfoList) {
        String[] fieldNames = new String[1];
        int columnNum = 0;
        fieldNames[columnNum++] = "CURSOR_ROW_USERINFO";
        MatrixCursor matrixCursor = new MatrixCursor(fieldNames);
        // A user whose JSON conversion throws is logged and left out, and the other users are
        // still returned.
        for (SsoUserInfo uInfo : userInfoList) {
            try {
                Object[] rowValues = new Object[1];
                columnNum = 0;
                rowValues[columnNum++] = uInfo.toJsonString();
                matrixCursor.newRow().add(rowValues[0]);
            } catch (JSONException e) {
                LogUtil.LogMe("====TGuardContentProvider - " + e.getMessage());
            }
        }
        return matrixCursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {

        LogUtil.LogMe("====TGuardContentProvider - Starting the update method");
        // Null values save nothing and report zero rows.
        if (values == null) {
            LogUtil.LogMe("====TGuardContentProvider - Content values are null");
            return 0; // No values to update
        }

        // Create a new userInfo object from the content values
        SsoUserInfo userInfo = new SsoUserInfo();
        // Keys that are absent leave the matching fields null, through getValueByKey.
        userInfo.setUserId(getValueByKey(values, "USER_ID"));
        userInfo.setAppId(getValueByKey(values, "APP_ID"));
        userInfo.setRefreshToken(getValueByKey(values, "SSO_REFRESH_TOKEN"));
        userInfo.setAccessToken(getValueByKey(values, "SSO_ACCESS_TOKEN"));
        userInfo.setIdToken(getValueByKey(values, "SSO_ID_TOKEN"));
        userInfo.setAccountType(getValueByKey(values, "ACCOUNT_TYPE"));

        if (values.containsKey("USER_REMOVED_FLAG")) {
            Log.e("KY", "Tguard : " + values.get("USER_REMOVED_FLAG"));
            Log.e("KY", "Tguard : " + values.get("USER_REMOVED_FLAG"));
            // The flag value is cast to Boolean, so it must be stored as a Boolean in the
            // ContentValues.
            userInfo.setUserRemoved((Boolean) values.get("USER_REMOVED_FLAG"));
        }
        try {
            // valueOf needs the exact constant name. A missing key passes null and throws
            // NullPointerException, and an unknown name throws IllegalArgumentException. Both
            // leave the auth method unset.
            userInfo.setAuthMethod(SsoUserInfo.AuthMethod.valueOf(getValueByKey(values, "AUTH_METHOD")));
        } catch (IllegalArgumentException | NullPointerException e) {
            LogUtil.LogMe("====TGuardContentProvider - Auth method is missing or not recognised");
        }
        try {
            userInfo.setAuthType(SsoUserInfo.AuthType.valueOf(getValueByKey(values, "AUTH_TYPE")));
        } catch (IllegalArgumentException | NullPointerException e) {
            LogUtil.LogMe("====TGuardContentProvider - Auth type is missing or not recognised");
        }

        getSSOSharedPrefenceManager().saveUserInfo(userInfo);

        LogUtil.LogMe("====TGuardContentProvider - Finishing the update method");
        // Once values is non-null, this always reports one row, whatever the uri.
        return 1; // One row was affected
    }

    /**
     * Casts the stored value to String. A key that is present but holds null also yields null.
     */
    private String getValueByKey(@NonNull ContentValues values, String key) {
        return values.containsKey(key) ? (String) values.get(key) : null;
    }

    private void initializeContext() {
        // Uses the provider's application context, and only when the SDK has none yet.
        if(LoginSdkInitializer.getContext() == null) {
            LoginSdkInitializer.setContext(getContext().getApplicationContext());
        }
        if(LoginSdkInitializer.getOAuthContext() ==null){
            LoginSdkInitializer.initOAuthForRemoteInvocation();
        }
    }

    /**
     * Created on first use and reused for the rest of this provider instance's life.
     */
    public SsoSharedPrefManager getSSOSharedPrefenceManager() {
        if(ssoSharedPrefenceManager == null) {
            ssoSharedPrefenceManager = new SsoSharedPrefManager();
        }
        return ssoSharedPrefenceManager;
    }
}
