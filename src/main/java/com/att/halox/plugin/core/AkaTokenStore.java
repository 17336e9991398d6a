package com.att.halox.plugin.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one token in a private SharedPreferences file under fixed keys; each save replaces the
 * previous token.
 */
class AkaTokenStore {

    // Returns the stored token only if it belongs to the given IMSI and is less than a minute old;
    // otherwise the stored data is cleared.
    public static AkaToken loadToken(Context context, String instanceId) {
        // A null or empty id returns null and leaves the stored data untouched.
        if (instanceId == null || "".equals(instanceId)) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("aka_token_FILE_NAME", Context.MODE_PRIVATE);
        String dImsi = sp.getString("deviceIMSI", null);
        long ts = sp.getLong("theTimeStamp", -1);
        // A missing timestamp reads as -1, so it always counts as expired; the limit is 1 * 60 *
        // 1000 = 60000 ms.
        if (!instanceId.equals(dImsi) || System.currentTimeMillis() - ts >= 1 * 60 * 1000l) {
            sp.edit().clear().apply();
            return null;
        } else {
            String akaToken = sp.getString("akaToken", null);
            return new AkaToken(dImsi, ts, akaToken);
        }
    }

    public static void saveToken(Context context, AkaToken to) {
        SharedPreferences.Editor editor = context.getSharedPreferences("aka_token_FILE_NAME", Context.MODE_PRIVATE).edit();
        editor.putString("deviceIMSI", to.getDeviceImsi());
        editor.putString("akaToken", to.getAkaToken());
        editor.putLong("theTimeStamp", to.getTimeStamp());
        // apply() writes in the background, so the file may not be updated yet when this returns.
        editor.apply();
    }
}
