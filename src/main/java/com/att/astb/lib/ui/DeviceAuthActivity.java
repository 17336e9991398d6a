/*
 * Runs sign-in through the device's network identity (EAP or SNAP) and reports one result to a
 * caller-supplied AuthCallback. startFromAppContext stores the callback and shapeSecurity
 * statically and launches the activity, and onCreate clears the static state and starts a
 * DeviceAuthenticator. A successful device auth gives an authorization code and a user id. Either
 * the code is exchanged at once for tokens, when ctn_login is "Y", or a single-account row is
 * shown that the user taps to exchange the code or to go to step-up. Two device-auth error codes
 * lead to step-up and all other errors end in failure. The static discardResult latch lets at most
 * one outcome reach the callback.
 */
package com.att.astb.lib.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.R;
import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.authentication.DeviceAuthenticator;
import com.att.astb.lib.authentication.DeviceAuthListener;
import com.att.astb.lib.comm.util.beans.AuthenticationType;
import com.att.astb.lib.comm.util.beans.StepUpBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.jwt.IdTokenVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonGroupConfig;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonServiceConfig;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Authenticates the user through the device (EAP or SNAP) and returns the resulting token to the client via callback.
 *
 * @see AuthCallback
 */
public class DeviceAuthActivity extends BaseActivity {
    private static final String TAG = "DeviceAuthActivity";
    /**
     * Set by startFromAppContext before the activity starts, and read from the instance when the
     * outcome is known.
     */
    private static AuthCallback authListener;
    /**
     * Latch for single delivery. onCreate sets it to false, and the result helpers, finish and
     * onBackPressed set it to true. showAccount also checks it, so a late callback does not
     * rebuild the screen after a result or after the activity closes.
     */
    private static boolean discardResult;
    protected TextView differentID;
    /**
     * These static fields carry values from the asynchronous device-auth callback to the account
     * screen and the code exchange. All instances share them, so onCreate resets each one.
     */
    private static String userIdFromDeviceAuth = "";
    private static String ctnFromDeviceAuth = "";
    /**
     * Authorization code from a successful device auth, exchanged later in
     * getRefreshTokenForDeviceAuthAccount.
     */
    private static String code = "";
    /**
     * error_description of a failed device auth. proceedToStepUpScreen reports it in metrics.
     */
    private static String errorCode = "";
    /**
     * When true, tapping the account row opens the re-login step-up screen instead of exchanging a
     * code.
     */
    private static boolean isStepUpRequired = false;
    private static StepUpBean stepUpBean = null;
    /**
     * Assigned only after a successful code exchange. setAvatar reads it to pick the avatar.
     */
    private String idToken = "";
    RecyclerView recyclerView;
    DeviceAuthSelectionAdapter adapter;
    private ProgressDialog loadingProgressDialog;
    private LinearLayout userIDContainer;
    private LinearLayout loadingView;
    /**
     * Account-type label derived from the user id domain and attached to every metrics event. It
     * stays empty when no user id came back.
     */
    private String adobeAccountType = "";
    public SsoUserInfo selectedUserInfo = null;
    ArrayList<SsoUserInfo> users = new ArrayList<SsoUserInfo>();
    /**
     * Stays EAP until the authenticator callback reports the type actually used. That type decides
     * whether SNAP or EAP_AUTH is reported.
     */
    DeviceAuthenticator.DeviceAuthType deviceAuthType = DeviceAuthenticator.DeviceAuthType.EAP;

