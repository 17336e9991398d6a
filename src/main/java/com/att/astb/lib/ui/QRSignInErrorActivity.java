/*
 * Shows the result screen for a QR or push sign-in that expired, failed or was declined, and
 * returns a FAILURE response to the caller. startQRSignInErrorActivity stores the context, bean,
 * listener, push type, action, error code and message in static fields before launching, and
 * onCreate closes the screen if no listener was stored. Close, "Got it" and back all end in
 * returnFailureToClientApp, which passes the stored action and error code to the listener and ends
 * the push flow.
 */
package com.att.astb.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.astb.lib.R;
import com.att.astb.lib.comm.util.beans.ErrorInfo;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LoginUtils;

/**
 * Result screen for QR Code user action
 */
public class QRSignInErrorActivity extends BaseActivity {
    /**
     * Shared static state set by startQRSignInErrorActivity. The type defaults to QR and the
     * action to NONE until a start call overwrites them.
     */
    private static Context qrContext;
    private static PushDataBean pushDataBean;
    private static PushProcessListener listener;
    private static HaloCPushType haloCPushType = HaloCPushType.QR;
    private static HaloCPushAction haloCPushAction = HaloCPushAction.NONE;
    private static String errorCode, errorDesc;

    private static final String TAG = "HaloCQRCodeAuth: ";
    private ImageView closeBtn;
    private Button continueBtn;


    /**
     * Initialize UI
     */
    private void initUI() {
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        continueBtn = (Button) findViewById(R.id.continue_btn);
        try {
            // The header texts come from the error info for the stored code. Empty fields keep the
            // layout's text.
            ErrorInfo errorInfo = HaloErrorUtil.buildErrorInfo(errorCode);
            if (!TextUtils.isEmpty(errorInfo.getErrorTitle())) {
                ((TextView) findViewById(R.id.qr_header_title)).setText(errorInfo.getErrorTitle());
            }
            if (!TextUtils.isEmpty(errorInfo.getErrorMessage())) {
                ((TextView) findViewById(R.id.qr_header_content)).setText(errorInfo.getErrorMessage());
            }
            // For every code except 5003, a non-empty description from the error info replaces the
            // message passed in, and the client receives that description. Code 5003 keeps the
            // server's error text from the authorize failure. For example, 5002 with a description
            // returns that description instead of "QR code expired!".
            if (!errorCode.equals("5003") && !TextUtils.isEmpty(errorInfo.getErrorDesc())) {
                errorDesc = errorInfo.getErrorDesc();
            }
            // The page is tracked with the error title only when an Adobe MCID is set and a bean
            // exists.
            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID()) && pushDataBean!=null ) {
                SSAFMetricsProvider.getInstance().pageTrackingAuthenticated("/halocsdk/virtual/login/signinrequestresponse","Common Login Sign In Request Response Pg",haloCPushType.getValue(),pushDataBean.getUserId(),"Native",pushDataBean.getUserType(),pushDataBean.getLang(),errorInfo.getErrorTitle());
            }
        } catch (Exception e) {
            //Ignore the exception
        }
    }

    /**
     * Configure the button click actions.
     */
    private void configureBtnActions() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeoverview","Close_x","Body");

                }
                returnFailureToClientApp();
            }
        });
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeoverview","Got it","Body");
                }
                returnFailureToClientApp();
            }
        });
    }

    /**
     * Return the error response back to the client app if the execution failed.
     */
    private void returnFailureToClientApp() {
        // The error code and description are the values stored by the start call, possibly updated
        // in initUI.
        listener.onResponse(HaloCPushStatus.FAILURE, haloCPushType, haloCPushAction, new SDKError(errorCode, errorDesc));
        LoginUtils.finishPushFlow();
    }

    /**
     * Static method for invoking the QRSignInErrorActivity from the Presentation Layer.
     * @param context QRCode Activity Context
     * @param dataBean The Push Notification Data Object
     * @param callBack Callback to be returned to the application
     * @param pushType The type of Push Flow request
     * @param pushAction Authorize or Decline request performed by the user
     * @param eCode The error code to return
     * @param errorMsg The error description to return
     */
    public static void startQRSignInErrorActivity(Context context, PushDataBean dataBean, PushProcessListener callBack, HaloCPushType pushType, HaloCPushAction pushAction, String eCode, String errorMsg) {
        qrContext = context;
        pushDataBean = dataBean;
        listener = callBack;
        haloCPushType = pushType;
        haloCPushAction = pushAction;
        errorCode = eCode;
        errorDesc = errorMsg;
        Intent intent = new Intent(context, QRSignInErrorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back reports the same failure as close and "Got it".
        super.onBackPressed();
        returnFailureToClientApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing listener means no start call has run, so the screen closes without a layout or
        // a response.
        if (listener == null) {
            finish();
            return;
        }
        LogUtil.LogMe(TAG + "QRSignInErrorActivity launched");
        setContentView(R.layout.halo_qr_signin_error);
        initUI();
        configureBtnActions();
    }
}
