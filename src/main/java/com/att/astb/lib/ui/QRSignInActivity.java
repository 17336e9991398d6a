/*
 * Shows a screen where the user allows or denies a pending QR or push sign-in request held in a
 * PushDataBean, and reports the result to the caller's PushProcessListener. startQRSignInActivity
 * must run first: it stores the context, bean, listener, ShapeSecurity and push type in static
 * fields that every method here reads, then launches the activity. Yes checks the request's expiry
 * and then sends an authorize request; for the QR type it first refreshes session tokens into the
 * bean. No, close and back send a deny request. Each path ends either with a listener response
 * followed by LoginUtils.finishPushFlow, or by opening QRSignInErrorActivity with an error code.
 * "Use a different user ID" opens a saved-ID picker or the login screen, and the chosen user's
 * tokens are written into the bean.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.astb.lib.R;
import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.authentication.QRCodeAuth;
import com.att.astb.lib.comm.util.beans.ErrorInfo;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.comm.util.handler.ResultCallback;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.SessionTokenRefresher;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.LoginUtils;
import com.att.halox.common.beans.AccountTypes;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Activity for QRCode SignIn customer facing Screen.
 */

public class QRSignInActivity extends BaseActivity {

    /**
     * These static fields hold the request given to startQRSignInActivity. They outlive any one
     * activity instance, and each new start call overwrites them.
     */
    private static Context qrContext;
    private static PushDataBean qrDataBean;
    private static PushProcessListener listener;
    private static ShapeSecurity shapeSecurity;
    private static HaloCPushType haloCPushType;
    /**
     * Set in onCreate and used by the loading-state methods to reach this activity's window.
     */
    private Activity mActivity;

    private static final String TAG = "HaloCQRCodeAuth: ";
    private LinearLayout btnLayout, noBtn, yesBtn;
    private ImageView closeBtn, yesImg, noImg;
    private ProgressBar progressBar, progressBarNo;
    private TextView yesTxt, noTxt, useDiffId;

    /**
     * Initialize UI
     */
    private void initUI() {
        // initUI reads the inflated layout, so onCreate calls it only after setContentView.
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        btnLayout = (LinearLayout) findViewById(R.id.button_layout);
        noBtn = (LinearLayout) findViewById(R.id.no_btn);
        yesBtn = (LinearLayout) findViewById(R.id.yes_btn);
        yesImg = (ImageView) findViewById(R.id.yes_img);
        yesTxt = (TextView) findViewById(R.id.yes_txt);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        noImg=(ImageView)findViewById(R.id.no_img);
        noTxt=(TextView)findViewById(R.id.no_txt);
        progressBarNo = (ProgressBar) findViewById(R.id.progress_bar_no);
        useDiffId=(TextView)findViewById(R.id.different_user_txt);
        try {
            // The header title and message come from the error info for code 5001. An empty field
            // leaves the layout's own text in place.
            ErrorInfo errorInfo = HaloErrorUtil.buildErrorInfo("5001");
            if (!TextUtils.isEmpty(errorInfo.getErrorTitle())) {
                ((TextView) findViewById(R.id.qr_header_title)).setText(errorInfo.getErrorTitle());
            }
            if (!TextUtils.isEmpty(errorInfo.getErrorMessage())) {
                ((TextView) findViewById(R.id.qr_header_content)).setText(errorInfo.getErrorMessage());
            }

            // With no bean, the user and device lines keep their layout text.
            if (qrDataBean != null) {
                // The user ID goes through AccountTypes.removeDummyUserIdDomain before display,
                // the same way processTokenResponse does after a re-login.
                String userID=AccountTypes.removeDummyUserIdDomain(qrDataBean.getUserId());

                ((TextView) findViewById(R.id.user_sub_title)).setText(userID);
                ((TextView) findViewById(R.id.device_sub_title)).setText(qrDataBean.getDeviceOS());
            }

            //If the font size of the device is large, change the order of the buttons.
            float myfontScale = getResources().getConfiguration().fontScale;
            // Font scales of 2.0 and above restack the buttons. Smaller scales keep the
            // horizontal row.
            if (myfontScale >= 2.0f) {
                // Both children are captured before removeAllViews and then added back in reverse
                // order, so the second button ends up on top of the vertical stack. Each button
                // becomes full width with a min_padding top margin. For example, a fontScale of
                // 2.0 stacks them, and 1.5 keeps them in a row.
                View fView = btnLayout.getChildAt(0);
                View sView = btnLayout.getChildAt(1);
                btnLayout.removeAllViews();
                int margin = (int) getResources().getDimension(R.dimen.min_padding);
                LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                temp.topMargin = margin;
                btnLayout.setOrientation(LinearLayout.VERTICAL);
                btnLayout.addView(sView);
                btnLayout.addView(fView);
                noBtn.setLayoutParams(temp);
                yesBtn.setLayoutParams(temp);
            }

        } catch (Exception e) {
        }//Ignore the exception
    }

