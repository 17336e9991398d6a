/*
 * Runs the user ID and password sign-in screen. It builds the login view, collects the
 * credentials, sends an OAuth authorize request through the SDK's OAuth context, verifies the
 * returned ID token and hands a Token back to the caller. Callers configure it through startMe,
 * which stores its arguments in static fields before launching the activity, so onCreate and the
 * callbacks read that shared static state rather than intent extras. An optional background
 * device-auth call can run alongside; the submit is deferred until both the user's tap and that
 * call have returned, checked under a lock on the class from both sides. On success the
 * authorization code may be exchanged for a refresh token and saved, then biometric registration
 * is offered before sendResponse delivers the token and posts FinishBaseActivityEvent to close the
 * login screens.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import com.att.astb.lib.R;
import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.authentication.DeviceAuthListener;
import com.att.astb.lib.authentication.DeviceAuthenticator;
import com.att.astb.lib.comm.util.beans.AuthenticationType;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.beans.StepUpBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.comm.util.handler.RegistrationListener;
import com.att.astb.lib.comm.util.handler.ForgetCallback;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.jwt.IdTokenVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.ThirdPartyRedirectInfo;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.login.biometric.BiometricHelper;
import com.att.astb.lib.services.UserServiceInfoHelper;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.comm.util.handler.AttLoginListener;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;
import com.google.android.material.textfield.TextInputEditText;

import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity to show login screen
 */
public class LoginActivity extends BaseActivity {

    private final static String TAG = "LoginActivity - ";

    /**
     * Filled in submitLoginRequest and read again by setRefreshTokenForSavedPassword, so the
     * code-for-token exchange reuses the response types and scopes of the last authorize request
     * and must not run before a submit has happened.
     */
    private ResponseType[] responseType = null;
    private ScopeItem[] scopeItem = null;
    /**
     * Taken from the SDK setting in onCreate, with EN as the fallback, and read in the
     * cancelled-result branch of onActivityResult for page tracking.
     */
    private SDKLIB_LANGUAGE language = null;

    /**
     * userID, pwd and savePassword are captured from the form on each submit; userID is later
     * replaced by the ID read from the ID token payload on a successful login.
     */
    private String userID;
    private String pwd;
    private Boolean savePassword;
    /**
     * clientID is copied from VariableKeeper.currentClientID at submit time; code holds the
     * authorization code from the authorize response and is the input of the code-for-token
     * exchange.
     */
    private String clientID, code = null;
    /**
     * Built on authorize success, completed by the refresh-token exchange when one runs, and
     * passed to sendResponse from several paths, including the biometric-registration result.
     */
    private Token token;
    private String accessToken, refreshToken;
    /**
     * Set by startMe and read only on paths where isFromPushSMSFlow is true, to fill the
     * transaction and request IDs of the error logs.
     */
    private static PushDataBean pushDataBean;

    /**
     * When non-null, results go to this callback instead of LoginUtils.deliverToken, the back key
     * closes only this screen, and cancelLoginFlow reports a failure to it instead of exiting the
     * whole flow.
     */
    private static AuthCallback listenerForAlternateAuthenticationPaths;
    private static boolean isFromPriorScreen;
    private static boolean isFromPushSMSFlow;
    /**
     * Public static flags shared across the SDK. The three device-auth flags plus
     * hasUserSubmittedLoginRequest coordinate the deferred submit; startMe resets them and
     * submitLoginRequest clears them again once a request is sent.
     */
    public static boolean isNetworkReAuth, isNearHardLock, isDeviceAuthCallReturned, isDeviceAuthInvokedForAuthProgressToken,
            isReloginView, hasUserSubmittedLoginRequest,
            invokeDeviceAuthToObtainAuthProgressToken, maskUserIDforRelogin, isShowExpiredTokenMsg, showBioPromptForInvocationFromReAuth;

    /**
     * progressDialog is made once in onCreate; tokenRefreshProgressDialog is made each time the
     * biometric re-auth prompt succeeds.
     */
    private Dialog tokenRefreshProgressDialog, progressDialog;
    /**
     * Static, so it can outlive the instance that showed it; finish dismisses it when set.
     */
    private static Dialog errorInfoDialog;
    /**
     * When non-null, the authorize request carries its state token, trID and opType, and its user
     * ID replaces the typed one.
     */
    private static StepUpBean stepUpBean;
    private ScrollView rootView;
    private LoginViewProcessor loginView;
    public static TextInputEditText userID_EditText;
    public static TextInputEditText password_EditText;
    public static CheckBox savePassword_CheckBox;

    /**
     * Extra key read from the LoginInterstitialWebActivity result; WEB_VIEW_INTENT_CODE is that
     * activity's request code, while 100 is the request code of biometric registration.
     */
    public static final String WEB_VIEW_TOKEN_KEY = "WEB_TOKEN";
    public static final int WEB_VIEW_INTENT_CODE = 1;

    /**
     * Every argument is written to a static field because the intent carries no extras; onCreate
     * and the callbacks read these fields. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
     * start the screen. A second call overwrites the state that an already open instance reads.
     */
    public static void startMe(Context context,
                               AuthCallback listener,
                               boolean isPriorScreen,
                               boolean showBioPromptForInvocationFromReAuth,
                               boolean isReloginView,
                               boolean isNetworkReAuth,
                               boolean maskUserIDforRelogin,
                               boolean isShowExpiredMsg,
                               boolean invokeDeviceAuthToObtainAuthProgressToken,
                               StepUpBean stepUpBeanObj,
                               boolean isFromPushSMSFlow,
                               PushDataBean pushDataBean,
                               ShapeSecurity shapeSecurity) {
        listenerForAlternateAuthenticationPaths = listener;
        isFromPriorScreen = isPriorScreen;
        LoginActivity.isReloginView = isReloginView;
        LoginActivity.isNetworkReAuth = isNetworkReAuth;
        LoginActivity.maskUserIDforRelogin = maskUserIDforRelogin;
        LoginActivity.isShowExpiredTokenMsg = isShowExpiredMsg;
        LoginActivity.stepUpBean = stepUpBeanObj;
        LoginActivity.showBioPromptForInvocationFromReAuth = showBioPromptForInvocationFromReAuth;
        LoginActivity.invokeDeviceAuthToObtainAuthProgressToken = invokeDeviceAuthToObtainAuthProgressToken;
        // Clears the coordination flags so that values left from an earlier login attempt can
        // neither fire nor block the deferred submit of this one.
        isDeviceAuthCallReturned = isDeviceAuthInvokedForAuthProgressToken = hasUserSubmittedLoginRequest = false;
        LoginActivity.isFromPushSMSFlow = isFromPushSMSFlow;
        LoginActivity.pushDataBean = pushDataBean;
        // Stored on BaseActivity; every request made here reads its headers through
        // LoginUtils.getShapeHeaders(shapeSecurity).
        BaseActivity.shapeSecurity = shapeSecurity;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is built only on a fresh start with an initialized SDK context; on a restored
        // instance or without that context, the else branch posts FinishBaseActivityEvent instead
        // of building a screen.
        if ((savedInstanceState == null) && (LoginSdkInitializer.getContext() != null)) {
            language = LoginUtils.getSdkLanguage();
            if (language == null) {
                language = SDKLIB_LANGUAGE.EN;
            }
            // Fills the screen metrics in VariableKeeper before the login view is constructed.
            initSystemVariables();
            rootView = new ScrollView(this);
            initProgressDialog();

            // The relogin view also receives the network re-auth flag and may show the
            // expired-token message; any other start builds the plain view with both flags false.
            if (LoginActivity.isReloginView) {
                loginView = new LoginUI(LoginActivity.this, LoginActivity.isReloginView, isNetworkReAuth);
                if (isShowExpiredTokenMsg) {
                    loginView.setDisplayMessage();
                }
            } else {
                loginView = new LoginUI(LoginActivity.this, false, false);
            }
            loginView.hideLoginScreenBackKey(isFromPriorScreen);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            loginView.setRegistrationListener(getRegistrationListener());
            setForgotRegistrationListener(loginView);
            // Runs when the user submits. Offline, it restores the login button and shows error
            // 600 without touching the request state; online, it captures the credentials and
            // attempts the submit.
            loginView.setAttLoginListner(new AttLoginListener() {
                @Override
                public void attlogin(EditText userIdEdt, EditText setPaswordEdt, boolean isRefreshTokenNeeded)
                {
                    if (!LoginUtils.isNetworkAvailable())
                    {
                        resetLoadingView(loginView);
                        showErrorDialog("600");
                        LogUtil.LogMe(TAG + "error_description: " + HaloErrorUtil.getErrorText("600") + " error_message: " + HaloErrorUtil.getLocalizedErrorMessage("600") + " error_code: 600");
                    } else {

                        // On the relogin view the user ID stored in VariableKeeper takes
                        // precedence over the text field whenever it is non-empty.
                        if (isReloginView && !TextUtils.isEmpty(VariableKeeper.userID)) {
                            userID = VariableKeeper.userID.trim();
                        } else {
                            userID = userIdEdt.getText().toString().trim();
                        }
                        // This choice later decides whether a returned authorization code is
                        // exchanged for a refresh token in the success handler.
                        savePassword = isRefreshTokenNeeded;
                        pwd = setPaswordEdt.getText().toString();
                        // Shares the class lock with the device-auth callbacks so that exactly one
                        // side sees both flags set. Example: device auth is still running, the tap
                        // sets hasUserSubmittedLoginRequest and the check does not pass; when the
                        // callback later sets isDeviceAuthCallReturned and finds the submit flag,
                        // it sends the request itself.
                        synchronized (LoginActivity.class) {
                            hasUserSubmittedLoginRequest = true;
                            checkForCompletionOfDeviceAuthCallBeforeSubmittingLoginRequest();
                        }
                    }
                }
            });
            View loginV = loginView.getLoginView();
            rootView.addView(loginV);
            // Stretches the login view to at least the scroll view's height, so short content
            // still fills the screen.
            rootView.setFillViewport(true);
            addContentView(rootView, layoutParams);
            // The biometric prompt for re-auth is checked first; the offline dialog appears only
            // when that prompt is not requested.
            if(showBioPromptForInvocationFromReAuth){
                showBiometricForReAuth();
            } else if(!LoginUtils.isNetworkAvailable()){
                showErrorDialog("600");
                LogUtil.LogMe(TAG + "error_description: " + HaloErrorUtil.getErrorText("600") + " error_message: " + HaloErrorUtil.getLocalizedErrorMessage("600") + " error_code: 600");
            }
            // Started after the view is attached and independent of the branch above, so device
            // auth can run while the biometric prompt is showing.
            if(invokeDeviceAuthToObtainAuthProgressToken){
                invokeDeviceAuthForAuthProgressToken(BaseActivity.shapeSecurity);
            }
            if(isFromPushSMSFlow){
                // In the push-SMS flow, reports that the login screen was shown, using the push
                // transaction and request IDs.
                new ErrorLogSender().sendErrorLog(pushDataBean.getTrId(),"","CUST_LOGIN_SCREEN_SHOWN", "", "", "", "SDK_SUCCESS", pushDataBean.getAuthReqId());
            }
        } else {
            // Closes the login screens instead of showing one that has no valid static
            // configuration or SDK context.
            EventBus.getDefault().post(new FinishBaseActivityEvent());
        }
    }

