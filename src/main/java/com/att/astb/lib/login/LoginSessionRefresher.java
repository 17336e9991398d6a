/*
 * Refreshes a user's session by exchanging an encrypted refresh token for new tokens, then
 * delivers the outcome to the app. Both public refresh methods go through loadRefreshedSession,
 * which sends the token request with a RefreshTokenCallback. On success the callback builds a
 * Token, may enrich it with service info, saves it and hands it to the static authCallback or to
 * LoginUtils. On failure it runs handleRefreshFailure, which stores an error code in this
 * instance's fields, then shows a re-login screen or an error dialog, or delivers an error result.
 * The dialog and activity given to refreshSessionWithUi are dismissed through dismissDialog on the
 * success, failure and exception paths.
 */
package com.att.astb.lib.login;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.comm.util.beans.AuthenticationType;
import com.att.astb.lib.comm.util.beans.SDKDeliveryBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.jwt.IdTokenVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.services.UserServiceInfoHelper;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.ui.BaseActivity;
import com.att.astb.lib.ui.LoginUI;
import com.att.astb.lib.util.DeviceIdentifierUtil;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.SessionTokenRefresher;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginSessionRefresher {

	/**
	 * Static, so every instance shares it. The latest refreshSessionWithUi call sets it and
	 * refreshSession leaves it unchanged; the success path and the re-login screen both read it.
	 */
	static AuthCallback authCallback;
	/**
	 * errorCode and errorText are filled by handleRefreshFailure and read back in onTokenFailed to
	 * choose the UI shown or the SDKError delivered.
	 */
	String errorCode;
	private String errorDescription;
	String errorText;
	/**
	 * Assigned only when a failure message parses as JSON, taken from its error field.
	 */
	String errorType;
	private Context context;
	/**
	 * Set only through refreshSessionWithUi. While it is null, dismissDialog does nothing and a
	 * successful token goes to LoginUtils.deliverToken instead of authCallback.
	 */
	BaseActivity baseActivity = null;
	private Dialog dialog = null;
	/**
	 * Built by a successful refresh; later steps may replace its user id with a CTN.
	 */
	Token token = null;
	SDKDeliveryBean deliveryBean = null;
	String clientId, appName, flowId,source,scenario;

	/**
	* Constructs a new {@link LoginSessionRefresher} instance with the provided information.
	*
	* @param context The context of the application.
	* @param clientId The client ID.
	* @param appName The app name.
	* @param flowId The flow ID.
	* @param source The source.
	* @param scenario The scenario.
	* */
	public LoginSessionRefresher(Context context, String clientId, String appName, String flowId,String source,String scenario) {
		this.context = context;
		this.clientId = clientId;
		this.appName = appName;
		this.flowId = flowId;
		this.source = source;
		this.scenario = scenario;
	}

	/**
	 * Skips a null token. Otherwise it passes the token value and client id along with the headers
	 * returned by the session token refresh.
	 */
	private void updateDeviceInfo(Token token, Map<String, String> headers) {
		if (token != null) {
			DeviceIdentifierUtil.updateDeviceInfo(token.getTokenValue(), token.getClientID(), headers);
		}
	}
	/**
	 * To track the login submit.
	 *
	 * @param userId The user id.
	 * @param response The response from the authentication service.
	 * */
	private void trackLoginSubmit(String userId, AuthsvcResponse response) {

		// The account type is worked out from the domain of the user id and then mapped to the
		// analytics account type sent with the submit event.
		String accountType = AccountTypes.getAdobeAccountType(AccountTypes.getAccountTypeByUserIdDomain(userId));

		SSAFMetricsProvider.getInstance().eventTrackingSeamless(source, scenario, LoginUtils.getSdkLanguage().toString(),
				"IPW", clientId,
				"formResponse", "Common_Login_Submit", flowId,
				appName, "Body",
				true, "0", 1, 1, userId,
				"", "Native", accountType,
				0, 0);
	}

	/**
	 * The request goes out only when both encToken and clientId are non-empty. Otherwise callUI
	 * opens the re-login screen, and without it error 201.9 is shown and logged as
	 * USER_NOT_FOUND_ERROR. The request carries the transaction id when one is set, the token
	 * endpoint for the environment, and the shape headers.
	 */
	private void loadRefreshedSession(String userId, String clientId, String encToken, boolean callUI, ShapeSecurity shapeSecurity) {
		if (encToken != null && !encToken.isEmpty() && clientId != null && !clientId.isEmpty()) {
			AccessTokenByRTBean accessTokenByRTBean = new AccessTokenByRTBean(encToken, clientId, "",
					"", "", "", "");

			if (!TextUtils.isEmpty(VariableKeeper.trId))
				LoginUtils.applyTrId(accessTokenByRTBean);

			accessTokenByRTBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginSdkInitializer.getContext()));
			
			LoginSdkInitializer.getOAuthContext().loadAccessTokenByRefreshToken(context, accessTokenByRTBean, new RefreshTokenCallback(this, clientId,userId, shapeSecurity, callUI), LoginUtils.getShapeHeaders(shapeSecurity));
		} else {
			dismissDialog();
			if (callUI) {
				LoginUI.showReLoginScreenAfterIdSelection(userId, LoginSdkInitializer.getContext(), true, shapeSecurity, authCallback);
			} else {
				dismissDialog();
				errorCode = "201.9";
				errorText = HaloErrorUtil.getLocalizedErrorMessage(errorCode);
				LoginUtils.showError(errorCode, errorText);
				ErrorLogSender sender = new ErrorLogSender();
				sender.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", userId, errorCode,
						HaloErrorUtil.getErrorText(errorCode),"SDK_FAILURE", "");
			}
		}
	}

	/**
	 * Turns a refresh error into errorCode and errorText, checking in this order: an invalid
	 * refresh token (error server_error or description 201.2) gives 201.2; a parsed code
	 * containing FB is kept; a raw message containing ERROR--> gives 600; anything else gives 500
	 * with UI or 501 without. For example, {"error":"server_error"} yields 201.2, and the non-JSON
	 * text ERROR--> timeout yields 600. Every branch sends a SESSION_REFRESH_FAILURE log.
	 */
	final void handleRefreshFailure(boolean callUI, MyError error,String userId) {
		boolean isInvalidRefreshToken = false;

		ErrorLogSender sender;
		if (error != null && error.getHttpResponseHeader() != null) {
			// The iam_on response header is kept globally, defaulting to empty, so the error logs
			// below carry it.
			VariableKeeper.iam_on = (String) error.getHttpResponseHeader().getOrDefault("iam_on", "");
		}
		// With no error object or an empty message, only the callUI flag decides the code.
		if (error == null || TextUtils.isEmpty(error.getErrorMsg())) {

			if (callUI) {
				errorCode = "500";
				errorText = HaloErrorUtil.getLocalizedErrorMessage(errorCode);
			} else {
				errorCode = "501";
				errorText = HaloErrorUtil.getLocalizedErrorMessage(errorCode);
			}
			// A transaction id is generated when none is known, so that the log below carries one.
			if (TextUtils.isEmpty(VariableKeeper.trId)) {
				VariableKeeper.trId = LoginUtils.generateTrId();
			}
			sender = new ErrorLogSender();
			sender.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "SESSION_REFRESH_FAILURE", userId, errorCode,
					HaloErrorUtil.getErrorText(errorCode),"SDK_FAILURE", "");
		} else {
			String errorMsg = error.getErrorMsg();
			// A message that is not JSON is ignored here. The error code is cleared first and
			// the branches below choose the code from the raw message.
			errorCode = null;
			try {
				JSONObject jsonObject = new JSONObject(errorMsg);
				String error1 = jsonObject.optString("error");
				String error_description = jsonObject.optString("error_description");
				if (error1.equalsIgnoreCase("server_error") || error_description.equalsIgnoreCase("201.2")) {
					isInvalidRefreshToken = true;
				}
				// Replaces the global transaction id with the response's trid, or with empty when
				// trid is absent; the empty check below then generates a new one.
				VariableKeeper.trId = jsonObject.optString("trid", "");
				errorDescription = jsonObject.optString("error_description");
				errorType = jsonObject.optString("error");
				// The code derived from the description is what the FB test below looks at.
				errorCode = LoginUtils.toErrorCode(errorDescription);
			} catch (Exception exception) {

			}

			if (TextUtils.isEmpty(VariableKeeper.trId)) {
				VariableKeeper.trId = LoginUtils.generateTrId();
			}

			if (isInvalidRefreshToken) {
				errorCode = "201.2";
				errorText = HaloErrorUtil.getLocalizedErrorMessage(errorCode);
				if (TextUtils.isEmpty(errorText)) {
					errorText = "Incoming refresh token is not valid in the system";
				}
				sender = new ErrorLogSender();
				sender.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "SESSION_REFRESH_FAILURE", userId, errorCode,
						HaloErrorUtil.getErrorText(errorCode),"SDK_FAILURE", "");
			} else if (errorCode != null && errorCode.contains("FB")) {
				errorText = HaloErrorUtil.getLocalizedErrorMessage(errorCode);
				sender = new ErrorLogSender();
				sender.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "SESSION_REFRESH_FAILURE", userId, errorCode,
						HaloErrorUtil.getErrorText(errorCode),"SDK_FAILURE", "");
			} else if (errorMsg.contains("ERROR-->")) {
				errorCode = "600";
				errorText = HaloErrorUtil.getLocalizedErrorMessage(errorCode);
				LogUtil.LogMe("FetchSessionRefreshToken: error_description: " + HaloErrorUtil.getErrorText(errorCode) + " error_message: "
						+ HaloErrorUtil.getLocalizedErrorMessage(errorCode) + " error_code: " + errorCode);
				sender = new ErrorLogSender();
				sender.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "SESSION_REFRESH_FAILURE", userId, errorCode,
						HaloErrorUtil.getErrorText(errorCode),"SDK_FAILURE", "");
			} else {
				if (callUI) {
					errorCode = "500";
					errorText = HaloErrorUtil.getLocalizedErrorMessage(errorCode);
				} else {
					errorCode = "501";
					errorText = HaloErrorUtil.getLocalizedErrorMessage(errorCode);
				}
				sender = new ErrorLogSender();
				sender.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "SESSION_REFRESH_FAILURE", userId, errorCode,
						HaloErrorUtil.getErrorText(errorCode),"SDK_FAILURE", "");
			}
		}
	}

	/**
	 * Does nothing unless both an activity and a dialog were supplied through
	 * refreshSessionWithUi.
	 */
	final void dismissDialog() {
		if (baseActivity != null && dialog != null) {
			LoginUtils.dismissDialog(baseActivity, dialog);

		}
	}

    /**
     * To refresh the session.
     *
     * @param userId
     * @param clientId
     * @param encToken
     * @param shapeSecurity
     */
	public void refreshSession(String userId, String clientId, String encToken, ShapeSecurity shapeSecurity) {
		// Runs without UI: a missing token or client id reports error 201.9 instead of opening the
		// re-login screen, and a failed refresh is delivered as an SDKError.
		loadRefreshedSession(userId, clientId, encToken, false, shapeSecurity);
	}

	/**
	* To refresh the session with UI.
	*
	* @param userId The user id.
	* @param clientId The client id.
	* @param encToken The encrypted token.
	* @param callUI The call UI.
	* @param dialog The dialog.
	* @param baseActivity The base activity.
	* @param shapeSecurity The ShapeSecurity instance.
	* @param authCallback The callback notified on success.
	* */
	public void refreshSessionWithUi(String userId, String clientId, String encToken, boolean callUI, Dialog dialog, BaseActivity baseActivity, ShapeSecurity shapeSecurity, AuthCallback authCallback) {
		// Set before the request so that the callback and the re-login screen use it. A null
		// activity or dialog keeps the value from an earlier call.
		LoginSessionRefresher.authCallback = authCallback;

		if (baseActivity != null) {
			this.baseActivity = baseActivity;
		}

		if (dialog != null) {
			this.dialog = dialog;
		}
		loadRefreshedSession(userId, clientId, encToken, callUI, shapeSecurity);
	}


	/**
	 * Saves the refreshed token with the DEVICE auth type on a background thread.
	 */
	static class DeviceTokenTask extends AsyncTask<Void, Void, Void> {
		private Token token;

		DeviceTokenTask(Token token) {
			this.token = token;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			LoginUtils.saveToken(token, SsoUserInfo.AuthType.DEVICE);
			return null;
		}
	}

	/**
	* The callback of refresh token.
	*
	* @param owner The owner.
	* @param clientId The client id.
	* @param userId The user id.
	* @param shapeSecurity The ShapeSecurity instance.
	* @param callUI The call UI.
	* */
	class RefreshTokenCallback implements AccessTokenResponse {
		/**
		 * Captured for each request, so a later call with other arguments does not change what
		 * this response uses. owner is the refresher whose fields receive the token and error
		 * state.
		 */
		final String clientId;
		final String userId;
		final boolean callUI;
		final ShapeSecurity shapeSecurity;
		final LoginSessionRefresher owner;

		RefreshTokenCallback(LoginSessionRefresher owner, String clientId,String userId, ShapeSecurity shapeSecurity, boolean callUI) {
			this.owner = owner;
			this.clientId = clientId;
			this.userId = userId;
			this.shapeSecurity = shapeSecurity;
			this.callUI = callUI;
		}

		/**
		 * handleRefreshFailure runs first because the branches below read the errorCode it sets,
		 * which every one of its branches assigns. With UI and an activity, code 600 shows an
		 * error dialog and any other code reopens the re-login screen. Otherwise the code, text
		 * and type are delivered as an SDKError.
		 */
		@Override
		public void onTokenFailed(MyError myError) {
			LogUtil.LogMe("FetchSessionRefreshToken: loadAccessTokenByRefreshToken, onTokenFailed");
			dismissDialog();
			handleRefreshFailure(callUI, myError, userId);
			if (callUI && owner.baseActivity != null) {
				if (owner.errorCode.equals("600")) {
					owner.baseActivity.showErrorDialog("600");
					LogUtil.LogMe("FetchSessionRefreshToken: error_description: " + HaloErrorUtil.getErrorText(owner.errorCode) + " error_message: "
							+ HaloErrorUtil.getLocalizedErrorMessage(owner.errorCode) + " error_code: " + owner.errorCode);
				} else {
					LoginUI.showReLoginScreenAfterIdSelection(userId, LoginSdkInitializer.getContext(), true, shapeSecurity, authCallback);

				}
			} else {
				owner.deliveryBean = new SDKDeliveryBean(true, null, new SDKError(owner.errorCode, owner.errorText, owner.errorType));
				LoginUtils.deliverResult(owner.deliveryBean);
			}

		}

		/**
		 * The response is accepted only when its id token verifies against the client id and the
		 * returned state. A failed check reports the verifier's error description as the code, and
		 * any exception reports 500.
		 */
		@Override
		public void onTokenSuccess(AuthsvcResponse authsvcResponse) {

			try {
				VerificationResult status = IdTokenVerifier.verifyIdToken(authsvcResponse.getId_token(), "", "", "", authsvcResponse.getState(), clientId);
				if (status.isValid()) {
					LogUtil.LogMe("FetchSessionRefreshToken: loadAccessTokenByRefreshToken, onTokenSuccess");
					// The access token becomes the token value, paired with the user id that was
					// refreshed.
					String uprnCtn = authsvcResponse.getAccess_token();
					owner.token = new Token(uprnCtn, userId);
					owner.token.setId_token(authsvcResponse.getId_token());
					owner.token.setState(authsvcResponse.getState());
					owner.token.setScope(authsvcResponse.getScope());
					owner.token.setToken_type(authsvcResponse.getToken_type());
					owner.token.setExpires_in(authsvcResponse.getExpires_in());
					owner.token.setClientID(clientId);
					owner.token.setKms(true);
					owner.token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(userId));
					owner.token.setAuthNType(AuthenticationType.USER);
					owner.token.setAuthNMethod(AuthenticationMethod.ID_PWD);
					owner.token.setRefresh_token(authsvcResponse.getRefresh_token());
					JSONObject idTokenObject = LoginUtils.decodeIdToken(authsvcResponse.getId_token());
					String ctn = LoginUtils.getCtn(idTokenObject);
					owner.token.setCTN(ctn);
					owner.token.setAccessId(LoginUtils.getAccessId(idTokenObject));
					owner.token.setRealUser(LoginUtils.getRealUser(idTokenObject));
					// A ten-digit user id counts as a CTN. If the id token names a CTN that the
					// user id does not contain, the stored user is removed and the token takes the
					// new CTN. For example, user id 1234567890 with id-token CTN 9876543210
					// becomes 9876543210, while a matching CTN leaves the id unchanged.
					boolean isUserIdCtn = userId.matches("^\\d{10}$");
					if (isUserIdCtn) {
						if (!TextUtils.isEmpty(ctn) && !userId.contains(ctn)) {
							LoginUtils.removeUser(userId);
							owner.token.setUserId(ctn);
						}
					}

					// Session tokens are refreshed too only when EAP_AUTH or SNAP is among the
					// configured methods; the headers they return update device info for this
					// token.
					if (LoginSdkInitializer.authenticationMethods.contains(AuthenticationMethod.EAP_AUTH) ||
							LoginSdkInitializer.authenticationMethods.contains(AuthenticationMethod.SNAP)) {
						Log.d("FetchSessionRefreshToken: ", " UpdateDeviceInfo Invoked");

						SessionTokenRefresher sessionTokenRefresher = new SessionTokenRefresher();
						sessionTokenRefresher.refreshSessionTokens(
								shapeSecurity,
								clientId,
								"",
								false,
								headers -> updateDeviceInfo(owner.token, headers)
						);
					}

					Log.d("FetchSessionRefreshToken: ", " Session Refresh continued");

					// Service info is fetched only outside the ID-collision flow and only when a
					// refresh token came back. Both paths end with the same save, dismiss,
					// tracking and delivery steps.
					if (!VariableKeeper.isFromIDCollision && !TextUtils.isEmpty(owner.token.getRefresh_token())) {
						userLogonInfo logonInfo = new userLogonInfo();
						logonInfo.setUserid(owner.token.getUserId());
						logonInfo.setTempRefreshTokenHolder(owner.token.getRefresh_token());
						ArrayList<userLogonInfo> logonInfoList = new ArrayList<>();
						logonInfoList.add(logonInfo);

						UserServiceInfoHelper.fetchServiceInfo(logonInfoList, false, true, new UserServiceInfoHelper.ServiceInfoCallback() {
							@Override
							public void onResponse(List<userLogonInfo> userLogonInfos, String response) {

								if (!TextUtils.isEmpty(response)) {
									try {
										JSONObject serVal = new JSONObject(response);
										// The response is keyed by refresh token. For a user id
										// that is not a CTN, it is replaced by nUid only when nUid
										// differs from oUid and from the user id, both with and
										// without the dummy domain.
										JSONObject jsonObject = serVal.getJSONObject(owner.token.getRefresh_token());
										String ctnNumber = jsonObject.optString("nUid", "");
										String userIdNumber = jsonObject.optString("oUid", "");
										if (!isUserIdCtn && !TextUtils.isEmpty(ctnNumber)) {
											if (!ctnNumber.equalsIgnoreCase(userIdNumber) && !AccountTypes.removeDummyUserIdDomain(ctnNumber).equalsIgnoreCase(userId) && !ctnNumber.equalsIgnoreCase(userId)) {
												LoginUtils.removeUser(userId);
												owner.token.setUserId(ctnNumber);
											}
										}
									} catch (Exception exception) {
									}
									// Stored whenever the response is non-empty, even if the
									// parsing above failed.
									owner.token.setServiceInfo(response);
								}

								// The save runs in the background, so the delivery below does not
								// wait for it.
								new DeviceTokenTask(owner.token).execute();
								dismissDialog();
								trackLoginSubmit(userId, authsvcResponse);

								// authCallback receives the token only when an activity is also
								// known; otherwise the token goes to LoginUtils.deliverToken.
								if (authCallback != null && owner.baseActivity != null) {
									authCallback.onSuccess(owner.token, owner.baseActivity);
								} else {
									LoginUtils.deliverToken(owner.token);
								}
							}
						});
					} else {
						new DeviceTokenTask(owner.token).execute();
						dismissDialog();
						trackLoginSubmit(userId, authsvcResponse);
						if (authCallback != null && owner.baseActivity != null) {
							authCallback.onSuccess(owner.token, owner.baseActivity);
						} else {
							LoginUtils.deliverToken(owner.token);
						}
					}
				} else {
					dismissDialog();
					LoginUtils.showError(status.getErrorDescription(), HaloErrorUtil.getLocalizedErrorMessage(status.getErrorDescription()));
					LogUtil.LogMe("FetchSessionRefreshToken: loadAccessTokenByRefreshToken, jwtVerifier error - " + status.getErrorDescription());
					ErrorLogSender sender = new ErrorLogSender();
					sender.sendErrorLog("", "", "SESSION_REFRESH_FAILURE", userId, status.getErrorDescription(),
							HaloErrorUtil.getErrorText(status.getErrorDescription()), "SDK_FAILURE", "");
				}
			} catch (Exception exception) {
				dismissDialog();
				LoginUtils.showError("500", HaloErrorUtil.getLocalizedErrorMessage("500"));
				LogUtil.LogMe("FetchSessionRefreshToken: loadAccessTokenByRefreshToken, Exception e");
				ErrorLogSender sender = new ErrorLogSender();
				sender.sendErrorLog("", "", "SESSION_REFRESH_FAILURE", userId,
						"500", HaloErrorUtil.getErrorText("500"), "SDK_FAILURE", "");
			}
		}
	}
}
