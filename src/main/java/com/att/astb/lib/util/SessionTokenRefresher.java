/*
 * Refreshes session tokens by trying a SNAP token request first and falling back to an EAP-AKA
 * token fetch, reporting through a LoginResultListener. refreshSessionTokens runs the SNAP call
 * when SNAP is among the configured authentication methods or the refresh is forced. Any outcome
 * other than a response with a data field moves on to refreshEapAkaTokenIfNeeded, which fetches
 * EAP-AKA under the same kind of rule. Results go into the instance map tokens, which is passed to
 * the listener and keeps entries from earlier calls on the same object. Each path through the
 * shown callbacks ends in one listener.onResult call.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.login.LoginResultListener;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.EapAkaError;
import com.att.halox.common.beans.EapAkaToken;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.conf.EapAkaSIM;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.core.EapAkaTokenListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionTokenRefresher {

    /**
     * Shared by every refresh on this instance. The keys used are MSP_TOKEN and EAPAKA_TOKEN.
     */
    Map<String,String> tokens = new HashMap<>();

    private  void refreshEapAkaToken( Map<String,String> tokens, final LoginResultListener listener){
        LoginSdkInitializer.getOAuthContext().loadEapAkaToken(LoginSdkInitializer.getContext(), new EapAkaTokenListener() {
            @Override
            public void onFailed(EapAkaError eapAkaError) {
                LogUtil.LogMe("Failed to fetch eap AKA in session refresh flow: "+eapAkaError.toString());
                // A failed fetch still reports the map, without an EAP-AKA entry from this
                // attempt.
                listener.onResult(tokens);
            }

            @Override
            public void onSuccess(EapAkaToken eapAkaToken) {
                // The token is cached for a day before it is added to the map and the listener is
                // called.
                EapAkaTokenCache.cacheAkaToken(eapAkaToken.getAka_token());
                LogUtil.LogMe(" fetch eap AKA in session refresh flow: "+eapAkaToken.getAka_token());
                tokens.put("EAPAKA_TOKEN", eapAkaToken.getAka_token());
                listener.onResult(tokens);
            }
        }, EapAkaSIM.SIM_PROD, null, null, RemoteConfigLoader.loadHSIMPackagesList(LoginSdkInitializer.getContext()), 0 );
    }

    private void refreshEapAkaTokenIfNeeded(final Map<String, String> tokens, boolean isForced, final LoginResultListener listener) {
        // With isForced true, the fetch runs even when EAP_AUTH is not configured. Otherwise the
        // listener gets the map as it stands.
        if (LoginSdkInitializer.authenticationMethods.contains(AuthenticationMethod.EAP_AUTH) || isForced) {
            refreshEapAkaToken(tokens, listener);
        } else {
            listener.onResult(tokens);
        }
    }

    /**
     * state and nonceToken go straight into the device request bean. myShape only supplies extra
     * headers through LoginUtils.getShapeHeaders.
     */
    public void refreshSessionTokens(ShapeSecurity myShape,String state,String nonceToken,boolean isForced, final LoginResultListener listener) {

        if( LoginSdkInitializer.authenticationMethods.contains(AuthenticationMethod.SNAP)  || isForced)  {
            // The scope and response-type lists are fixed for every refresh.
            ScopeItem[] scopeItems = new ScopeItem[]{
                    ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email};
            ResponseType[] responseTypes = new ResponseType[]{
                    ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};

            // Collect all device information that will be needed
            DeviceAuthsvcRequestBean deviceAuthsvcRequestBean =
                    new DeviceAuthsvcRequestBean(
                            "",
                            "",
                            null,
                            DeviceMetadataUtil.getManufacturer(),
                            DeviceMetadataUtil.getModel(),
                            DeviceMetadataUtil.getDeviceType(),
                            DeviceMetadataUtil.getDeviceIdentifier(),
                            DeviceMetadataUtil.getOsName(),
                            DeviceMetadataUtil.getOsVersion(),
                            DeviceMetadataUtil.getDeviceIdOrEmpty(),
                            IntentConstants.mkUUId,
                            DeviceMetadataUtil.getLibraryVersion(),
                            DeviceMetadataUtil.getSdkVersion(),
                            LoginUtils.getClientId(),
                            responseTypes,
                            state,
                            nonceToken,
                            scopeItems,
                            LoginUtils.getClientId(),
                            LoginUtils.getClientId(),
                            "",
                            ""
                    );

            // Collect the SNAP information that will be needed
            SnapApiRequestBean snapApiRequestBean =
                    new SnapApiRequestBean("identity",1,"https://com.att.cso.haloc.mkapp", "https://com.att.cso.haloc.mkapp", LoginUtils.getClientId() );
            // The request URL is taken from EndpointsManager at call time.
            snapApiRequestBean.setRequestUrl(EndpointsManager.getRequestUrlForSnap(LoginSdkInitializer.getContext()));
            // Runs asynchronously. The callbacks below use the field tokens and the caller's
            // isForced and listener.
            LoginSdkInitializer.getOAuthContext().getMSPToken(LoginSdkInitializer.getContext(), deviceAuthsvcRequestBean, snapApiRequestBean, new AuthsvcRequestListener() {
                @Override
                public void onSuccess(AuthsvcResponse authsvcResponse) {
                    String response = authsvcResponse.getFullSuccessResponse();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A success response without a data field counts as a miss and falls back
                        // like a failure. With one, the data string is stored as MSP_TOKEN and
                        // EAP-AKA is skipped, even when the refresh is forced.
                        if(jsonObject.has("data")){
                            String data = jsonObject.getString("data");
                            LogUtil.LogMe(" fetch SNAP in session refresh flow: "+data);
                            tokens.put("MSP_TOKEN", data);
                            listener.onResult(tokens);
                        } else {
                            refreshEapAkaTokenIfNeeded(tokens,isForced,listener);
                        }
                    } catch (JSONException e) {
                        // Response text that cannot be parsed also falls back to EAP-AKA.
                        e.printStackTrace();
                        refreshEapAkaTokenIfNeeded(tokens,isForced,listener);
                    }
                }

                @Override
                public void onFailed(AuthsvcError authsvcError) {
                    LogUtil.LogMe("Failed to fetch SNAP in session refresh flow: ");
                    refreshEapAkaTokenIfNeeded(tokens,isForced,listener);
                }
            }, LoginUtils.getShapeHeaders(myShape));
        }
        else{
              // This branch is reached only when isForced is false, so passing false keeps the
              // same meaning.
              refreshEapAkaTokenIfNeeded(tokens, false, listener);
        }

    }
}