    /**
     * Method to configure btn actions
     * @return void
     */
    private void configureBtnActions() {
        // setActionForContinue dereferences userIDContainer, so this method must run after
        // showAccount has inflated the selection layout and looked that view up.
        setActionForContinue();
        loadingView = (LinearLayout) findViewById(R.id.spin_kit);

        differentID = (TextView) findViewById(R.id.different_user_txt);

        ImageView backBtn = (ImageView) findViewById(R.id.close_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed discards the result and exits the login flow. The close click is
                // tracked only when the metrics MCID is non-empty.
                onBackPressed();
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeunauthenticatedoverviewsignin", "Close_x", "Body");
                }
            }
        });


        differentID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Use a different user ID", "Body");
                    SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/networkauthentication");
                }
                // Opens the manual LoginActivity with the same shapeSecurity. This activity does
                // not finish here, so its pending result stays open.
                LoginActivity.startMe(DeviceAuthActivity.this, null, true, false, false, false, false, false, false, null, false, null, shapeSecurity);
            }
        });
    }

    /**
     * Method to dismiss the Loading dialog
     * @return void
     */
    private void dismissLoadingDialog() {
        // The null check lets this run even when no dialog was ever created.
        if (loadingProgressDialog != null) {
            LoginUtils.dismissDialog(this, loadingProgressDialog);
        }
    }

    /**
     * Method to get the list of group friendly names
     * @return ArrayList<String>
     */
    private ArrayList<String> getGroupFriendlyNames(String[] groups, ArrayList<String> groupFriendlyNamesList) {
        // Each trimmed group is looked up through RemoteConfigLoader. Blank names and names
        // already in the list are skipped, and the passed list is extended in place. For example,
        // groups "g1", " g1" and "g2", where only g1 has a name, add that name once.
        for (int i = 0; i < groups.length; i++) {
            RemoteConfigLoader loader = new RemoteConfigLoader();
            RemoteJsonGroupConfig groupConfig = loader.LoadGroupFriendlyNameFromGroup(groups[i].trim(), this);
            String friendlyName = "";
            if(groupConfig != null) {
                friendlyName = groupConfig.getGroupFriendlyName();
            }

            if (friendlyName.trim().length() > 0 && !groupFriendlyNamesList.contains(friendlyName)) {
                groupFriendlyNamesList.add(friendlyName);
            }
        }

        return groupFriendlyNamesList;
    }

    /**
     * Method to obtain the refresh token
     * @return void
     */
    private void getRefreshTokenForDeviceAuthAccount(String code, boolean isctnOnlyFlow, ShapeSecurity shapesecurity) {
        // Asks for code, id_token and token with openid, profile and email scopes. A fresh nonce
        // is generated for every exchange.
        ResponseType[] responseType = new ResponseType[]{ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
        ScopeItem[] scopes = new ScopeItem[]{ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email};
        final String clientID = VariableKeeper.currentClientID;
        String nonce = LoginUtils.generateNonce();

        ClientAppInforBean clientAppInforBean = new ClientAppInforBean(clientID, "", IntentConstants.redirectUri, nonce, "", "", responseType, scopes, "");
        // The transaction id is applied only when VariableKeeper.trId is non-empty.
        if (!TextUtils.isEmpty(VariableKeeper.trId)){
            LoginUtils.applyTrId(clientAppInforBean);
        }
        clientAppInforBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginSdkInitializer.getContext()));
        // The exchange is asynchronous. The result helpers post their view changes with
        // runOnUiThread, so they can be called from either callback.
        LoginSdkInitializer.getOAuthContext().loadAccessTokenByCode(LoginSdkInitializer.getContext(), code, clientAppInforBean, new AccessTokenResponse() {

            @Override
            public void onTokenSuccess(AuthsvcResponse authsvcResponse) {
                try {
                    //Validate the id_token
                    VerificationResult result = IdTokenVerifier.verifyIdToken(authsvcResponse.getId_token(), "", "", "", "", clientID);
                    if (result.isValid()) {
                        String tokenValue = authsvcResponse.getAccess_token();
                        String refresh_token = authsvcResponse.getRefresh_token();

                        // The Token combines the response fields with the user id and CTN captured
                        // during device auth. Access id and real user come from the decoded
                        // id_token payload.
                        Token tokenInfo = new Token();
                        tokenInfo.setTokenValue(tokenValue);
                        tokenInfo.setRefresh_token(refresh_token);
                        tokenInfo.setKms(true);
                        tokenInfo.setUserId(userIdFromDeviceAuth);
                        tokenInfo.setCTN(ctnFromDeviceAuth);
                        tokenInfo.setId_token(authsvcResponse.getId_token());
                        JSONObject jwtPayload = LoginUtils.decodeIdToken(authsvcResponse.getId_token());
                        String accId = LoginUtils.getAccessId(jwtPayload);
                        tokenInfo.setAccessId(accId);
                        String realUser = LoginUtils.getRealUser(jwtPayload);
                        tokenInfo.setRealUser(realUser);
                        idToken = authsvcResponse.getId_token();
                        tokenInfo.setClientID(clientID);
                        tokenInfo.setScope(authsvcResponse.getScope());
                        tokenInfo.setToken_type(authsvcResponse.getToken_type());
                        tokenInfo.setExpires_in(authsvcResponse.getExpires_in());
                        String accountType = AccountTypes.getAccountTypeByUserIdDomain(tokenInfo.getUserId());
                        tokenInfo.setAccountType(accountType);
                        tokenInfo.setAuthNType(AuthenticationType.DEVICE);
                        AuthenticationMethod authenticationMethod = AuthenticationMethod.EAP_AUTH;
                        // SNAP maps to AuthenticationMethod.SNAP, and any other type maps to
                        // EAP_AUTH.
                        authenticationMethod = deviceAuthType == DeviceAuthenticator.DeviceAuthType.SNAP ? AuthenticationMethod.SNAP : AuthenticationMethod.EAP_AUTH;
                        tokenInfo.setAuthNMethod(authenticationMethod);
                        // The token is saved before the listener is notified, so it is already
                        // stored when the caller gets onSuccess.
                        LoginUtils.saveToken(tokenInfo, SsoUserInfo.AuthType.DEVICE);
                        // The CTN-only path has no user interaction, so it is logged as a system
                        // event. The tapped path is logged as a login submit.
                        if (isctnOnlyFlow) {
                            submitSSAFSystemEvent(true, "0", 1, 1, userIdFromDeviceAuth, "");
                        } else {
                            submitSSAFLoginEvent("Common_Login_Submit", "/virtual/nativeoverview", "UserId_1", true, "0", 1, 1, userIdFromDeviceAuth, "");
                        }
                        returnSuccessToListener(tokenInfo);
                    } else {
                        returnFailureToListener(result.getErrorDescription() + ":" + result.getErrorCode());
                    }
                }catch (Exception e) {
                    // Any exception while parsing or saving becomes a failure carrying the
                    // exception message.
                    Log.e(TAG, ": loadAccessTokenByCode : success - parsing error - "+e.toString());
                    returnFailureToListener(e.getMessage());
                }
            }

            @Override
            public void onTokenFailed(MyError myError) {
                // In the tapped flow a failed exchange does not end the activity. The row becomes
                // visible again and an error dialog is shown, so the user can retry. The CTN-only
                // flow has no screen, so it fails at once.
                if(!isctnOnlyFlow) {
                    setUserIDContainerVisible();
                    try {
                        SDKError sdkError = LoginUtils.toSDKError(myError);
                        showErrorDialog(sdkError.getError_code());
                        if(myError!=null && myError.getHttpResponseHeader()!=null) {
                            // The iam_on response header is copied into VariableKeeper before
                            // logging, so the error log carries it. It defaults to "" when the
                            // header is absent.
                            VariableKeeper.iam_on = (String) myError.getHttpResponseHeader().getOrDefault("iam_on", "");
                        }
                        new ErrorLogSender().sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "EAP_AUTH_FAILURE",
                                userIdFromDeviceAuth, sdkError.getError_code(), sdkError.getError_description(), "SDK_FAILURE", "");
                        submitSSAFLoginEvent("Common_Login_Submit", "/halocsdk/virtual/login/networkauthentication", "UserId_1", false, sdkError.getError_code(), 0, 0, "", userIdFromDeviceAuth);
                    } catch (Exception e) {
                        // If mapping or logging the error throws, the activity falls back to a
                        // plain "code:message" failure.
                        returnFailureToListener(myError.getErrorCode()+":"+myError.getErrorMsg());
                    }
                }
                else{
                    returnFailureToListener(myError.getErrorCode()+":"+myError.getErrorMsg());
                }
            }
        }, LoginUtils.getShapeHeaders(shapesecurity));
    }

    /**
     * Method to get the list of titan friendly names
     * @return ArrayList<String>
     */
    private ArrayList<String> getTitanFriendlyNames(JSONObject jObj, ArrayList<String> titanFriendlyNamesList) {
        try {
            // Only the first element of titanSvc is read, and its svcList is comma-separated. For
            // example, {"titanSvc":[{"svcList":"a, b"}]} looks up "a" and "b". A missing key or a
            // parse error is logged, and the list is returned as it was passed in.
            JSONArray jArr = jObj.getJSONArray("titanSvc");
            int nLen;
            if (jArr.length() > 0) {
                nLen = 0;
                JSONObject jo = jArr.getJSONObject(nLen);
                String svcStr = jo.getString("svcList");
                titanFriendlyNamesList = getTitanFriendlyNames(svcStr.split(","), titanFriendlyNamesList);
            }
        }catch (Exception e){
            LogUtil.LogMe("Error reading json: "+e.getLocalizedMessage());
        }

        return titanFriendlyNamesList;
    }

    /**
     * Method to get the list of titan friendly names
     * @return ArrayList<String>
     */
    private ArrayList<String> getTitanFriendlyNames(String[] service, ArrayList<String> titanFriendlyNamesList) {
        // Same lookup and de-duplication as getGroupFriendlyNames, but for service names.
        for (int i = 0; i < service.length; i++) {

            RemoteConfigLoader loader = new RemoteConfigLoader();
            RemoteJsonServiceConfig serviceConfig = loader.LoadServiceFriendlyNameFromService(service[i].trim(), this);
            String svcName = "";
            if(serviceConfig != null) {
                svcName = serviceConfig.getServiceFriendlyName();
            }
            if (svcName.trim().length() > 0 && !titanFriendlyNamesList.contains(svcName)) {
                titanFriendlyNamesList.add(svcName);
            }
        }

        return titanFriendlyNamesList;
    }

    /**
     * Method to handle StepUp flow
     * @return void
     */
    private void handleStepUpFlow(JSONObject jObj, String errorDescription) {
        LogUtil.LogMe("Device auth - step up");
        // Step-up parameters are parsed only for 205.34. For 205.15 stepUpBean keeps its value,
        // which is null after onCreate, and the user id stays the one from the failure response.
        if (errorDescription.equalsIgnoreCase("205.34")) {
            stepUpBean = parseJSONForStepUpParams(jObj);
            if (!TextUtils.isEmpty(stepUpBean.getStateUserId())) {
                userIdFromDeviceAuth = stepUpBean.getStateUserId();
            }
        }

        // Setting this flag makes the next tap on the row call proceedToStepUpScreen instead of
        // the code exchange.
        isStepUpRequired = true;
        showAccount(userIdFromDeviceAuth);
    }

    /**
     * Method to parse idToken and get friendlyNameList
     * @return ArrayList<String>
     */
    private ArrayList<String> parseIdToken(String id_token) {
        // Service names from titanSvcLst come first, then group names from usergroups, appended to
        // the same list and de-duplicated across both. A null token or the literal string "null"
        // gives an empty list.
        ArrayList<String> titanFriendlyNamesList = new ArrayList<String>();
        try {
            if (id_token != null && !id_token.equals("null")) {
                JSONObject jwtPayload = LoginUtils.decodeIdToken(id_token);

                JSONObject jObj;
                try {
                    // getString throws JSONException when the key is absent. The separate try lets
                    // a missing titanSvcLst fall through to usergroups instead of skipping both.
                    if (jwtPayload.getString("titanSvcLst") != null) {
                        String titanSvcLst = jwtPayload.getString("titanSvcLst");
                        jObj = new JSONObject(titanSvcLst);
                        titanFriendlyNamesList = getTitanFriendlyNames(jObj, titanFriendlyNamesList);
                    }
                }catch (JSONException e){
                    LogUtil.LogMe("Error reading json: "+e.getLocalizedMessage());
                }

                try {

                    if (jwtPayload.getString("usergroups") != null) {
                        String groups = jwtPayload.getString("usergroups");
                        String[] userGroups = groups.split(",");
                        titanFriendlyNamesList = getGroupFriendlyNames(userGroups, titanFriendlyNamesList);
                    }
                }catch (JSONException e){
                    LogUtil.LogMe("Error reading json: "+e.getLocalizedMessage());
                }
            }
        }catch (Exception e){
            LogUtil.LogMe("Error reading json: "+e.getLocalizedMessage());
        }

        return titanFriendlyNamesList;
    } 

    /**
     * Method to parse step up params
     * @return StepUpBean
     */
    private StepUpBean parseJSONForStepUpParams(JSONObject jObj) {
        // state may be an array, in which case its first element is used, or a plain value. Both
        // fall back to the current userIdFromDeviceAuth, so ["u1"] gives u1 and an absent state
        // keeps the current id. The other fields default to "". An exception leaves a partly
        // filled bean.
        StepUpBean bean = new StepUpBean();
        try {
            Object stateObj = jObj.opt("state");
            String stateUserId = "";
            if (stateObj instanceof JSONArray) {
                JSONArray stateJsonArray = (JSONArray) stateObj;
                stateUserId = stateJsonArray.optString(0, userIdFromDeviceAuth);
            } else {
                stateUserId = jObj.optString("state", userIdFromDeviceAuth);
            }
            bean.setStateUserId(stateUserId);

            String opType = jObj.optString("opType", "");
            bean.setOpType(opType);
            String stateToken = jObj.optString("stateToken", "");
            bean.setStateToken(stateToken);
            String trID = jObj.optString("trID", "");
            bean.setTrID(trID);
        } catch (Exception e) {
        }

        return bean;
    }

    /**
     * Method to perform actions for DeviceAccount Selection
     * @return void
     */
    private void performActionForDeviceAccountSelection() {
        if (isStepUpRequired) {
            proceedToStepUpScreen();
        } else {
            // The exchange runs with isctnOnlyFlow false, so a failed exchange returns the user to
            // the row instead of closing the activity.
            setLoadingBtnVisible();
            getRefreshTokenForDeviceAuthAccount(code, false, shapeSecurity);
        }
    }

    /**
     * Method to proceed to StepUp Screen
     * @return void
     */
    private void proceedToStepUpScreen() {
        // Logs the original device-auth error as an unsuccessful submit. It then hands the user id
        // to the re-login screen through VariableKeeper.userID.
        submitSSAFLoginEvent("Common_Login_Submit", "/halocsdk/virtual/login", "UserId_1", false, errorCode, 0, 0, "", userIdFromDeviceAuth);
        SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/networkauthentication");
        VariableKeeper.userID = userIdFromDeviceAuth;

        // This activity stays open and delivers no result of its own here.
        LoginUI.showNetworkReLoginScreen(LoginSdkInitializer.getContext(), true, false, false, stepUpBean, false, shapeSecurity);
    }

    /**
     * Method to process DeviceAuth Failure Response
     * @return void
     */
    private void processDeviceAuthFailureResponse(JSONObject jObj) {
        errorCode = "";
        userIdFromDeviceAuth = LoginUtils.getUserId(jObj);
        ctnFromDeviceAuth = LoginUtils.getCtn(jObj);
        if (!TextUtils.isEmpty(userIdFromDeviceAuth)) {
            String accountType = AccountTypes.getAccountTypeByUserIdDomain(userIdFromDeviceAuth);
            adobeAccountType = AccountTypes.getAdobeAccountType(accountType);
        }

        // optString returns "" when error_description is missing, and "" takes the plain failure
        // branch.
        errorCode = jObj.optString("error_description");

        // Only these two codes start step-up. Every other code ends with failure and a system
        // metrics event.
        if (errorCode.equalsIgnoreCase("205.15") || errorCode.equalsIgnoreCase("205.34")) {
            handleStepUpFlow(jObj, errorCode);
        } else {
            returnFailureToListener(errorCode);
            submitSSAFSystemEvent(false, errorCode, 0, 0, "", userIdFromDeviceAuth);
        }
    }

    /**
     * Method to process DeviceAuth Success Response
     * @return void
     */
    private void processDeviceAuthSuccessResponse(AuthsvcResponse authsvcResponse, JSONObject jObj) {
        // The code is kept both in the static field for the exchange and in
        // VariableKeeper.eapAuthsvcCode.
        code = authsvcResponse.getCode();
        VariableKeeper.eapAuthsvcCode = code;
        userIdFromDeviceAuth = LoginUtils.getUserId(jObj);
        ctnFromDeviceAuth = LoginUtils.getCtn(jObj);
        if (!TextUtils.isEmpty(userIdFromDeviceAuth)) {
            // ctn_login "Y", case-insensitive, skips the account screen and exchanges the code at
            // once. A missing value counts as "N".
            String ctnAutoLogin = jObj.optString("ctn_login", "N");
            String accountType = AccountTypes.getAccountTypeByUserIdDomain(userIdFromDeviceAuth);
            adobeAccountType = AccountTypes.getAdobeAccountType(accountType);
            if (ctnAutoLogin.equalsIgnoreCase("Y")) {
                getRefreshTokenForDeviceAuthAccount(code, true, shapeSecurity);
            } else {
                showAccount(userIdFromDeviceAuth);
            }
        } else {
            // A success response without a user id is treated as a failure.
            returnFailureToListener("no value for userid field");
        }
    }

    /**
     * Method to retrieve device account for AuthCallback
     * @return void
     */
    private void retrieveDeviceAccount() {
        DeviceAuthListener authListener = new DeviceAuthListener() {

            @Override
            public void onFailed(AuthsvcError authsvcError, JSONObject jObj, String failureMessage, DeviceAuthenticator.DeviceAuthType type) {
                // The type is recorded before processing, so metrics and the reported
                // AuthenticationMethod match the method actually used.
                deviceAuthType = type;

                // The failure JSON is parsed only when both the error object and the JSON are
                // present. Otherwise a generic failure is returned.
                if (authsvcError != null && jObj != null) {
                    processDeviceAuthFailureResponse(jObj);
                } else {
                    returnFailureToListener("failed to obtain device auth token");
                }
            }

            @Override
            public void onSuccess(AuthsvcResponse authsvcResponse, JSONObject jObj, DeviceAuthenticator.DeviceAuthType type) {
                deviceAuthType = type;
                processDeviceAuthSuccessResponse(authsvcResponse, jObj);
            }
        };

        // The authenticator uses the SDK's configured authentication methods, the current client
        // id and the redirect URI.
        DeviceAuthenticator deviceAuthenticator = new DeviceAuthenticator(authListener, LoginSdkInitializer.authenticationMethods, VariableKeeper.currentClientID, IntentConstants.redirectUri, shapeSecurity);
        deviceAuthenticator.performDeviceAuth();

    }

    /**
     * Method to return Failure to Listener
     * @param error_str
     * @return void
     */
    private void returnFailureToListener(String error_str) {
        // The first call wins. View resets are posted to the UI thread, the listener receives SNAP
        // or EAP_AUTH, and the activity finishes.
        if (!discardResult) {
            discardResult = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    setUserIDContainerVisible();
                }
            });
            AuthenticationMethod authenticationMethod = AuthenticationMethod.EAP_AUTH;
            authenticationMethod = deviceAuthType == DeviceAuthenticator.DeviceAuthType.SNAP ? AuthenticationMethod.SNAP : AuthenticationMethod.EAP_AUTH;

            authListener.onFailed(error_str, authenticationMethod);
            finish();
        }
    }

    /**
     * Method to return Success to Listener
     * @param tokenInfo
     * @return void
     */
    private void returnSuccessToListener(Token tokenInfo) {
        // Unlike the failure path, this does not call finish. The latch still blocks any later
        // result.
        if (!discardResult) {
            discardResult = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    setUserIDContainerVisible();
                }
            });
            authListener.onSuccess(tokenInfo, this);
        }
    }

    /**
     * Method to set Actions for continue
     * @return void
     */
    private void setActionForContinue() {
        // Taps do nothing until an account is selected. When offline, error 600 is shown and
        // nothing is started.
        userIDContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedUserInfo != null) {
                    if(!LoginUtils.isNetworkAvailable()) {
                        showErrorDialog("600");
                        LogUtil.LogMe("DeviceAuthActivity" +
                                "error_description: "+ HaloErrorUtil.getErrorText("600")+" error_message: "+HaloErrorUtil.getLocalizedErrorMessage("600")
                                +" error_code: "+"600");
                    }
                    else {
                        performActionForDeviceAccountSelection();
                    }
                }
            }
        });

    }

    /**
     * Method to set Avatar
     * @param itemAvatar
     * @return void
     */
    private void setAvatar(ImageView itemAvatar) {
        // Names are joined with " • " and then split on the bullet, so only the count and the
        // single name matter. For example, Wireless and Internet give two pieces and avatar_all,
        // and Wireless alone gives the wireless avatar. An empty list gives "", which splits into
        // one empty piece and lands on avatar_default. Any exception leaves the image unchanged.
        try {
            ArrayList<String> titanFriendlyNamesList = new ArrayList<String>();
            titanFriendlyNamesList = parseIdToken(idToken);
            String subtitle = "";
            for (String friendlyResourceName : titanFriendlyNamesList) {
                if (subtitle.trim().length() > 0)
                    subtitle += " \u2022 ";

                subtitle = subtitle + friendlyResourceName;
            }

            String[] svcs = subtitle.split("\u2022");
            if(svcs.length > 1) {
                //more than one svc
                itemAvatar.setImageResource(R.drawable.avatar_all);
            } else if(svcs.length == 1) {
                //one svc
                if (svcs[0].equalsIgnoreCase("U-verse"))
                    itemAvatar.setImageResource(R.drawable.avatar_uverse);
                else if (svcs[0].equalsIgnoreCase("DSL"))
                    itemAvatar.setImageResource(R.drawable.avatar_dsl);
                else if (svcs[0].equalsIgnoreCase("Wireless"))
                    itemAvatar.setImageResource(R.drawable.avatar_wireless);
                else if (svcs[0].equalsIgnoreCase("Wireless Internet"))
                    itemAvatar.setImageResource(R.drawable.avatar_internet);
                else if (svcs[0].equalsIgnoreCase("VoIP"))
                    itemAvatar.setImageResource(R.drawable.avatar_voip);
                else if (svcs[0].equalsIgnoreCase("Internet"))
                    itemAvatar.setImageResource(R.drawable.avatar_internet);
                else if (svcs[0].equalsIgnoreCase("Wireline Home Phone") || svcs[0].equalsIgnoreCase("Wireline Phone"))
                    itemAvatar.setImageResource(R.drawable.avatar_wireless_phone);
                else if (svcs[0].equalsIgnoreCase("DIRECTV"))
                    itemAvatar.setImageResource(R.drawable.avatar_directv);
                else if (svcs[0].equalsIgnoreCase("High Speed Internet"))
                    itemAvatar.setImageResource(R.drawable.avatar_internet);
                else if (svcs[0].equalsIgnoreCase("DIRECTV STREAM") || svcs[0].equalsIgnoreCase("Watch TV"))
                    itemAvatar.setImageResource(R.drawable.avatar_watchtv);
                else
                    itemAvatar.setImageResource(R.drawable.avatar_default);
            } else {
                // no svcs
                itemAvatar.setImageResource(R.drawable.avatar_default);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Method to set LoadingBtn Visible
     * @return void
     */
    private void setLoadingBtnVisible() {
        try {
            // Posting to the UI thread lets this be called from asynchronous callbacks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Method to set UserID View Visible
     * @return void
     */
    private void setUserIDContainerVisible() {
        try {
            // Shows the account row again and hides the spinner, undoing setLoadingBtnVisible.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (userIDContainer != null) {
                        userIDContainer.setVisibility(View.VISIBLE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Method to show Account
     * @return void
     */
    private void showAccount(String deviceUserId) {
        // Skipped once a result is delivered or the activity has closed. The loading layout is
        // replaced by the single-id layout, so every view is looked up again.
        if (!discardResult) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    SsoUserInfo userInfo = new SsoUserInfo();
                    // The selection uses the static user id and the display uses the parameter.
                    // Both callers pass userIdFromDeviceAuth.
                    userInfo.setUserId(userIdFromDeviceAuth);
                    DeviceAuthActivity.this.setContentView(R.layout.halo_activity_select_single_id);
                    userIDContainer = (LinearLayout) findViewById(R.id.saveduser_id_holder);
                    String userName = deviceUserId;
                    if (!TextUtils.isEmpty(userName)) {
                        // The dummy user id domain is removed for display only.
                        userName = AccountTypes.removeDummyUserIdDomain(userName);
                    }
                    ImageView itemAvatar = (ImageView) findViewById(R.id.avatar);
                    setAvatar(itemAvatar);
                    TextView userNameTextView = (TextView) findViewById(R.id.main_title);
                    userNameTextView.setText(userName);
                    // Setting the selection lets the row's click listener proceed.
                    selectedUserInfo = userInfo;
                    DeviceAuthActivity.this.userIDContainer.setEnabled(true);
                    configureBtnActions();
                    // When offline, the error shows as soon as the row appears, and the row stays
                    // usable for a later retry.
                    if(!LoginUtils.isNetworkAvailable()) {
                        showErrorDialog("600");
                        LogUtil.LogMe("DeviceAuthActivity" +
                                "error_description: "+ HaloErrorUtil.getErrorText("600")+" error_message: "+HaloErrorUtil.getLocalizedErrorMessage("600")
                                +" error_code: "+"600");
                    }

                    if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                        SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/networkauthentication", "Common Login Network Authentication Pg", userIdFromDeviceAuth, LoginUtils.getSdkLanguage().toString());
                    }
                }
            });

        }
    }

    /**
     * Entry point. The listener and shapeSecurity are held statically for the new instance.
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-activity
     * context.
     */
    public static void startFromAppContext(AuthCallback listener, ShapeSecurity _shapeSecurity) {
        authListener = listener;
        shapeSecurity = _shapeSecurity;
        Intent intent = new Intent(LoginSdkInitializer.getContext(), DeviceAuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LoginSdkInitializer.getContext().startActivity(intent);
    }

    /**
     * Sent only when the metrics MCID is non-empty. Exceptions are swallowed so tracking cannot
     * change the login outcome.
     */
    private void submitSSAFLoginEvent(String event, String pageUrl, String pageName, boolean success, String error_code, int status_code, int attempt, String accessId, String userId) {
        try {
            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                String authenticationMethod = SSAFMetricsProvider.getSSAFDeviceAuthValue(deviceAuthType);
                SSAFMetricsProvider.getInstance().eventTracking(authenticationMethod, "Device", "formResponse", event, pageUrl, pageName, "Body", success, error_code, status_code, attempt, accessId, userId, "Native", adobeAccountType, 0, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Used for the CTN-only success and for device-auth failures, where no user tap happened.
     */
    private void submitSSAFSystemEvent(boolean success, String error_code, int status_code, int attempt, String accessId, String userId) {
        try {
            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                SSAFMetricsProvider.getInstance().eventTrackingSeamless("/halocsdk/virtual/login/networkauthentication", "", LoginUtils.getSdkLanguage().toString(),
                        SSAFMetricsProvider.getSSAFDeviceAuthValue(deviceAuthType), "Device", "formResponse",
                        "Common_Login_System_SIMBasedAuth_Display",
                        SSAFMetricsProvider.getInstance().getAuthsvcEndPoint(), "", "Body", success,
                        error_code, status_code, attempt, accessId, userId, "Native", adobeAccountType, 0, 0);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Method to enable continue button
     * @return void
     */
    protected void enableContinueButton(SsoUserInfo userInfo) {
        // notifyDataSetChanged is posted to the RecyclerView's queue instead of running
        // immediately.
        selectedUserInfo = userInfo;
        userIDContainer.setEnabled(true);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Method to finish the screen and dismiss the loadingview
     * @return void
     */
    @Override
    public void finish() {
        // Setting the latch here makes callbacks that arrive after finishing deliver nothing.
        if (loadingProgressDialog != null) {
            LoginUtils.dismissDialog(this, loadingProgressDialog);
        }
        discardResult = true;
        super.finish();
    }

    /**
     * Method to perform OnBackPressed
     * @return void
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A back press discards any pending result and leaves the whole login flow.
        discardResult = true;
        LoginUtils.exitLoginFlow();
    }

    /**
     * Method to perform OnCreate
     * @return void
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.LogMe("DeviceAuthActivity: onCreate");
        super.onCreate(savedInstanceState);
        // The static state outlives instances, so each launch starts from cleared values.
        discardResult = false;
        userIdFromDeviceAuth = "";
        ctnFromDeviceAuth = "";
        code = "";
        errorCode = "";
        isStepUpRequired = false;
        stepUpBean = null;

        // Device auth starts only on a fresh launch with an initialized SDK context. A recreated
        // instance or a missing context posts FinishBaseActivityEvent on EventBus instead.
        if (savedInstanceState == null && LoginSdkInitializer.getContext() != null) {
            setContentView(R.layout.halo_loading_view);

            try {
                retrieveDeviceAccount();
            } catch (Exception e) {
                LogUtil.LogMe("DeviceAuthActivityDeviceAuthActivity exception: " + e.getMessage());
                // A synchronous exception while starting device auth is reported as a failure.
                returnFailureToListener(e.getMessage());
            }
        } else {
            EventBus.getDefault().post(new FinishBaseActivityEvent());
        }
    }

    /**
     * Method to perform OnResume
     * @return void
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.LogMe("DeviceAuthActivity - on Resume");
        // The page is tracked on resume only once device auth has produced a user id.
        if (!TextUtils.isEmpty(userIdFromDeviceAuth)) {
            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/networkauthentication", "Common Login Network Authentication Pg", userIdFromDeviceAuth, LoginUtils.getSdkLanguage().toString());
            }
        }
    }
}