    /**
     * Configure the button click actions.
     */
    private void configureBtnActions() {
        // Close sends a deny request without the decline screen and reports DECLINE to the client
        // app at once, without waiting for the deny response.
        closeBtn.setOnClickListener(view -> {
            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeoverview","Close_x","Body");
            }
            invokeDeclineCall(false);
            returnDeclineToClientApp();
        });
        // No leaves the reporting to invokeDeclineCall(true). That call opens the decline screen
        // once the deny request returns, on success or on failure.
        noBtn.setOnClickListener(view -> {
            LogUtil.LogMe(TAG + "QR - Clicked No");
            setLoadingBtnVisibleForDeny();
            invokeDeclineCall(true);
            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/signinrequestresponse","No, don't allow","Body");
            }
        });
        yesBtn.setOnClickListener(view -> {
            LogUtil.LogMe(TAG + "QR - Clicked Yes");

            // The spinner state also makes the whole window untouchable while the request runs.
            setLoadingBtnVisible();
            //Check if the push request has expired or not. If not, authorize; otherwise, show error screen
            if (LoginUtils.isPushExpired(qrDataBean.getPushExp())) {
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().eventTrackingNonLogin("formResponse",
                            "Common_Login_SignInRequest_Authorize_Submit",
                            "/halocsdk/virtual/login/signinrequestresponse",
                            "Yes, it's me","Body",
                            "5002",0);
                }
                // An expired request is logged with 5002 and sent to the error screen as an ACCEPT
                // action. No authorize request goes out.
                new ErrorLogSender().sendErrorLog(qrDataBean.getTrId(), "", "QR_EXPIRED", qrDataBean.getUserId(), "5002", "QR code expired!", "SDK_FAILURE", qrDataBean.getAuthReqId());
                QRSignInErrorActivity.startQRSignInErrorActivity(qrContext, qrDataBean, listener, haloCPushType, HaloCPushAction.ACCEPT, "5002", "QR code expired!");
                finish();
            } else {
                invokeAuthorizeCall();
            }
        });

        // Saved users are read for the current client ID, and showSaveIdOrLogin chooses a screen
        // by how many there are.
        useDiffId.setOnClickListener(view -> {
            ArrayList<userLogonInfo> usersList = LoginUtils.getSavedUsers(VariableKeeper.currentClientID);
            showSaveIdOrLogin(usersList, shapeSecurity);
        });
    }

    /**
     * Invoke the authorize call to push Server.
     */
    private void invokeAuthorizeCall() {

        // Only the QR type refreshes tokens. Its callback copies MSP_TOKEN and EAPAKA_TOKEN into
        // the bean when present, clears the ID token, and then sends the request. Other types
        // clear the MSP and EAP tokens but keep any ID token, such as one set by
        // processTokenResponse.
        if (haloCPushType == HaloCPushType.QR) {
            SessionTokenRefresher refresher = new SessionTokenRefresher();
            refresher.refreshSessionTokens(shapeSecurity, VariableKeeper.currentClientID, "", true, values -> {
                // A key missing from the refresh result leaves the bean's earlier token in place.
                if (values.containsKey("MSP_TOKEN")) {
                    qrDataBean.setMspToken(values.get("MSP_TOKEN"));
                }
                if (values.containsKey("EAPAKA_TOKEN")) {
                    qrDataBean.setEapToken(values.get("EAPAKA_TOKEN"));
                }

                qrDataBean.setIdToken(null);
                invokeAuthorizeRequest();
            });
        } else {
            qrDataBean.setMspToken(null);
            qrDataBean.setEapToken(null);
            invokeAuthorizeRequest();
        }
    }


    /**
     * Invoke an authorize call to Push server when the user allows for SignIn operation.
     */
    private void invokeAuthorizeRequest() {
        // The bean is sent to its verificationUriComplete. Failure leads to the error screen with
        // code 5003; success reports ACCEPT to the listener.
        HaloCHttpProvider.userAuthorizeRequest(qrDataBean.getVerificationUriComplete(), qrDataBean, new ResultCallback() {
            @Override
            public void onFailed(Object error) {
                // errorMsg starts as the "500" text. Once the body parses as JSON it is replaced
                // by "error" when that key is present. If parsing fails, the
                // default stays, and no error log or tracking is sent.
                String errorMsg = "";
                LogUtil.LogMe(TAG + "(in activity) Authorize failure - " + error.toString());
                try {
                    // For example, the body {"error":"x","error_description":"y","trid":"t"} gives
                    // errorMsg "x", logged with description "y" and trid "t". A JSON body without
                    // "error" keeps the 500 text.
                    errorMsg = HaloErrorUtil.getErrorText("500");//Default error message

                    //Assign the error message if present
                    JSONObject json = new JSONObject(error.toString());
                    String errorDesc = json.optString("error_description");
                    errorMsg = json.optString("error", errorMsg);
                    String trID = json.optString("trid", "");

                    new ErrorLogSender().sendErrorLog(trID, "", "QR_AUTHORIZE", qrDataBean.getUserId(), errorDesc, errorMsg, "SDK_FAILURE", qrDataBean.getAuthReqId());
                    //Link Tracking
                    if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                        SSAFMetricsProvider.getInstance().eventTrackingNonLogin("formResponse",
                                "Common_Login_SignInRequest_Authorize_Submit",
                                "/halocsdk/virtual/login/signinrequestresponse",
                                "Yes, it's me", "Body",
                                errorDesc, 0);
                    }
                } catch (Exception ex) {
                    //Ignore
                }

                // The Yes button leaves its spinner state before the error screen opens, and this
                // activity then finishes.
                setAuthorizeBtnVisible();

                QRSignInErrorActivity.startQRSignInErrorActivity(qrContext, qrDataBean, listener, haloCPushType, HaloCPushAction.ACCEPT, "5003", errorMsg);
                finish();
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.LogMe(TAG + "(in activity) Authorize success - " + result);
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().eventTrackingNonLogin("formResponse",
                            "Common_Login_SignInRequest_Authorize_Submit",
                            "/virtual/nativeoverview",
                            "Yes, it's me","Body",
                            "0",1);
                }
                setAuthorizeBtnVisible();
                // Success reports SUCCESS and ACCEPT with an empty SDKError, then ends the push
                // flow through LoginUtils.
                listener.onResponse(HaloCPushStatus.SUCCESS, haloCPushType, HaloCPushAction.ACCEPT, new SDKError("", ""));
                LoginUtils.finishPushFlow();
            }
        });
    }

    /***
     * Invoke a deny call to Push server when the user denies the SignIn operation.
     *
     * @param isDenyClickedExplicitly Whether the decline screen is shown afterwards.
     */
    private void invokeDeclineCall(boolean isDenyClickedExplicitly) {
        // The deny request goes to the bean's deny URI. The flag decides only whether the decline
        // screen opens; a failure is logged either way.
        HaloCHttpProvider.userDenyRequest(qrDataBean.getDenyUri(), qrDataBean, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.LogMe(TAG + "(in activity) Decline Success!");
                if (isDenyClickedExplicitly) {
                    invokeDeclineUI();
                    finish();
                }
            }

            @Override
            public void onFailed(Object error) {
                // The "500" defaults survive only when the body fails to parse. Once it parses,
                // optString is called here without a fallback, so a missing key becomes an empty
                // string. For example, {"trid":"t"} is logged with an empty description and an
                // empty code.
                String errorDesc = "", eCode = "", trID = "";
                LogUtil.LogMe(TAG + "(in activity) Decline failure - " + error.toString());
                try {
                    errorDesc = "500";
                    eCode = HaloErrorUtil.getErrorText("500");

                    //Assign the error message if present
                    JSONObject json = new JSONObject(error.toString());
                    errorDesc = json.optString("error_description");
                    eCode = json.optString("error");
                    trID = json.optString("trid", "");
                } catch (Exception e) {
                    //IGNORE
                }
                // The log is sent even when parsing failed, in which case trID stays empty.
                new ErrorLogSender().sendErrorLog(trID, "", "QR_DENY", qrDataBean.getUserId(), errorDesc, eCode, "SDK_FAILURE", qrDataBean.getAuthReqId());

                if (isDenyClickedExplicitly) {
                    invokeDeclineUI();
                    finish();
                }
            }
        });
    }

    /**
     * Invoke the error screen when the user declines customer Sign In operation.
     */
    private void invokeDeclineUI() {
        // The decline is reported to the client app from the error screen, using DECLINE and code
        // 5004, once the user dismisses it.
        QRSignInErrorActivity.startQRSignInErrorActivity(qrContext, qrDataBean, listener, haloCPushType, HaloCPushAction.DECLINE, "5004", "User declined SignIn request!");
        setDenyBtnVisible();
        finish();
    }

    /**
     * Display the Login Screen if the user clicks on 'Use Different ID' button.
     */
    private void invokeLoginUI(boolean hasIDandShape, boolean hasPasskey, boolean launchShapeLogin) {

        // Login runs with the bean and ShapeSecurity. On success the bean gets the new user and
        // the login screen closes. On failure a deny request is sent and DECLINE is reported
        // without the decline screen.
        LoginActivity.startMe(QRSignInActivity.this, new AuthCallback() {
            @Override
            public void onSuccess(Token token, Context object) {
                processTokenResponse(token, object);
            }

            @Override
            public void onFailed(Object object, AuthenticationMethod authenticationMethod) {
                //Decline when the authentication was not successful
                invokeDeclineCall(false);
                returnDeclineToClientApp();
            }
        }, hasIDandShape, hasPasskey, launchShapeLogin, false,
                false, false, false, null, true, qrDataBean, shapeSecurity);
    }

    /**
     * Saved-ID picker counterpart of invokeLoginUI, with the same success and failure handling.
     */
    private void invokeSavedIdUI() {
        LoginSavedSelectionActivity.startFromAppContext(new AuthCallback() {
            @Override
            public void onSuccess(Token token, Context object) {
                processTokenResponse(token, object);
            }

            @Override
            public void onFailed(Object object, AuthenticationMethod authenticationMethod) {
                //Decline when the authentication was not successful
                invokeDeclineCall(false);
                returnDeclineToClientApp();
            }
        }, true, shapeSecurity);
    }

    /**
     * Process the token response from the AuthCallback and close the calling screen.
     *
     * @param token  The token returned by the login
     * @param object The context of the login screen
     */
    private void processTokenResponse(Token token, Context object) {
        try {
            if (token != null) {
                LogUtil.LogMe(TAG + "Login success. Display Logged in user!");
                // The token is saved by a background task only when the user ID is non-empty and
                // the token value is non-null.
                if (!TextUtils.isEmpty(token.getUserId()) && token.getTokenValue() != null) {
                    new QRCodeAuth.SaveTokenTask(token).execute();
                }
                if (qrDataBean != null) {
                    // Later authorize requests send this bean, so from now on they carry the new
                    // user's ID, access token and ID token, along with the saved-ID flag.
                    qrDataBean.setUserId(token.getUserId());
                    qrDataBean.setSavedIdATSuccess(true);
                    qrDataBean.setAccessToken(token.getTokenValue());
                    qrDataBean.setIdToken(token.getId_token());

                    String userId= AccountTypes.removeDummyUserIdDomain(qrDataBean.getUserId());

                    // Posted through runOnUiThread so the view update runs on the main thread,
                    // whatever thread delivers the callback.
                    runOnUiThread(() -> ((TextView) findViewById(R.id.user_sub_title)).setText(userId));

                    new ErrorLogSender().sendErrorLog(qrDataBean.getTrId(), "", "CUST_LOGIN_RESP_SUCCESS", qrDataBean.getUserId(), "", "", "SDK_SUCCESS", qrDataBean.getAuthReqId());

                }
            }
            LogUtil.LogMe(TAG + "Finish Activity!");
            // The screen that returned the token is closed only when its context is an Activity. A
            // null token still closes it.
            if (object instanceof Activity) {
                ((Activity) object).finish();
            }
        } catch (Exception e) {
            LogUtil.LogMe(TAG + "Error while finishing activity - " + e.getMessage());
        }
    }

    /**
     * Return the decline response back to the client app.
     */
    private void returnDeclineToClientApp() {
        // Reports FAILURE with DECLINE and a fixed message. It does not depend on the outcome of
        // the deny request.
        listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.DECLINE, new SDKError("", "User declined SignIn request!"));
        LoginUtils.finishPushFlow();
    }

    /**
     * Restore the Authorize button from its loading state.
     */
    private void setAuthorizeBtnVisible() {
        // Each button-state method posts its work through runOnUiThread, so HTTP callbacks can
        // call it.
        try {
            runOnUiThread(() -> {
                yesBtn.setEnabled(true);
                yesImg.setVisibility(View.VISIBLE);
                yesTxt.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            });
        } catch (Exception e) {
            //Ignore
        }
    }

    /**
     * Restore the Deny button from its loading state.
     */
    private void setDenyBtnVisible() {
        try {
            runOnUiThread(() -> {
                noBtn.setEnabled(true);
                noImg.setVisibility(View.VISIBLE);
                noTxt.setVisibility(View.VISIBLE);
                progressBarNo.setVisibility(View.GONE);
            });
        } catch (Exception e) {
            //Ignore
        }
    }

    /**
     * Change the Yes button to start displaying the spinner.
     */
    private void setLoadingBtnVisible() {
        try {
            runOnUiThread(() -> {
                // The FLAG_NOT_TOUCHABLE flag blocks touches on the whole window, not just on this
                // button.
                mActivity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                yesBtn.setEnabled(false);
                yesImg.setVisibility(View.GONE);
                yesTxt.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            });
        } catch (Exception e) {
            //Ignore
        }
    }

    /**
     * Change the Deny button to start displaying the spinner.
     */
    private void setLoadingBtnVisibleForDeny() {
        try {
            runOnUiThread(() -> {
                mActivity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                noBtn.setEnabled(false);
                noImg.setVisibility(View.GONE);
                noTxt.setVisibility(View.GONE);
                progressBarNo.setVisibility(View.VISIBLE);
            });
        } catch (Exception e) {
            //Ignore
        }
    }

    private void showSaveIdOrLogin(ArrayList<userLogonInfo> usersList, ShapeSecurity shapeSecurity) {
        // More than one saved user opens the picker, while zero or one goes straight to the login
        // screen. For example, two saved IDs open the picker.
        if (usersList.size() > 1) {
            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/multipleids","Use a different user ID","Body");

                SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/signinrequest");
            }
            invokeSavedIdUI();
        } else {
            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login","Use a different user ID","Body");

                SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/signinrequest");
            }
            invokeLoginUI(true, false, false);

        }

    }

    /**
     * Static method for invoking the QRSignInActivity from the Presentation Layer.
     *
     * @param context     QRCode Activity Context
     * @param dataBean    The Push Notification Data Object
     * @param callBack    Callback to be returned to the application
     * @param pushType    Type of Push flow request
     * @param shapeSecure ShapeSecurity object
     */
    public static void startQRSignInActivity(Context context, PushDataBean dataBean, PushProcessListener callBack, HaloCPushType pushType, ShapeSecurity shapeSecure) {
        // The static fields must be set before startActivity because onCreate reads them. A second
        // call replaces a pending request. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
        // start the screen.
        qrContext = context;
        qrDataBean = dataBean;
        listener = callBack;
        shapeSecurity = shapeSecure;
        haloCPushType = pushType;
        Intent intent = new Intent(context, QRSignInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like close: it sends a deny request without the decline screen and reports
        // DECLINE.
        super.onBackPressed();
        invokeDeclineCall(false);
        returnDeclineToClientApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored request, the screen closes without inflating a layout or reporting
        // anything.
        if (qrDataBean == null) {
            finish();
            return;
        }
        mActivity = this;
        setContentView(R.layout.halo_qr_signin_request);
        initUI();
        configureBtnActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking runs only when an Adobe MCID is set and a bean exists.
        if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()) && qrDataBean!=null) {
            SSAFMetricsProvider.getInstance().pageTrackingAuthenticated("/halocsdk/virtual/login/signinrequest","Common Login Sign In Request Pg",haloCPushType.getValue(),qrDataBean.getUserId(),"Native",qrDataBean.getUserType(),qrDataBean.getLang(),null);
        }
    }
}
