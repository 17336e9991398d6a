/*
 * Sends the caller's saved user IDs and refresh tokens to a service-info endpoint on a background
 * thread, then reconciles local state with the JSON reply. Users the reply lists under
 * "deletedIDs" are removed from storage and from the passed list. Per-user service info, keyed by
 * refresh token, is stored in that user's preferences and on the user object. The request body is
 * built in JsonBodyBuilder from the same list and flags that the response handler checks, so each
 * response section is only acted on when the matching request field was sent. Success and error
 * both end by posting the callback to the main thread with the same list instance, now possibly
 * shortened.
 */
package com.att.astb.lib.services;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.SecureStorageHelper;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServiceInfoHelper {

    public static void fetchServiceInfo(List<userLogonInfo> userInfoList,
                                        boolean isUserListPresent,
                                        boolean skipSavedIDsFetch,
                                        ServiceInfoCallback callback) {
        // A new single-thread executor for each call. The shutdown after execute still lets the
        // queued task run, and the thread ends once it finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper, so the callback runs on the UI thread whichever thread
        // delivers the response.
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            // Read once before the request is built, so the body's clientID and the refresh-token
            // prefixes use the same value.
            String clientID = VariableKeeper.currentClientID;
            String url = EndpointsManager.getRequestUrlForServiceInfo(LoginSdkInitializer.getContext());
            
            JsonRequest request = new JsonRequest(url, new TextBaseResponseListener() {
                @Override
                public void responseMe(String response) {
                    try {
                        LogUtil.LogMe("UserServiceInfoHelper success");
                        JSONObject serviceInfo = new JSONObject(response);

                        // Deletions are applied only when savedIDs was put in the request body,
                        // which uses the same flag.
                        if (!skipSavedIDsFetch) {
                            if (serviceInfo.has("deletedIDs")) {
                                JSONArray deletedIDsArr = serviceInfo.getJSONArray("deletedIDs");
                                if (deletedIDsArr != null && deletedIDsArr.length() > 0) {

                                    for (int i = 0; i < deletedIDsArr.length(); i++) {
                                        // Each deleted entry goes through resolveUserId first, and
                                        // an empty result is skipped.
                                        String userID = LoginUtils.resolveUserId(deletedIDsArr.getString(i));
                                        if (!TextUtils.isEmpty(userID)) {
                                            LoginUtils.removeUser(userID);
                                            //Remove user from list
                                            for (userLogonInfo userInfo : userInfoList) {
                                                // The match ignores case, and only the first
                                                // matching entry is removed. Breaking right after
                                                // remove leaves the for-each loop before its
                                                // iterator is advanced again.
                                                if (!TextUtils.isEmpty(userInfo.getUserid()) && userInfo.getUserid().equalsIgnoreCase(userID)) {
                                                    userInfoList.remove(userInfo);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // This is the same flag that decides whether refreshTokenList is sent.
                        if (!isUserListPresent) {
                            SecureStorageHelper secureStorageHelper = new SecureStorageHelper(LoginSdkInitializer.getContext());

                            for (userLogonInfo userInfo : userInfoList) {
                                // The response is keyed by the bare token, not the
                                // clientID-prefixed form that was sent. For example, token "abc"
                                // is sent as "cid:abc" and read back from key "abc".
                                if (!TextUtils.isEmpty(userInfo.getTempRefreshTokenHolder()) && serviceInfo.has(userInfo.getTempRefreshTokenHolder())) {
                                    String serviceInfoJSON = serviceInfo.getJSONObject(userInfo.getTempRefreshTokenHolder()).toString();
                                    SharedPreferences userPrefs = LoginUtils.getUserPreferences(userInfo.getUserid());
                                    // Preferences are written only when they already hold a
                                    // "userid" entry. The in-memory holder below is set either
                                    // way.
                                    if((userPrefs != null) && (!TextUtils.isEmpty(userPrefs.getString("userid",null))))
                                    {
                                        // EncryptedSharedPreferences already encrypts its values,
                                        // so the JSON goes in as is. Other preferences get it
                                        // encrypted through SecureStorageHelper under the same
                                        // key.
                                        if (userPrefs instanceof EncryptedSharedPreferences) {
                                            userPrefs.edit().putString("haloCServiceInfo", serviceInfoJSON).apply();
                                        } else {
                                            userPrefs.edit().putString("haloCServiceInfo", secureStorageHelper.encryptValue(serviceInfoJSON)).apply();
                                        }
                                    }                                    
                                    userInfo.setTempServiceInfoHolder(serviceInfoJSON);
                                }
                            }
                        }

                    } catch (Exception e) {
                        // A parse failure is only logged. Any removals done before it stay in
                        // place, and the callback below still gets the raw response.
                        LogUtil.LogMe("UserServiceInfoHelper exception: " + e.getMessage());
                    }
                    handler.post(() -> callback.onResponse(userInfoList, response));
                }
            }, error -> {
                LogUtil.LogMe("UserServiceInfoHelper error: " + error.getMessage());
                // On a request error the list is passed back untouched and the response is null.
                handler.post(() -> callback.onResponse(userInfoList, null));
            }, HaloXCommonCore.yeslog, (short) 2) {
                // A field of this anonymous request. Repeated calls to JsonBodyBuilder overwrite
                // the same keys in it.
                JSONObject jsonInputPayloadInProcess = new JSONObject();
                @Override
                public String JsonBodyBuilder() {
                    try {
                        jsonInputPayloadInProcess.put("clientID", clientID);
                        JSONArray saveIdsArr = new JSONArray();
                        JSONArray refreshTokenArr = new JSONArray();

                        for (userLogonInfo userInfo : userInfoList) {
                            if (!TextUtils.isEmpty(userInfo.getUserid())) {
                                saveIdsArr.put(userInfo.getUserid());
                            }
                            if (!TextUtils.isEmpty(userInfo.getTempRefreshTokenHolder())) {
                                // For example, clientID "cid" and token "abc" become "cid:abc".
                                refreshTokenArr.put(clientID + ":" + userInfo.getTempRefreshTokenHolder());
                            }
                        }

                        if (!skipSavedIDsFetch) {
                            jsonInputPayloadInProcess.put("savedIDs", saveIdsArr);
                        }

                        // opType and refreshTokenList are added only when the list is not present
                        // and at least one user has a token.
                        if (!isUserListPresent && refreshTokenArr.length() > 0) {
                            jsonInputPayloadInProcess.put("opType", "services");
                            jsonInputPayloadInProcess.put("refreshTokenList", refreshTokenArr);
                        }

                    } catch (JSONException e) {
                        LogUtil.LogMe("UserServiceInfoHelper exception: " + e.getMessage());
                    }
                    return jsonInputPayloadInProcess.toString();
                }

                @Override
                public int getConnectTimeout() {
                    return 3000;
                }

                @Override
                public void getHeaders(Map<String, String> params) {
                    params.put("Content-Type", "application/json");
                    params.put("accept", "application/json");
                    if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent())) {
                        params.put("User-Agent", DeviceMetadataUtil.getUserAgent());
                    }
                }

                @Override
                public int getReadTimeout() {
                    // The shorter read timeout applies when only deletions are taken from the
                    // reply. The longer one applies when service info is also requested.
                    return isUserListPresent ? 2000 : 4000;
                }
            };

            YesHttpEngine.getYesHttpEngine().send(request);
        });
        executor.shutdown();
    }

    /**
     * Receives the same list object passed to fetchServiceInfo, with any deleted users already
     * removed.
     */
    public interface ServiceInfoCallback {
        void onResponse(List<userLogonInfo> userInfoList, String response);
    }
}
