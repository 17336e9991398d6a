/*
 * Keeps one token in a private preferences file together with an absolute expiry time one day
 * after it was saved, and hands the token back only while that time has not passed.
 */
package com.att.astb.lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.att.astb.lib.login.LoginSdkInitializer;

public class EapAkaTokenCache {
    private static final String AKA_TOKEN = "AKA_TOKEN";
    private static final String EXPIRE_IN = "expireIn";
    private static final long ONE_DAY_DURATION = 86400000L;
    private static final String SP_FILENAME = "sp_filename";

    public static String getCachedAkaToken() {
        try {
            if (LoginSdkInitializer.getContext() == null) {
                // The throw is caught below, so a null context yields null like any other failure.
                throw new IllegalArgumentException("context is null or is EapAkaTokenCacheManager.loadAkaToken!");
            }
            long expireIn = LoginSdkInitializer.getContext().getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE)
                    .getLong(EXPIRE_IN, -1L);
            // A missing expiry reads as -1, which is always in the past. An expired read clears
            // the whole file, not just these two keys. Example: a token saved at T gets expiry
            // T+86400000; a read at T+86400001 returns null, while a read at exactly T+86400000
            // still returns the token.
            if (expireIn < System.currentTimeMillis()) {
                LoginSdkInitializer.getContext().getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE)
                        .edit().clear().apply();
                return null;
            } else {
                return LoginSdkInitializer.getContext().getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE)
                        .getString(AKA_TOKEN, null);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void cacheAkaToken(String akaTokenValue) {
        // Unlike the reader, this method throws to its caller on a null context or an empty token.
        if (LoginSdkInitializer.getContext() == null || TextUtils.isEmpty(akaTokenValue)) {
            throw new IllegalArgumentException("context is null or akaTokenValue is null in EapAkaTokenCacheManager.saveUpdateAkaToken!");
        }
        LoginSdkInitializer.getContext().getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE).edit()
                .putString(AKA_TOKEN, akaTokenValue)
                .putLong(EXPIRE_IN, System.currentTimeMillis() + ONE_DAY_DURATION)
                .apply();
    }



}
