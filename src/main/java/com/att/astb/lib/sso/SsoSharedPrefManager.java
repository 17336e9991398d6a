/*
 * Stores shared logins in a private SharedPreferences file keyed by user id, each value being the
 * login's JSON encrypted by SecureStorageHelper. saveUserInfo writes an entry or, for a login
 * flagged removed, deletes it, and getUserInfoList decrypts and parses every entry back. Both take
 * the context from LoginSdkInitializer and do nothing useful while it is null.
 */
package com.att.astb.lib.sso;

import android.content.Context;
import android.content.SharedPreferences;

import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SecureStorageHelper;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

/**
 * Keeps the logins shared with sibling apps, one encrypted entry per user id. Saving a login
 * marked as removed deletes that user's entry.
 */
public class SsoSharedPrefManager {
    private static final String PREFS = "attsdk_sso_users";

    /**
     * Opened on each call from the SDK context; both callers check that context for null before
     * getting here.
     */
    private SharedPreferences prefs() {
        return LoginSdkInitializer.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** All shared logins; null when the SDK has no context. */
    public ArrayList<SsoUserInfo> getUserInfoList() {
        if (LoginSdkInitializer.getContext() == null) {
            return null;
        }
        SecureStorageHelper storage = new SecureStorageHelper(LoginSdkInitializer.getContext());
        ArrayList<SsoUserInfo> list = new ArrayList<>();
        // An entry whose value isn't a String, or whose text isn't valid JSON, is logged and
        // skipped, and a null decryption is skipped silently, so the list can be shorter than the
        // file.
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            try {
                String json = storage.decryptValue((String) e.getValue());
                if (json != null) {
                    list.add(SsoUserInfo.fromJsonString(json));
                }
            } catch (JSONException | ClassCastException ex) {
                LogUtil.LogMe("SsoSharedPrefManager: unreadable entry " + e.getKey());
            }
        }
        return list;
    }

    public void saveUserInfo(SsoUserInfo userInfo) {
        if (LoginSdkInitializer.getContext() == null || userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        if (userInfo.isUserRemoved()) {
            prefs().edit().remove(userInfo.getUserId()).apply();
            return;
        }
        try {
            // The key is the user id, so a later save for the same id replaces the earlier login;
            // apply() writes in the background.
            String enc = new SecureStorageHelper(LoginSdkInitializer.getContext()).encryptValue(userInfo.toJsonString());
            prefs().edit().putString(userInfo.getUserId(), enc).apply();
        } catch (JSONException e) {
            LogUtil.LogMe("SsoSharedPrefManager: " + e.getMessage());
        }
    }
}