    private void showBiometricForReAuth(){
        BiometricHelper.showBiometricPrompt(LoginActivity.this, new BiometricHelper.BiometricAuthListener() {

            @Override
            public void onAuthenticationSuccessful(BiometricPrompt.AuthenticationResult result) {
                // Full-screen, non-cancelable loading dialog that covers the screen while the
                // saved user is signed in.
                tokenRefreshProgressDialog = new Dialog(LoginActivity.this, android.R.style.Theme_DeviceDefault_NoActionBar);
                tokenRefreshProgressDialog.setContentView(R.layout.halo_loading_view);
                tokenRefreshProgressDialog.setCancelable(false);
                // show can throw when the window is no longer usable; the error is swallowed so
                // the saved-user login still runs.
                try {
                    tokenRefreshProgressDialog.show();
                } catch (Exception e) {
                    // Ignored
                }
                // The authentication type passed on is User_Passcode when the prompt was passed
                // with the device PIN, pattern or password, else User_Biometric, including when
                // result is null.
                String getAuthTypeForOverriderValue = "User_Biometric";
                if (result != null && result.getAuthenticationType() == BiometricPrompt.AUTHENTICATION_RESULT_TYPE_DEVICE_CREDENTIAL) {
                    getAuthTypeForOverriderValue = "User_Passcode";
                }
                LoginUtils.loginWithSavedUser(LoginActivity.this, tokenRefreshProgressDialog, null, getAuthTypeForOverriderValue);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-down is inspected; the event is then dispatched normally, so taps still reach
        // their views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Check the click position, hide the soft keyboard if it is not the editing area
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof android.widget.EditText) {
            // Builds the field's box in window coordinates and hides the keyboard when the touch
            // falls outside it. Example: a field at left 40, top 300, 600 wide and 100 high spans
            // x 40..640 and y 300..400; a tap at (100, 350) keeps the keyboard, a tap at (100,
            // 500) hides it. The strict comparisons treat a tap on the edge as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null focus or a focused view that is not an EditText never triggers hiding, which also
        // keeps dispatchTouchEvent from calling getWindowToken on null.
        return false;
    }

    /**
     * Hide soft keyboard of android
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Static so callers outside this activity can show it. While the dialog is open the login view
     * is dimmed to 0.4 alpha; Cancel restores full alpha, unchecks the given save-password box and
     * dismisses the dialog.
     */
    public static void showAccountLockedDialog(final View loginRootView, final BaseActivity mActivity
    , final CheckBox savePassword_CheckBox) {
        final String careCodeMessage = HaloErrorUtil.getLocalizedErrorMessage("203.3");
        final Dialog dialog = new Dialog(mActivity, R.style.DialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        dialog.setContentView(R.layout.halo_fraud_lock);
        // getWindow can return null, so the width and gravity are set only when a window exists.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(8388695);
        }

        loginRootView.setAlpha(0.4f);

        TextView careCodeTV = (TextView) dialog.findViewById(R.id.care_code_details);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);

        Button fraudLockBtnYes = (Button) dialog.findViewById(R.id.fraud_lock_btn);

        careCodeTV.setText(careCodeMessage);

        fraudLockBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // a SecurityException from starting it is logged and the click handler still
                // records the metric.
                Uri number = Uri.parse("tel:5550100100");
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                try {
                    mActivity.startActivity(callIntent);
                } catch (SecurityException e) {
                    LogUtil.LogMe("invalid phone call");
                }
                // Metrics are sent only when the ID returned by SSAFMetricsProvider is non-empty;
                // the same guard wraps every tracking call in this class.
                if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                    SSAFMetricsProvider.getInstance().linkTracking("tel:5550100100", "tel:5550100100", "Body");
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel unchecks the save-password box passed in, so the following attempt does
                // not request a saved-password refresh token unless the user checks it again.
                savePassword_CheckBox.setChecked(false);
                loginRootView.setAlpha(1.0f);
                dialog.dismiss();
                if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Cancel", "Body");
                    SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg", "", LoginUtils.getSdkLanguage().toString());
                }
            }
        });

        dialog.show();

        if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
            SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/accountlocked/modal", "Common Login Account Locked Modal Pg", "", LoginUtils.getSdkLanguage().toString());
        }

    }

    /**
     * Same layout pattern as the account-locked dialog, with the 201.X message; OK restores full
     * alpha on the login view, dismisses the dialog and records the return to the login page.
     */
    public static void showNearHardLockDialog (final View loginRootView, final BaseActivity mActivity){
        final String nearHardLockMessage = HaloErrorUtil.getLocalizedErrorMessage("201.X");

        final Dialog dialog = new Dialog(mActivity, R.style.DialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        dialog.setContentView(R.layout.halo_activity_near_hard_lock);

        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(8388695);
        }

        loginRootView.setAlpha(0.4f);

        TextView nearHardLockTv = (TextView) dialog.findViewById(R.id.near_hard_lock_text);
        TextView okButton = (TextView) dialog.findViewById(R.id.ok_btn);

        nearHardLockTv.setText(nearHardLockMessage);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginRootView.setAlpha(1.0f);
                dialog.dismiss();
                if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Ok", "Body");
                    SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg", "", LoginUtils.getSdkLanguage().toString());
                }            }
        });

        dialog.show();

        if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
            SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/nearlocked/modal", "Common Login Near Locked Modal Pg", "", LoginUtils.getSdkLanguage().toString());
        }
    }

    /**
     * Dismisses the dialogs before super.finish so none stays attached to a closing window;
     * errorInfoDialog is static and may belong to an earlier instance.
     */
    @Override
    public void finish() {
        if (progressDialog != null) {
            LoginUtils.dismissDialog(this, progressDialog);
        }
        if (tokenRefreshProgressDialog != null)
            LoginUtils.dismissDialog(this, tokenRefreshProgressDialog);
        if (errorInfoDialog != null)
            LoginUtils.dismissDialog(this, errorInfoDialog);
        super.finish();
    }

    private void initProgressDialog() {
        // Created once in onCreate; it cannot be cancelled with the back key, so it stays up until
        // hideProgressDialog or onDestroy dismisses it.
        progressDialog = new Dialog(LoginActivity.this, android.R.style.Theme_DeviceDefault_NoActionBar);
        progressDialog.setContentView(R.layout.halo_loading_view);
        progressDialog.setCancelable(false);
    }

    private void showProgressDialog() {
        // Checks that the dialog exists, is hidden and that the activity is not finishing, then
        // posts the show to the UI thread so network callbacks can call this from any thread.
        if ((progressDialog != null) && (!progressDialog.isShowing()) && (!LoginActivity.this.isFinishing())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                }
            });
        }
    }

    private void hideProgressDialog() {
        LoginUtils.dismissDialog(this, progressDialog);
    }

    private void invokeDeviceAuthForAuthProgressToken(ShapeSecurity shapeSecurity){

        // Without a SIM, the flags are left as startMe set them, so
        // isDeviceAuthInvokedForAuthProgressToken stays false and a tap submits at once.
        if(LoginUtils.isSimPresent()){
            // The flags are set before the thread starts, so a tap right after this sees the call
            // as pending and defers its submit.
            isDeviceAuthInvokedForAuthProgressToken = true;
            isDeviceAuthCallReturned = false;

            // performDeviceAuth runs on its own thread, keeping the UI thread free while it
            // completes.
            new Thread(new Runnable(){
                public void run(){
                    DeviceAuthenticator deviceAuthenticator = new DeviceAuthenticator(new DeviceAuthListener() {
                        @Override
                        public void onFailed(AuthsvcError deviceAuthAsvcError, JSONObject deviceAuthJsonResponse, String deviceAuthtLoginErrorMessage, DeviceAuthenticator.DeviceAuthType deviceAuthType) {
                            // A failed device auth also counts as returned: the login is not
                            // blocked, it proceeds with whatever VariableKeeper.authProgressToken
                            // holds. If the user has already tapped, submitLoginRequest runs on
                            // this background thread.
                            synchronized (LoginActivity.class) {
                                isDeviceAuthCallReturned = true;
                                if(hasUserSubmittedLoginRequest){
                                    checkForCompletionOfDeviceAuthCallBeforeSubmittingLoginRequest();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(AuthsvcResponse deviceAuthAsvcResponse, JSONObject deviceAuthJsonResponse, DeviceAuthenticator.DeviceAuthType deviceAuthType) {
                            // Same handling as onFailed: marks the call returned and sends the
                            // waiting submit, if any, under the class lock.
                            synchronized (LoginActivity.class) {
                                isDeviceAuthCallReturned = true;
                                if(hasUserSubmittedLoginRequest){
                                    checkForCompletionOfDeviceAuthCallBeforeSubmittingLoginRequest();
                                }
                            }
                        }

                        }, LoginSdkInitializer.authenticationMethods,
                        VariableKeeper.currentClientID,
                        IntentConstants.redirectUri,
                        shapeSecurity);
                    deviceAuthenticator.performDeviceAuth();
                }
            }).start();
        } else{
            LogUtil.LogMe(TAG + "Carrier SIM not detected - device auth will not be invoked");
        }
    }

    /**
     * Records screen metrics with width as the shorter side and height as the longer one, whatever
     * the orientation. Example: a 2400 by 1080 landscape screen gives width 1080, height 2400 and
     * a resolution of 2,592,000.
     */
    protected void initSystemVariables() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w_screen = metrics.widthPixels;
        int h_screen = metrics.heightPixels;
        VariableKeeper.density = metrics.density;
        VariableKeeper.screenResolution = w_screen * h_screen;

        if (w_screen > h_screen) {
            VariableKeeper.screenWidthPixel = h_screen;
            VariableKeeper.screenHeightPixel = w_screen;
        } else {
            VariableKeeper.screenWidthPixel = w_screen;
            VariableKeeper.screenHeightPixel = h_screen;
        }

        // The pixel sizes are converted to dip with the SDK context's metrics via
        // LoginUtils.pxToDip.
        VariableKeeper.screenWidthDip = LoginUtils.pxToDip(LoginSdkInitializer.getContext(), VariableKeeper.screenWidthPixel);
        VariableKeeper.screenHeightDip = LoginUtils.pxToDip(LoginSdkInitializer.getContext(), VariableKeeper.screenHeightPixel);

        LogUtil.LogMe("screenResolution:" + VariableKeeper.screenResolution + ",density:" + VariableKeeper.density + ",screenWidthPixel:" + VariableKeeper.screenWidthPixel
                + ",screenHeightPixel:" + VariableKeeper.screenHeightPixel + ",screenWidthDip:" + VariableKeeper.screenWidthDip + ",screenHeightDip:" + VariableKeeper.screenHeightDip
                + ",xdpi:" + metrics.xdpi + ",ydpi:" + metrics.ydpi);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        String orientation;
        // Only logs the orientation, read from the current resources configuration rather than
        // newConfig, before passing the change on to super.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = "landscape";
            LogUtil.LogMe(orientation);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = "portrait";
            LogUtil.LogMe(orientation);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog and releases the login view, then drops the view references
        // held by this instance before super.onDestroy.
        LoginUtils.dismissDialog(this, progressDialog);
        if(loginView != null){
            loginView.releaseView();
        }
        loginView = null;
        rootView = null;
        language = null;
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; with a listener or a prior screen
        // nothing more happens, otherwise LoginUtils.exitLoginFlow ends the whole login flow.
        super.onBackPressed();
        if (listenerForAlternateAuthenticationPaths != null || isFromPriorScreen) {
            //finish LoginActivity
            finish();
        } else {
            LoginUtils.exitLoginFlow();
        }
    }

    /**
     * Swaps the loading indicator back to the login button. It touches views, so background
     * callers wrap it in runOnUiThread.
     */
    private static void resetLoadingView(LoginViewProcessor loginViewProcessor) {
        if(loginViewProcessor != null && loginViewProcessor.getLoadingView() != null) {
            loginViewProcessor.getLoadingView().setVisibility(View.GONE);
            loginViewProcessor.getLoginButton().setVisibility(View.VISIBLE);
        }
    }

    private void checkForCompletionOfDeviceAuthCallBeforeSubmittingLoginRequest(){
        // Submits immediately when no device-auth call is pending; otherwise only when that call
        // has returned and the user has tapped. Example: invoked=true, returned=false,
        // submitted=true gives no submit; the callback later sets returned=true and the check
        // passes.
        if(!isDeviceAuthInvokedForAuthProgressToken || (isDeviceAuthCallReturned && hasUserSubmittedLoginRequest)){
            submitLoginRequest();
        }
    }

    private void submitLoginRequest(){
        // Clears all three flags first so a late callback or a second check cannot send the same
        // request twice.
        hasUserSubmittedLoginRequest = isDeviceAuthInvokedForAuthProgressToken = isDeviceAuthCallReturned = false;
        // The credentials are copied to VariableKeeper, where the interstitial web activity intent
        // and the relogin path later read them.
        VariableKeeper.savePassword = savePassword;
        VariableKeeper.userID = userID;
        VariableKeeper.userPwd = pwd;
        // Asks for a code, an ID token and an access token with the openid, profile, email and
        // address scopes; these arrays are reused by the token exchange.
        responseType = new ResponseType[]{ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
        scopeItem = new ScopeItem[]{ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email, ScopeItem.ScopeItem_address};
        clientID = VariableKeeper.currentClientID;
        LogUtil.LogMe("LoginActivity - : XID_PassWordAuthentication : clientID - " + clientID);
        // Fresh nonce and state for each request; IdTokenVerifier checks both against the response
        // on success.
        final String nonce = LoginUtils.generateNonce();
        final String state = LoginUtils.generateNonce();
        String deviceID = "";
        // If the device identifier cannot be read, an empty string is sent in its place.
        try {
            deviceID = DeviceMetadataUtil.getDeviceIdentifier();
        } catch (Exception e) {
        }

        final AaidPwdAuthsvcRequestBean requestBean = new AaidPwdAuthsvcRequestBean(userID,
                VariableKeeper.userPwd, responseType, clientID,
                IntentConstants.redirectUri, scopeItem,
                state, nonce, "fragment", "", "",
                DeviceMetadataUtil.getManufacturer(),
                DeviceMetadataUtil.getModel(),
                DeviceMetadataUtil.getDeviceType(),
                deviceID,
                DeviceMetadataUtil.getOsName(),
                DeviceMetadataUtil.getOsVersion(),
                DeviceMetadataUtil.getDeviceIdOrEmpty(),
                IntentConstants.mkUUId,
                DeviceMetadataUtil.getLibraryVersion(),
                DeviceMetadataUtil.getSdkVersion(),
                LoginUtils.getLocaleCode(),
                "", "", null, null);

        // The step-up parameters and user ID take precedence; a stored trId is applied only when
        // there is no step-up.
        if (stepUpBean != null) {
            Map<String, String> extraHttpPostDataParameters = new HashMap<>();
            extraHttpPostDataParameters.put("stateToken", stepUpBean.getStateToken());
            extraHttpPostDataParameters.put("trID", stepUpBean.getTrID());
            extraHttpPostDataParameters.put("opType", stepUpBean.getOpType());
            requestBean.buildExtraHttpPostDataParameters(extraHttpPostDataParameters);
            requestBean.setUserID(stepUpBean.getStateUserId());
        } else {
            if(!TextUtils.isEmpty(VariableKeeper.trId)){
                LoginUtils.applyTrId(requestBean);
            }
        }

        // The auth progress token is sent once and then cleared; a failure response may store a
        // new one for the next attempt.
        if (!TextUtils.isEmpty(VariableKeeper.authProgressToken)) {
            Map<String, String> extraHttpPostDataParameters = new HashMap<>();
            extraHttpPostDataParameters.put("auth_progress_token", VariableKeeper.authProgressToken);
            requestBean.buildExtraHttpPostDataParameters(extraHttpPostDataParameters);
            VariableKeeper.authProgressToken = "";
        }

        // The authorize URL comes from EndpointsManager rather than a fixed value, so the endpoint
        // follows the SDK's current configuration.
        requestBean.setRequestUrl(EndpointsManager.getRequestUrlForAuthorize(LoginSdkInitializer.getContext()));

        LoginSdkInitializer.getOAuthContext().XID_PassWordAuthentication(LoginActivity.this,
                requestBean,
                new AuthsvcRequestListener() {
                    @Override
                    public void onFailed(final AuthsvcError mError) {
                        LogUtil.LogMe("LoginActivity - : XID_PassWordAuthentication : Failure - " + mError.getError_code() + " : " + mError.getError_description());
                        Token tsk = new Token();
                        tsk.setError_code(mError.getError_code());
                        tsk.setError_msg(mError.getError_description());
                        tsk.setState(mError.getState());
                        // The iam_on response header is kept in VariableKeeper for the error logs
                        // sent below.
                        if(mError.getHttpResponseHeader()!= null) {
                            VariableKeeper.iam_on = (String) mError.getHttpResponseHeader().getOrDefault("iam_on", "");
                        }
                        try {
                            EventBus.getDefault().post(new LoadingBarEvent());
                            String errorCodeJSON = mError.getError_description();
                            final String finalErrorCode;
                            // Defaults for the error log: code 500 and failure type
                            // ID_PASS_AUTH_FAILURE; the branches below override them.
                            String errorCodeResult = "500";
                            String errorDescription = "";
                            String iam_on = "";
                            String failureType = "ID_PASS_AUTH_FAILURE";
                            String trId = "";
                            String authReqId = "";
                            // A description containing ERROR--> is handled as a connectivity
                            // failure and logged with code 600; any other description is parsed as
                            // JSON.
                            if (!TextUtils.isEmpty(errorCodeJSON) && errorCodeJSON.contains("ERROR-->")) {
                                LoginUtils.logErrorCode("600", HaloErrorUtil.getLocalizedErrorMessage("600"));
                                if(isFromPushSMSFlow){
                                    trId = pushDataBean.getTrId();
                                    iam_on = VariableKeeper.iam_on;
                                    errorCodeResult = "600";
                                    errorDescription = HaloErrorUtil.getErrorText("600");
                                    failureType = "CUST_LOGIN_RESP_FAILURE";
                                    authReqId = pushDataBean.getAuthReqId();
                                } else{
                                    LogUtil.LogMe(TAG + "error_description: " + HaloErrorUtil.getErrorText("600") + " error_message: " + HaloErrorUtil.getLocalizedErrorMessage("600") + " error_code: 600");
                                    iam_on = VariableKeeper.iam_on;
                                    errorCodeResult = "600";
                                    errorDescription = HaloErrorUtil.getErrorText("600");
                                }
                            } else {
                                // A description that is not JSON throws here and falls into the
                                // catch below, which shows error 500.
                                JSONObject errorObj = new JSONObject(errorCodeJSON);
                                // The progress token and trid from the error are kept for the next
                                // attempt; a missing trid is replaced by a newly generated one.
                                VariableKeeper.authProgressToken = errorObj.optString("auth_progress_token", "");
                                VariableKeeper.trId = errorObj.optString("trid", LoginUtils.generateTrId());
                                // Compares the server's lock count with the remote-config
                                // threshold. Example: threshold 3 and pwdLockCount 3 set
                                // isNearHardLock, so a type 1 error shows the 201.X dialog instead
                                // of its own code.
                                int pwdLockCount = errorObj.optInt("pwdLockCount", 0);
                                if(pwdLockCount>= RemoteConfigLoader.getNearingHardLockCount(LoginSdkInitializer.getContext())){
                                    isNearHardLock = true;
                                } else{
                                    isNearHardLock =  false;
                                }
                                // error_description carries the error code; the error field, when
                                // present, is used as the logged description, otherwise
                                // HaloErrorUtil supplies the text.
                                if (errorObj.has("error_description")) {
                                    finalErrorCode = errorObj.get("error_description").toString();
                                    int errorType = HaloErrorUtil.getErrorType(finalErrorCode);
                                    errorDescription = (errorObj.has("error") ? errorObj.get("error").toString() : HaloErrorUtil.getErrorText(finalErrorCode));
                                    errorCodeResult = finalErrorCode;
                                    LoginUtils.recordLoginFailure(finalErrorCode, errorObj,
                                            userID, LoginUI.showPasswordCount, LoginUI.hidePasswordCount);
                                    // HaloErrorUtil maps the code to a handling type: 1 shows a
                                    // dialog and restores the login button on the UI thread, 2
                                    // shows a dialog, 3 covers the collision and redirect codes,
                                    // and anything else is shown and logged as 500.
                                    switch (errorType) {
                                        case 1:
                                            LogUtil.LogMe(TAG + ": Failure - ERRORCODE : " + finalErrorCode);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(isNearHardLock) {
                                                        showErrorDialog("201.X");
                                                    } else{
                                                        showErrorDialog(finalErrorCode);
                                                    }
                                                    resetLoadingView(loginView);
                                                }
                                            });
                                            break;
                                        case 2:
                                            showErrorDialog(finalErrorCode);
                                            LogUtil.LogMe(TAG + "error_description: " + HaloErrorUtil.getErrorText(finalErrorCode) + " error_message: " + HaloErrorUtil.getLocalizedErrorMessage(finalErrorCode) + " error_code: " + finalErrorCode);
                                            break;
                                        case 3:
                                            // Every type 3 code except 205.6 marks an ID
                                            // collision; 205.5 first saves each uid in saved_ids
                                            // as a token with no access token, then the
                                            // interstitial web activity opens with the credentials
                                            // and the code, and its result returns under
                                            // WEB_VIEW_INTENT_CODE.
                                            if (!errorObj.get("error_description").toString().equalsIgnoreCase("205.6")) {
                                                VariableKeeper.is_idcollision = true;
                                                boolean isInvalidationError = errorObj.get("error_description").toString().equalsIgnoreCase("205.5");
                                                if (isInvalidationError) {
                                                    JSONArray saved_ids = errorObj.optJSONArray("saved_ids");
                                                    // optJSONArray returns null when saved_ids is
                                                    // missing, so the save loop runs only for a present,
                                                    // non-empty array.
                                                    if (saved_ids != null && saved_ids.length() > 0) {
                                                        for (int i = 0; i < saved_ids.length(); i++) {
                                                            JSONObject acc_obj = (JSONObject) saved_ids.getJSONObject(i);
                                                            String sav_uid = acc_obj.optString("uid", "");
                                                            Token userTsk = new Token(null, sav_uid, null);
                                                            userTsk.setClientID(VariableKeeper.currentClientID);
                                                            LoginUtils.saveToken(userTsk, true);
                                                        }
                                                    }
                                                }

                                                Intent webview_intent = new Intent(LoginActivity.this, LoginInterstitialWebActivity.class);
                                                webview_intent.putExtra("userID", VariableKeeper.userID);
                                                webview_intent.putExtra("password", VariableKeeper.userPwd);
                                                webview_intent.putExtra("client_id", clientID);
                                                webview_intent.putExtra("errorCode", errorObj.get("error_description").toString());
                                                // The headers are copied into a HashMap, which is
                                                // Serializable, so they can travel as an intent
                                                // extra; null is passed when there are none.
                                                webview_intent.putExtra("shape_headers", (LoginUtils.getShapeHeaders(shapeSecurity) != null ? new HashMap<String, String>(LoginUtils.getShapeHeaders(shapeSecurity)) : null));
                                                startActivityForResult(webview_intent, WEB_VIEW_INTENT_CODE);
                                            } else {
                                                // 205.6 shows the third-party redirect dialog when
                                                // showPrepaidRedirect is set, otherwise the 205.6
                                                // error dialog; either way the loading dialog is
                                                // hidden first.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideProgressDialog();
                                                        if (VariableKeeper.showPrepaidRedirect) {
                                                            ThirdPartyRedirectInfo errorModel = new ThirdPartyRedirectInfo(LoginActivity.this, R.string.gophone_redirectInfo, errorObj.optString("error_uri"), rootView, savePassword);
                                                            showThirdPartyRedirectDialog(errorModel, LoginActivity.this);
                                                        } else {
                                                            showErrorDialog("205.6");
                                                        }
                                                    }
                                                });
                                            }
                                            break;
                                        default:
                                            errorDescription = HaloErrorUtil.getErrorText("500");
                                            showErrorDialog("500");
                                            errorCodeResult = "500";
                                            break;
                                    }

                                    // The log fields come from VariableKeeper in the normal flow
                                    // and from the push data in the push-SMS flow, which also
                                    // switches the failure type.
                                    if (!isFromPushSMSFlow) {
                                        trId = VariableKeeper.trId;
                                        iam_on = VariableKeeper.iam_on;
                                    } else {
                                        trId = pushDataBean.getTrId();
                                        iam_on = VariableKeeper.iam_on;
                                        authReqId = pushDataBean.getAuthReqId();
                                        failureType = "CUST_LOGIN_RESP_FAILURE";
                                    }

                                } else {
                                    // JSON without error_description is shown and logged as error
                                    // 500.
                                    showErrorDialog("500");
                                    if (!isFromPushSMSFlow) {
                                        trId = VariableKeeper.trId;
                                        iam_on = VariableKeeper.iam_on;
                                        errorCodeResult = "500";
                                        errorDescription = HaloErrorUtil.getErrorText("500");
                                    } else {
                                        trId = pushDataBean.getTrId();
                                        iam_on = VariableKeeper.iam_on;
                                        errorDescription = HaloErrorUtil.getErrorText("500");
                                        authReqId = pushDataBean.getAuthReqId();
                                        failureType = "CUST_LOGIN_RESP_FAILURE";
                                        errorCodeResult = "500";
                                    }
                                }
                            }
                            // One error log is sent per failure, then the loading dialog is hidden
                            // and the show/hide password counters reset for the next attempt.
                            new ErrorLogSender().sendErrorLog(trId, iam_on, failureType, userID, errorCodeResult, errorDescription, "SDK_FAILURE", authReqId);
                            hideProgressDialog();
                            resetShowHidePasswordCount();
                        } catch (Exception ex) {
                            // Any exception while handling the failure ends as error 500; the
                            // loading view is reset only if still visible, and the log uses the
                            // push fields when in the push-SMS flow.
                            showErrorDialog("500");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(loginView != null && loginView.getLoadingView() != null && loginView.getLoadingView().getVisibility() == View.VISIBLE) {
                                        resetLoadingView(loginView);
                                    }
                                }
                            });
                            if(isFromPushSMSFlow){
                                new ErrorLogSender().sendErrorLog(pushDataBean.getTrId(), VariableKeeper.iam_on, "CUST_LOGIN_RESP_FAILURE", userID, "500", HaloErrorUtil.getErrorText("500"), "SDK_FAILURE", pushDataBean.getAuthReqId());
                            } else{
                                new ErrorLogSender().sendErrorLog("", VariableKeeper.iam_on, "ID_PASS_AUTH_FAILURE", userID, "500", HaloErrorUtil.getErrorText("500"), "SDK_FAILURE", "");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(AuthsvcResponse mResoponse) {
                        try {
                            // The ID token is checked against the nonce and state sent with the
                            // request, the typed user ID, the returned state and the client ID;
                            // only a valid result yields a token.
                            final VerificationResult result = IdTokenVerifier.verifyIdToken(mResoponse.getId_token(), nonce, userID, state, mResoponse.getState(), clientID);
                            if (result.isValid()) {
                                LogUtil.LogMe(TAG + ": XID_PassWordAuthentication : success - " + mResoponse.toString());
                                accessToken = mResoponse.getAccess_token();
                                code = mResoponse.getCode();
                                token = new Token(accessToken, userID);
                                token.setId_token(mResoponse.getId_token());
                                token.setState(mResoponse.getState());
                                token.setToken_type(mResoponse.getToken_type());
                                token.setExpires_in(mResoponse.getExpires_in());
                                token.setKms(savePassword);
                                token.setAuthNType(AuthenticationType.USER);
                                token.setAuthNMethod(AuthenticationMethod.ID_PWD);
                                token.setClientID(clientID);
                                String group_names = "";

                                // Claims are read from the ID token payload and the user ID is
                                // replaced by the one it carries; decoding errors are ignored,
                                // leaving the token built from the typed ID.
                                try {
                                    JSONObject payloadJson = LoginUtils.decodeIdToken(mResoponse.getId_token());
                                    userID = LoginUtils.getUserId(payloadJson);
                                    token.setUserId(userID);
                                    token.setCTN(LoginUtils.getCtn(payloadJson));
                                    token.setAccessId(LoginUtils.getAccessId(payloadJson));
                                    token.setRealUser(LoginUtils.getRealUser(payloadJson));
                                    token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(userID));

                                    if (payloadJson.has("Groups")) {
                                        String temp_Grp_Names = payloadJson.getString("Groups");
                                        temp_Grp_Names = temp_Grp_Names.replace("[", "").replace("]", "");
                                        group_names = temp_Grp_Names.replace(", ", "  \u2022  ");
                                    }
                                } catch (Exception ex) {

                                }
                                ;

                                LogUtil.LogMe("LoginActivity - : XID_PassWordAuthentication : access_token received - " + !TextUtils.isEmpty(accessToken));
                                LogUtil.LogMe("LoginActivity - : XID_PassWordAuthentication : code received - " + !TextUtils.isEmpty(code));

                                // Success metrics are reported before branching, and the password
                                // counters are reset there.
                                reportSSAFSuccessEvent();

                                // The code is exchanged for a refresh token only when a non-empty
                                // code came back and save-password was chosen; otherwise the flow
                                // goes straight to the biometric offer or the response.
                                if (code != null && !"".equals(code) && savePassword) {
                                    setRefreshTokenForSavedPassword();
                                } else {
                                    offerBiometricRegistrationOrSendResponse();
                                }
                            } else {
                                // A token that fails verification shows the verifier's error
                                // description and restores the login button.
                                showErrorDialog(result.getErrorDescription());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetLoadingView(loginView);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any exception while handling success shows error 500 and sends one
                            // error log whose fields depend on the push-SMS flow.
                            showErrorDialog("500");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(loginView != null && loginView.getLoadingView() != null && loginView.getLoadingView().getVisibility() == View.VISIBLE) {
                                        resetLoadingView(loginView);
                                    }
                                }
                            });
                            LogUtil.LogMe("LoginActivity - : XID_PassWordAuthentication : success response - parsing error - " + e.toString());
                            if(isFromPushSMSFlow){
                                new ErrorLogSender().sendErrorLog(pushDataBean.getTrId(), "", "CUST_LOGIN_RESP_FAILURE", userID, "500", HaloErrorUtil.getErrorText("500"), "SDK_FAILURE", pushDataBean.getAuthReqId());
                            } else{
                                new ErrorLogSender().sendErrorLog("", "", "ID_PASS_AUTH_FAILURE", userID, "500", HaloErrorUtil.getErrorText("500"), "SDK_FAILURE", "");
                            }
                        }
                        // Runs after either branch, so the loading dialog is hidden whether the
                        // success path completed or threw.
                        hideProgressDialog();
                    }
                },
                LoginUtils.getShapeHeaders(shapeSecurity));
    }

    private RegistrationListener getRegistrationListener() {
        return new RegistrationListener() {
            @Override
            public void onRegister() {
                //Check Internet availablity
                final boolean isNetworkAvailable = LoginUtils.isNetworkAvailable();
                // Offline, the registration page is not opened; error 600 is shown and logged
                // instead.
                if (!isNetworkAvailable) {
                    showErrorDialog("600");
                    LogUtil.LogMe(TAG + "error_description: " + HaloErrorUtil.getErrorText("600") + " error_message: " + HaloErrorUtil.getLocalizedErrorMessage("600") + " error_code: 600");
                    return;
                }
                // The registration URL is the chosen domain followed by the query built in
                // getRegistrationUrl, and the shape headers go along for the web activity.
                String domainUrl = getRegistrationDomain();
                String registrationUrl = getRegistrationUrl(domainUrl);
                if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                    SSAFMetricsProvider.getInstance().linkTracking(domainUrl, "Create one now", "Body");
                }
                Intent intent = new Intent(LoginActivity.this, AccountRegistrationWebActivity.class);
                intent.putExtra("shape_headers", (LoginUtils.getShapeHeaders(shapeSecurity) != null ? new HashMap<String, String>(LoginUtils.getShapeHeaders(shapeSecurity)) : null));
                intent.putExtra("registration_url", registrationUrl);
                LoginActivity.this.startActivity(intent);
            }
        };
    }

    private String getRegistrationDomain() {
        String domainUrl = "";
        // A configured domain is used when it contains http in any case; otherwise an empty, prod
        // or PREPROD environment gets the built-in page, with a Spanish variant, and any other
        // environment gets an empty string.
        if (!TextUtils.isEmpty(VariableKeeper.registrationDomain) && VariableKeeper.registrationDomain.toLowerCase().contains("http")) {
            domainUrl = VariableKeeper.registrationDomain;
        } else {
            boolean isSpanish = LoginUtils.isSpanish();
            if (TextUtils.isEmpty(VariableKeeper.environment) || VariableKeeper.environment.equalsIgnoreCase("prod") || VariableKeeper.environment.equalsIgnoreCase("PREPROD")) {
                domainUrl = isSpanish ? "https://www.provider.example/es-us/acctmgmt/registration" : "https://www.provider.example/acctmgmt/registration";
            } else {
                domainUrl = "";
            }
        }
        return domainUrl;
    }

    private String getForgotUserDomain() {
        String domainUrl = "";
        // Unlike registration, an empty environment gives an empty domain here: only prod or
        // PREPROD get the built-in page. Example: environment empty returns empty here but the
        // built-in page in getRegistrationDomain; CT returns empty in both.
        if (!TextUtils.isEmpty(VariableKeeper.forgotUserDomain) && VariableKeeper.forgotUserDomain.toLowerCase().contains("http")) {
            domainUrl = VariableKeeper.forgotUserDomain;
        } else {
            if ((!TextUtils.isEmpty(VariableKeeper.environment)) && (VariableKeeper.environment.equalsIgnoreCase("prod") || (VariableKeeper.environment.equalsIgnoreCase("PREPROD")))) {
                domainUrl = "https://identity.provider.example/identity-ui/fid/lander";
            } else if ((!TextUtils.isEmpty(VariableKeeper.environment)) && (!VariableKeeper.environment.equalsIgnoreCase("CT"))) {
                domainUrl = "";
            }
        }
        return domainUrl;
    }

    private String getForgotPasswordDomain() {
        String domainUrl = "";
        // Same selection rule as the forgot user ID domain: a configured http value first, then
        // the built-in page for prod or PREPROD, else an empty string.
        if (!TextUtils.isEmpty(VariableKeeper.forgotPWDDomain) && VariableKeeper.forgotPWDDomain.toLowerCase().contains("http")) {
            domainUrl = VariableKeeper.forgotPWDDomain;
        } else {
            if ((!TextUtils.isEmpty(VariableKeeper.environment)) && (VariableKeeper.environment.equalsIgnoreCase("prod") || (VariableKeeper.environment.equalsIgnoreCase("PREPROD")))) {
                domainUrl = "https://identity.provider.example/identity-ui/fpwd/lander";
            } else if ((!TextUtils.isEmpty(VariableKeeper.environment)) && (!VariableKeeper.environment.equalsIgnoreCase("CT"))) {
                domainUrl = "";
            }
        }
        return domainUrl;
    }

    private String getForgotPasswordReAuthDomain() {
        String domainUrl = "";
        // Same rule for the re-auth variant, read from forgotPWDReAuthDomain.
        if (!TextUtils.isEmpty(VariableKeeper.forgotPWDReAuthDomain) && VariableKeeper.forgotPWDReAuthDomain.toLowerCase().contains("http")) {
            domainUrl = VariableKeeper.forgotPWDReAuthDomain;
        } else if ((!TextUtils.isEmpty(VariableKeeper.environment)) && (VariableKeeper.environment.equalsIgnoreCase("prod") || (VariableKeeper.environment.equalsIgnoreCase("PREPROD")))) {
            domainUrl = "https://identity.provider.example/identity-ui/fpwd/lander";
        } else if ((!TextUtils.isEmpty(VariableKeeper.environment)) && (!VariableKeeper.environment.equalsIgnoreCase("CT"))) {
            domainUrl = "";
        }
        return domainUrl;
    }


    private void setForgotRegistrationListener(LoginViewProcessor loginView) {
        if (loginView != null) {
            loginView.setForgetListener(new ForgetCallback() {
                @Override
                public void onForget(final int forgetType, Object data) {
                    String domainUrl = "";
                    ForgotFlowUrlParams forgotFlowUrlParams = null;
                    // Types 0 and 1 open the forgot user ID and forgot password pages with no user
                    // ID; type 2 passes data as the user ID to prefill. Each checks the network
                    // before opening and shows error 600 when offline.
                    switch (forgetType) {
                        case 0:// forgot user ID
                            domainUrl = getForgotUserDomain();
                            forgotFlowUrlParams = new ForgotFlowUrlParams(domainUrl, "");
                            if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                                SSAFMetricsProvider.getInstance().linkTracking(domainUrl, "Forgot user ID", "Body");
                            }
                            if (LoginUtils.isNetworkAvailable()) {
                                ForgotFlowsWebActivity.startMe(LoginActivity.this, forgotFlowUrlParams, LoginUtils.getShapeHeaders(shapeSecurity));
                            } else {
                                showErrorDialog("600");
                                LogUtil.LogMe(TAG + "error_description: " + HaloErrorUtil.getErrorText("600") + " error_message: " + HaloErrorUtil.getLocalizedErrorMessage("600") + " error_code: 600");
                            }
                            break;
                        case 1:// forgot password
                            domainUrl = getForgotPasswordDomain();
                            forgotFlowUrlParams = new ForgotFlowUrlParams(domainUrl, "");
                            if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                                SSAFMetricsProvider.getInstance().linkTracking(domainUrl, "Forgot Password", "Body");
                            }
                            if (LoginUtils.isNetworkAvailable()) {
                                ForgotFlowsWebActivity.startMe(LoginActivity.this, forgotFlowUrlParams, LoginUtils.getShapeHeaders(shapeSecurity));
                            } else {
                                showErrorDialog("600");
                                LogUtil.LogMe(TAG + "error_description: " + HaloErrorUtil.getErrorText("600") + " error_message: " + HaloErrorUtil.getLocalizedErrorMessage("600") + " error_code: 600");
                            }
                            break;
                        case 2:// forgot password on re-auth, with the user ID to prepopulate
                            domainUrl = getForgotPasswordReAuthDomain();
                            forgotFlowUrlParams = new ForgotFlowUrlParams(domainUrl, (data.toString()));
                            if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                                SSAFMetricsProvider.getInstance().linkTracking(domainUrl, "Forgot Password", "Body");
                            }
                            if (LoginUtils.isNetworkAvailable()) {
                                ForgotFlowsWebActivity.startMe(LoginActivity.this, forgotFlowUrlParams, LoginUtils.getShapeHeaders(shapeSecurity));
                            } else {
                                showErrorDialog("600");
                                LogUtil.LogMe(TAG + "error_description: " + HaloErrorUtil.getErrorText("600") + " error_message: " + HaloErrorUtil.getLocalizedErrorMessage("600") + " error_code: 600");
                            }
                            break;
                    }
                }
            });
        }
    }

    public static String getRegistrationUrl(String url) {
        String registration_url = "";
        try {
            String authorizeUrl;
            // A non-empty environment other than prod or PREPROD uses an empty authorize base; an
            // empty environment counts as production here.
            if (!TextUtils.isEmpty(VariableKeeper.environment) && !VariableKeeper.environment.equalsIgnoreCase("prod") && !VariableKeeper.environment.equalsIgnoreCase("PREPROD")) {
                authorizeUrl = "";
            } else {
                authorizeUrl = "https://oidc.idp.clogin.provider.example/mga/sps/oauth/oauth20/authorize?";
            }

            // The authorize query with a new state and nonce is URL-encoded as a whole with
            // VariableKeeper.charset and sent as one return_url value, so the registration page
            // can send the user back into sign-in.
            String returnURL = URLEncoder.encode(authorizeUrl + "response_type=code" +
                    "&" + "client_id" + "=" + VariableKeeper.currentClientID +
                    "&" + "redirect_uri" + "=" + IntentConstants.redirectUri +
                    "&" + "scope" + "=" + "openid%20profile%20emailAddress" +
                    "&" + "state" + "=" + LoginUtils.generateNonce() +
                    "&" + "response_mode" + "=" + "fragment" +
                    "&" + "nonce" + "=" + LoginUtils.generateNonce(), VariableKeeper.charset);
            String cancelURL = URLEncoder.encode("https://registration.cancel.provider.example/", VariableKeeper.charset);
            String parameters = "?" + "origination_point=" + LoginUtils.getOriginationPoint() +
                    "&" + "return_url=" + returnURL +
                    "&" + SSAFMetricsProvider.getInstance().encoded_appendAdobe_mc() +
                    "&" + SSAFMetricsProvider.getInstance().addVisitorCookie() +
                    "&" + "cancel_url=" + cancelURL +
                    "&" + "halosdk=true" + "&" +
                    "&" + "device_type=android" + "&";
            registration_url = url + parameters;
            LogUtil.LogMe("Registration url: " + registration_url);
        } catch (Exception ex) {
            LogUtil.LogMe("Error forming registration url: " + ex.getMessage());
        }
        return registration_url;
    }

    /**
     * Holds a forgot-flow page and the user ID to prefill; getParameters fills returnUrl,
     * returnURLDecoded and cancelUrl, so getReturnUrl returns an empty string until getParameters
     * has run.
     */
    public static class ForgotFlowUrlParams {
        String domainUrl = "";
        String userIDtoprepopulate = "";
        String returnUrl = "";
        String returnURLDecoded = "";
        String cancelUrl = "";

        public ForgotFlowUrlParams(String url, String userID) {
            this.domainUrl = url;
            this.userIDtoprepopulate = userID;
        }

        public int getRequestMethod() {
            return 0;
        }

        public String getUrl() {
            return this.domainUrl;
        }

        public String getCancelUrl() {
            return cancelUrl = LoginUtils.encodeUrl(cancelUrl, VariableKeeper.charset);
        }

        public String getReturnUrl() {
            return returnURLDecoded;
        }

        public String getParameters() {
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            String appName = VariableKeeper.currentClientID;
            String locale;
            try {
                String returnURL;
                // A configured return URL containing http is used as is; otherwise an authorize
                // query is built on the production base for prod or PREPROD and on an empty base
                // for any other environment.
                if (!TextUtils.isEmpty(VariableKeeper.returnURL) && VariableKeeper.returnURL.toLowerCase().contains("http")) {
                    returnURL = VariableKeeper.returnURL;
                } else {
                    if (TextUtils.isEmpty(VariableKeeper.environment) || !VariableKeeper.environment.equalsIgnoreCase("CT")) {
                        if (!TextUtils.isEmpty(VariableKeeper.environment) && (VariableKeeper.environment.equalsIgnoreCase("PREPROD") || VariableKeeper.environment.equalsIgnoreCase("prod"))) {
                            this.returnUrl = "https://oidc.idp.clogin.provider.example/mga/sps/oauth/oauth20/authorize?";
                        } else {
                            this.returnUrl = "";
                        }
                    } else {
                        this.returnUrl = "";
                    }
                    returnURL = this.returnUrl + "response_mode=" + "fragment" + "&" + "nonce" + "=" + LoginUtils.generateNonce() + "&" +
                            "response_type" + "=" + "code" + "&" +
                            "state" + "=" + LoginUtils.generateNonce() + "&" +
                            "scope" + "=" + "openid" + "&" +
                            "client_id" + "=" + VariableKeeper.currentClientID + "&" +
                            "redirect_uri" + "=" + IntentConstants.redirectUri;
                }
                // returnURLDecoded keeps the raw URL for getReturnUrl, while returnUrl holds the
                // encoded form placed in the query.
                this.returnUrl = returnURL;
                this.returnURLDecoded = returnURL;
                this.returnUrl = LoginUtils.urlEncode(returnURL, VariableKeeper.charset);
                // A configured cancel URL containing http is used; otherwise the built-in one.
                // Both are encoded with VariableKeeper.charset.
                if (!TextUtils.isEmpty(VariableKeeper.cancelURL) && VariableKeeper.cancelURL.toLowerCase().contains("http")) {
                    this.cancelUrl = LoginUtils.urlEncode(VariableKeeper.cancelURL, VariableKeeper.charset);
                } else {
                    this.cancelUrl = LoginUtils.urlEncode("https://registration.cancel.provider.example/", VariableKeeper.charset);
                }
                if (LoginUtils.isSpanish()) {
                    locale = "es-us";
                } else {
                    locale = "en-us";
                }
            } catch (Exception e) {
                LogUtil.LogMe(TAG + e.getMessage());
                locale = "";
            }
            String path;
            // The forgot user ID page or an empty domain gets the FID query without a progress
            // token; any other domain gets the FPWD query, which includes the auth progress token.
            if (!domainUrl.equals("https://identity.provider.example/identity-ui/fid/lander") && !domainUrl.equals("") && !domainUrl.equals("")) {
                // The debug log masks a present progress token as *** instead of printing it.
                Log.d("getParameters", "" + "origination_point" + "=" + LoginUtils.getOriginationPoint() + "&" + "Return_URL" + "=" + this.returnUrl + "&" +
                        "Cancel_URL" + "=" + this.cancelUrl + "&" +
                        "appName" + "=" + appName + "&" +
                        "lang" + "=" + locale + "&" + "tr_id" + "=" + LoginUtils.generateTrId() + "&" + "Flow_Indicator" + "=" + "FPWD" + "&" +

                        SSAFMetricsProvider.getInstance().getAdobe_MCID() + "&" +
                        SSAFMetricsProvider.getInstance().addVisitorCookie() + "&" +
                        "HaloSDK" + "=" + "Y" + "device_type=android" + "&" + "userid" + "=" + getUserID() + "&" + "progtoken"+ "=" + (TextUtils.isEmpty(VariableKeeper.authProgressToken) ? "" : "***"));
                // The query has no leading question mark; the caller adds its own separator when
                // joining it to the URL.
                path = "" + "origination_point" + "=" + LoginUtils.getOriginationPoint() + "&" + "Return_URL" + "=" + this.returnUrl + "&" +
                        "Cancel_URL" + "=" + this.cancelUrl + "&" +
                        "appName" + "=" + appName + "&" +
                        "lang" + "=" + locale + "&" + "tr_id" + "=" + LoginUtils.generateTrId() + "&" + "Flow_Indicator" + "=" + "FPWD" + "&" +

                        SSAFMetricsProvider.getInstance().getAdobe_MCID() + "&" +
                        SSAFMetricsProvider.getInstance().addVisitorCookie() + "&" +
                        "HaloSDK" + "=" + "Y" + "&" + "device_type=android" + "&" + "userid" + "=" + getUserID() + "&" + "progtoken"+ "=" + VariableKeeper.authProgressToken;
            } else {
                Log.d("getParameters", "" + "origination_point" + "=" + LoginUtils.getOriginationPoint() + "&" + "Return_URL" + "=" + this.returnUrl + "&" +
                                "Cancel_URL" + "=" + this.cancelUrl + "&" +
                                "appName" + "=" + appName + "&" + "lang" + "=" + locale + "&" + "tr_id" + "=" + LoginUtils.generateTrId() + "&"
                                + "Flow_Indicator" + "=" + "FID" + "&" +

                                SSAFMetricsProvider.getInstance().getAdobe_MCID() + "&" +
                                SSAFMetricsProvider.getInstance().addVisitorCookie() + "&" + "HaloSDK" + "=" + "Y" + "device_type=android" + "&" + "userid" + "=" + getUserID()

                );
                path = "" + "origination_point" + "=" + LoginUtils.getOriginationPoint() + "&" + "Return_URL" + "=" + this.returnUrl + "&" +
                        "Cancel_URL" + "=" + this.cancelUrl + "&" +
                        "appName" + "=" + appName + "&" + "lang" + "=" + locale + "&" + "tr_id" + "=" + LoginUtils.generateTrId() + "&"
                        + "Flow_Indicator" + "=" + "FID" + "&" +

                        SSAFMetricsProvider.getInstance().getAdobe_MCID() + "&" +
                        SSAFMetricsProvider.getInstance().addVisitorCookie() + "&" + "HaloSDK" + "=" + "Y" + "&" + "device_type=android" + "&" + "userid" + "=" + getUserID();
            }
            return path;
        }

        public String getUserID() {
            return userIDtoprepopulate;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the interstitial web activity: a new token is built from the WEB_TOKEN extra
        // and the stored user ID and delivered, after the sign-in event is tracked.
        if (requestCode == WEB_VIEW_INTENT_CODE && data != null) {
            SSAFMetricsProvider.getInstance().eventTracking("IPW", "User_IPW", "formResponse",
                    "Common_Login_Submit", "/virtual/nativeoverview", "Sign In", "Body", savePassword, "0", 1, 1, userID, "", "Native", "", 0, 0);
            String tokenV = data.getStringExtra(WEB_VIEW_TOKEN_KEY);
            Token token = new Token(tokenV, VariableKeeper.userID);
            token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(VariableKeeper.userID));
            sendResponse(token, listenerForAlternateAuthenticationPaths);
        } else if (requestCode == 100 && data != null) {
            boolean isRefreshTokenNeeded = data.getBooleanExtra("isRefreshTokenNeeded", false);
            if(loginView instanceof LoginUI) {
                if (isRefreshTokenNeeded) {
                    showProgressDialog();
                    setRefreshTokenForSavedPassword();
                } else {
                    if (loginView.getLoadingView() != null) {
                        loginView.getLoadingView().setVisibility(View.GONE);
                    }
                    sendResponse(token, listenerForAlternateAuthenticationPaths);
                }
            } else{
                if(loginView.getLoadingView() != null) {
                    loginView.getLoadingView().setVisibility(View.GONE);
                }
                sendResponse(token, listenerForAlternateAuthenticationPaths);
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg", "", language.toString());
            }
        }
    }

    /**
     * Depends on code, clientID, responseType and scopeItem set by the last submit; it exchanges
     * the code for tokens, saves them, then offers biometric registration or responds.
     */
    private void setRefreshTokenForSavedPassword() {
        final String nonce = LoginUtils.generateNonce();
        final ClientAppInforBean accessTokenbyCodeRequestBean = new ClientAppInforBean(
                clientID,
                "",
                IntentConstants.redirectUri,
                nonce,
                "",
                "",
                responseType,
                scopeItem,
                "");
        // A stored trId is added so the exchange is logged under the same transaction as the
        // authorize request.
        if(!TextUtils.isEmpty(VariableKeeper.trId)){
            LoginUtils.applyTrId(accessTokenbyCodeRequestBean);
        }
        accessTokenbyCodeRequestBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginSdkInitializer.getContext()));
        LoginSdkInitializer.getOAuthContext().loadAccessTokenByCode(LoginActivity.this, code, accessTokenbyCodeRequestBean, new AccessTokenResponse() {

            @Override
            public void onTokenFailed(MyError error) {
                LogUtil.LogMe(TAG + ": loadAccessTokenByCode : Failure - " + error.getErrorCode() + " : " + error.getErrorMsg());
                // Restores the login button and hides the loading dialog on the UI thread before
                // continuing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetLoadingView(loginView);
                        hideProgressDialog();
                    }
                });
                Token tsk = new Token();
                tsk.setError_code(error.getErrorCode());
                tsk.setError_msg(error.getErrorMsg());
                final SDKError failure = LoginUtils.toSDKError(error);
                resetShowHidePasswordCount();
                // A failed exchange still continues to the biometric offer or the response with
                // the token from the authorize step, and the failure is logged with the exchange's
                // error code.
                offerBiometricRegistrationOrSendResponse();
                if(error.getHttpResponseHeader() != null){
                    VariableKeeper.iam_on = (String) error.getHttpResponseHeader().getOrDefault("iam_on", "");
                }
                if (isFromPushSMSFlow) {
                    new ErrorLogSender().sendErrorLog(pushDataBean.getTrId(), VariableKeeper.iam_on, "CUST_LOGIN_RESP_FAILURE", userID, failure.getError_code(), failure.getError_description(), "SDK_FAILURE", pushDataBean.getAuthReqId());
                } else {
                    new ErrorLogSender().sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "ID_PASS_AUTH_FAILURE", userID, failure.getError_code(), failure.getError_description(), "SDK_FAILURE", "");
                }
            }

            @Override
            public void onTokenSuccess(AuthsvcResponse mResoponse) {
                LogUtil.LogMe(TAG + ": loadAccessTokenByCode : success - " + mResoponse.toString());
                try {
                    // The nonce and state checks are left empty here, since the exchange response
                    // is checked against the stored user ID and the client ID only.
                    final VerificationResult result = IdTokenVerifier.verifyIdToken(mResoponse.getId_token(), "", VariableKeeper.userID, "", "", clientID);
                    if (result.isValid()) {
                        accessToken = mResoponse.getAccess_token();
                        refreshToken = mResoponse.getRefresh_token();
                        // When no token exists yet, a minimal one is built from the new access
                        // token; either way the fields below overwrite its values.
                        if (token == null) {
                            token = new Token(accessToken, userID);
                            token.setState(mResoponse.getState());
                            token.setAuthNType(AuthenticationType.USER);
                            token.setAuthNMethod(AuthenticationMethod.ID_PWD);
                            token.setClientID(clientID);
                        }
                        token.setTokenValue(accessToken);
                        token.setRefresh_token(refreshToken);
                        // Marked as saved, then stored through LoginUtils.saveToken as a user
                        // login.
                        token.setKms(true);
                        token.setId_token(mResoponse.getId_token());
                        token.setScope(mResoponse.getScope());
                        token.setToken_type(mResoponse.getToken_type());
                        token.setExpires_in(mResoponse.getExpires_in());
                        token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(userID));
                        LoginUtils.saveToken(token, SsoUserInfo.AuthType.USER);
                        LogUtil.LogMe(TAG + "Token KMS : " + token.isKms());
                        LogUtil.LogMe(TAG + "Token save  : true");
                        // Outside the ID collision flow, service info is fetched with the new
                        // refresh token and set on the token when non-empty before the biometric
                        // offer; in that flow the offer follows at once.
                        if(!VariableKeeper.isFromIDCollision) {
                            userLogonInfo logonInfo = new userLogonInfo();
                            logonInfo.setUserid(token.getUserId());
                            logonInfo.setTempRefreshTokenHolder(token.getRefresh_token());
                            ArrayList<userLogonInfo> model = new ArrayList<>();
                            model.add(logonInfo);
                            UserServiceInfoHelper.fetchServiceInfo(model, false, true, new UserServiceInfoHelper.ServiceInfoCallback() {
                                @Override
                                public void onResponse(List<userLogonInfo> model, String serviceInfo) {
                                    if (!TextUtils.isEmpty(serviceInfo)) {
                                        token.setServiceInfo(serviceInfo);
                                    }
                                    offerBiometricRegistrationOrSendResponse();
                                }
                            });
                        } else{
                            offerBiometricRegistrationOrSendResponse();
                        }
                    } else {
                        showErrorDialog(result.getErrorDescription());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resetLoadingView(loginView);
                            }
                        });
                    }
                } catch (Exception ex) {
                    // A parsing error after a successful exchange still continues to the biometric
                    // offer or the response.
                    offerBiometricRegistrationOrSendResponse();
                    LogUtil.LogMe(TAG + ": loadAccessTokenByCode : success - parsing error - " + ex.toString());
                }
            }
        },
                LoginUtils.getShapeHeaders(shapeSecurity));
    }

    /**
     * Hands the token to the flow that opened this screen, or to the app's responder when there is
     * none, and closes the login screens.
     */
    private void sendResponse(Token token, AuthCallback callback) {
        // The shown code posts FinishBaseActivityEvent after either delivery path, closing every
        // open login screen.
        if (callback != null) {
            callback.onSuccess(token, LoginActivity.this);
        } else {
            LoginUtils.deliverToken(token);
        }
        EventBus.getDefault().post(new FinishBaseActivityEvent());
    }

    private void offerBiometricRegistrationOrSendResponse(){
        // Offer biometric registration if biometrics are not set up yet, else hand the token back
        if (BiometricHelper.isBiometricNotSet(LoginActivity.this)) {
            // Registration returns through onActivityResult with request code 100, which then
            // delivers the token or runs the code exchange.
            try {
                Intent bioIntent = new Intent(LoginActivity.this, BiometricRegistrationActivity.class);
                bioIntent.putExtra("savePassword", savePassword);
                bioIntent.putExtra("userId", userID);
                startActivityForResult(bioIntent, 100);
            } catch (Exception e) {
                // Launch errors are logged and rethrown to the caller.
                LogUtil.LogMe(LoginActivity.this.toString() + ": in UserLoginUI()...exception:" + e.toString());
                throw e;
            }
        } else{
            sendResponse(token, listenerForAlternateAuthenticationPaths);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the loading view if it is still visible, so the user finds the login button again
        // on return.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loginView != null && loginView.getLoadingView() != null && loginView.getLoadingView().getVisibility() == View.VISIBLE) {
                    resetLoadingView(loginView);
                }
            }
        });
    }


    /**
     * Dialog for informing third party redirect msg and user consent
     */
    public void showThirdPartyRedirectDialog(final ThirdPartyRedirectInfo errorInfoModel, Activity mActivity) {
        // If the activity has been destroyed, we can't show this dialog.
        if ((mActivity != null && !mActivity.isDestroyed()) && (mActivity != null && !mActivity.isFinishing())) {

            // The page view is recorded before the dialog is built, when metrics are active.
            if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/redirectconfirmation/modal", "Common Login Redirect Confirmation Modal Pg", "", LoginUtils.getSdkLanguage().toString());
            }

            // Stored in the static field so finish can dismiss it.
            errorInfoDialog = new Dialog(mActivity, R.style.DialogTheme);

            errorInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            final Window window = errorInfoDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(8388631);

            }
            errorInfoDialog.setContentView(R.layout.halo_activity_redirect_thirdparty);

            TextView suspendMsg = (TextView) errorInfoDialog.findViewById(R.id.redirect_infoTV);
            suspendMsg.setText(errorInfoModel.getMessage());
            final TextView cancelBtn = (TextView) errorInfoDialog.findViewById(R.id.cancel_btn);
            final Button continueBtn = (Button) errorInfoDialog.findViewById(R.id.continue_btn);

            // Cannot be cancelled with the back key; only Continue or Cancel closes it.
            errorInfoDialog.setCancelable(false);
            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Continue saves the user ID with no access token, opens the redirect URI
                        // in another app and clears the fields; any exception, such as a bad URI
                        // or no app to open it, is logged and the dialog is still dismissed.
                        Token userTsk = new Token(null, VariableKeeper.userID);
                        userTsk.setClientID(VariableKeeper.currentClientID);
                        LoginUtils.saveToken(userTsk, false);
                        if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                            SSAFMetricsProvider.getInstance().linkTracking(errorInfoModel.getRedirectUri(), "Got it", "Body");
                        }
                        errorInfoModel.getRootView().setAlpha(1.0f);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(errorInfoModel.getRedirectUri()));
                        errorInfoModel.getActivity().startActivity(intent);
                        loginView.clearFields(isFromPriorScreen);
                        if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                            SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg", "", LoginUtils.getSdkLanguage().toString());
                        }
                    } catch (Exception ex) {
                        LogUtil.LogMe("invalid redirect error uri");
                    }
                    errorInfoDialog.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                        SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Cancel", "Body");
                    }
                    // Cancel restores full alpha on the root view and dismisses the dialog,
                    // leaving the fields as typed.
                    errorInfoModel.getRootView().setAlpha(1.0f);
                    errorInfoDialog.dismiss();
                    if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
                        SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg", "", LoginUtils.getSdkLanguage().toString());
                    }
                }
            });

            errorInfoDialog.show();
        }
    }

    private void resetShowHidePasswordCount() {
        // The counters are static on LoginUI; they feed the sign-in metrics and
        // recordLoginFailure, so they are reset after each attempt.
        LoginUI.showPasswordCount = LoginUI.hidePasswordCount = 0;
    }

    private void reportSSAFSuccessEvent() {
        // Page name priority: biometrics not set, then the QR push flow, then the push-SMS flow,
        // else the default overview page. The account type comes from the user ID's domain.
        String pageName = "/virtual/nativeoverview";
        if (BiometricHelper.isBiometricNotSet(LoginActivity.this)) {
            pageName = "/halocsdk/virtual/login/enablebiometric";
        } else if(VariableKeeper.qrPushFlow) {
            pageName = "/halocsdk/virtual/login/signinrequest";
        }
        else if(VariableKeeper.pushSMSFlow){
            pageName = "/halocsdk/virtual/login/agent/signinpermission";
        }
        String accountType = AccountTypes.getAdobeAccountType(AccountTypes.getAccountTypeByUserIdDomain(userID));
        if (!(("").equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()))) {
            SSAFMetricsProvider.getInstance().eventTracking("IPW", "User_IPW", "formResponse",
                    "Common_Login_Submit", pageName, "Sign In", "Body", savePassword, "0", 1, 0,
                    userID, "", "Native", accountType, LoginUI.showPasswordCount, LoginUI.hidePasswordCount);
        }
        resetShowHidePasswordCount();
    }

    /**
     * With a listener, the caller gets a failure with an empty message and the auth state is
     * reset and the login screens close. Without one, the whole login flow exits.
     */
    public static void cancelLoginFlow() {
        // The failure callback receives an empty message and a null second argument before the
        // auth state is reset.
        if(listenerForAlternateAuthenticationPaths != null){
            listenerForAlternateAuthenticationPaths.onFailed("", null);
            LoginUtils.resetAuthState();
        } else {
            LoginUtils.exitLoginFlow();
        }
    }
}
