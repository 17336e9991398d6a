/*
 * Keeps a local copy of the JSON Web Key Set in a Room database. refreshJwks fetches the key set
 * on a background thread. processJwksJson turns each entry of its keys array into a JsonWebKeySet,
 * and saveKeySet inserts or updates that row by kid on the database write executor.
 * findKeySetByKid reads a row back for IdTokenVerifier, which needs its modulus and exponent to
 * build an RSA key.
 */
package com.att.astb.lib.jwt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.room.JsonWebKeyDao;
import com.att.astb.lib.room.JsonWebKeySet;
import com.att.astb.lib.room.SdkRoomDatabase;
import com.att.astb.lib.util.LogUtil;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.core.JwksPublicKeyResponseListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class JwksManager {

    private static final String LOG_TAG = JwksManager.class.getCanonicalName() + " - ";

    /**
     * If the lookup throws, the error is logged and null is returned. Otherwise the method returns
     * whatever the DAO returns, so callers must handle null.
     */
    public static JsonWebKeySet findKeySetByKid(Context context, String kid) {
        JsonWebKeySet keySet = null;
        try {
            keySet = SdkRoomDatabase.getDatabase(context).getJsonWebKeyDao().findByKid(kid);
        } catch (Exception e) {
            LogUtil.LogMe(LOG_TAG + "getKeySetByKid error - " + e.getMessage());
        }
        return keySet;
    }

    /**
     * Returns only the first element of the x5c array, or an empty string when the array is absent
     * or empty. For example, a two-element array yields its first certificate string.
     */
    private static String firstOrEmpty(JSONArray arr) {
        return (arr != null && arr.length() > 0) ? arr.optString(0) : "";
    }

    /**
     * Chooses update or insert by scanning every stored row for the same kid. The write itself
     * runs later on the shared write executor, so the row may not be stored yet when this method
     * returns.
     */
    private static void saveKeySet(Context context, JsonWebKeySet keySet) {
        LogUtil.LogMe(LOG_TAG + "saveJsonWebKeySet to Room DB START");

        JsonWebKeyDao jsonwebkeyDao = SdkRoomDatabase.getDatabase(context).getJsonWebKeyDao();

        boolean saved = false;

        List<JsonWebKeySet> jsonWebKeySetList = jsonwebkeyDao.getAll();
        for (JsonWebKeySet jsonWebKeySet: jsonWebKeySetList) {
            if (jsonWebKeySet.kid.equals(keySet.kid)) {
                saved = true;
            }
        }
        // A fetched kid that is already stored is updated in place, and a new kid is inserted.
        // Stored kids absent from the response are left untouched, because nothing here deletes
        // rows.
        if (saved) {
            LogUtil.LogMe(LOG_TAG + "saveJsonWebKeySet: Entry exists. Update!");
            // The lambda captures this keySet object, so the object must not be changed after the
            // call.
            SdkRoomDatabase.databaseWriteExecutor.execute(() -> jsonwebkeyDao.update(keySet));

        } else {
            LogUtil.LogMe(LOG_TAG + "saveJsonWebKeySet: Entry doesn't exist. Insert!");
            SdkRoomDatabase.databaseWriteExecutor.execute(() -> jsonwebkeyDao.insert(keySet));
        }
        LogUtil.LogMe(LOG_TAG + "saveJsonWebKeySet to Room DB END");
    }

    /**
     * Returns at once. The fetch and any saving happen off the calling thread, and failures are
     * only logged.
     */
    public static void refreshJwks(Context context) {
        // A new single-thread executor is created on each call. The shutdown at the end lets the
        // submitted task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        try{
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Background work here
                    String requestUrlForJwksPublicKey = EndpointsManager.getRequestUrlForJwksPublicKey(context);
                    // The endpoint URL is resolved inside the task, so it reflects the
                    // configuration at the time the task runs.
                    LoginSdkInitializer.getOAuthContext().getJsonWebKeySetProperties(context, requestUrlForJwksPublicKey
                            , new JwksPublicKeyResponseListener() {
                        @Override
                        public void onFailed(YesHttpError yesHttpError) {
                            // A null error or a null message produces no log line.
                            if (yesHttpError != null && yesHttpError.getMessage() != null) {
                                LogUtil.LogMe(LOG_TAG + "error: " + yesHttpError.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(String jwksbody) {
                            LogUtil.LogMe(LOG_TAG + "success: " + jwksbody);
                            try {
                                JSONObject jsonObject = new JSONObject(jwksbody);

                                // Malformed JSON throws in the constructor above and is caught and
                                // logged, leaving the stored keys unchanged.
                                processJwksJson(jsonObject, context);
                            } catch (Exception e) {
                                LogUtil.LogMe(LOG_TAG + "Exception: " + e.getMessage());
                            }
                        }
                    });
                }
            });
        }
        catch (Exception ex){
            LogUtil.LogMe(LOG_TAG +ex.getMessage());
        }
        // Called right after submitting the task. It refuses new tasks but does not cancel the one
        // already submitted.
        executor.shutdown();
    }

    /**
     * Saves one row per object in the keys array. An exception part way through leaves the earlier
     * keys saved and skips the rest.
     */
    private static void processJwksJson(JSONObject jsonObject, Context context) {
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }

        try {
            // getJSONArray throws when keys is missing or not an array, so nothing is saved in
            // that case.
            JSONArray keys = jsonObject.getJSONArray("keys");
            for (int i = 0; i < keys.length(); i++) {
                JSONObject key = keys.getJSONObject(i);
                if (key != null) {
                    LogUtil.LogMe(LOG_TAG + "processJwksJson Json: " + key.toString());

                    JsonWebKeySet keySet = new JsonWebKeySet();
                    // optString gives an empty string for a missing member. A key without n or e
                    // is therefore still saved, and IdTokenVerifier rejects it later as empty.
                    keySet.kid = key.optString("kid");
                    keySet.keyUse = key.optString("use");
                    keySet.keyAlgorithm = key.optString("alg");
                    keySet.familyAlgorithm = key.optString("kty");
                    keySet.modulus = key.optString("n");
                    keySet.exponent = key.optString("e");
                    keySet.keyCert = firstOrEmpty(key.optJSONArray("x5c"));
                    keySet.certThumbprint = key.optString("x5t");
                    keySet.certS256 = key.optString("x5t#S256");

                    saveKeySet(context, keySet);
                }
            }
        } catch (Exception e) {
            LogUtil.LogMe(LOG_TAG + "processJwksJson Exception: " + e.getMessage());
        }
    }
}
