/*
 * Holds process-wide mutable settings and flow state as public static fields that any class can
 * read or write without synchronization. Values last until the process ends or code reassigns
 * them. Fields without an initializer start as null, false or 0.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.comm.util.handler.SDKTokenResponser;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;

import java.util.Properties;

public class VariableKeeper {

    public static String iam_on = "";
    public static String eapAuthsvcCode = "";
    public static String tgip;
    /**
     * Both are declared on one line and both start as null.
     */
    public static String userID, userPwd;
    public static boolean savePassword;
    public static String trId = "";
    public static String returnURL;
    public static String cancelURL;
    public static String registrationDomain;
    public static String forgotUserDomain;
    public static String forgotPWDDomain;
    public static String forgotPWDReAuthDomain;
    public static SDKTokenResponser sdkTokenResponser;
    public static String ctnFromDeviceAuthResponse = "";
    public static boolean is_idcollision = false;
    public static String logoName;
    public static boolean isForceLoginUser = true;
    public static boolean isSwitchUserAction;
    public static boolean isUserRemoved;
    public static boolean hasClientSetTwoFactorToEnabled;
    public static boolean pushSMSFlow;
    public static boolean userID_Masking;
    public static boolean userID_Editable = true;
    /**
     * Read by LogSendTask on its worker thread as the appName of each error report, so it is still
     * null there if never assigned.
     */
    public static String currentClientID;
    public static String originationPoint;
    public static boolean qrPushFlow;
    /**
     * Typed as Object, so readers must cast it to whatever type the writer stored.
     */
    public static Object tokenAndPushListener;
    public static String authProgressToken = "";
    public static int DTV_DEVICE_TYPE;
    public static int screenResolution;
    /**
     * Four int fields declared together; all start at 0.
     */
    public static int screenWidthPixel,screenHeightPixel,screenWidthDip,screenHeightDip;
    public static float density;

    public static Properties mProperties;

    /**
     * The title and label default to empty strings rather than null.
     */
    public static String loginTitle ="";

    public static String loginLabel ="";

    public static boolean isBackKeyEnabledOnLoginPage =true;

    public static boolean isBackKeyEnabledOnSavedPage =true;

    public static boolean isRegistrationLinkEnabled =true;

    public static boolean isForgotPasswordLinkEnabled =true;

    public static boolean isForgotUserIdLinkEnabled =true;

    public static boolean isShowSavePasswordEnabled =true;

    public static boolean isSavePasswordCheckedAsDefault =false;
    public static boolean isSavePasswordModalEnabled =false;

    public static boolean showErrorDialog =false;

    public static boolean showDigitalLifeRedirect =false;

    public static boolean showPrepaidRedirect =false;

    /**
     * A charset name as a string, defaulting to UTF-8.
     */
    public static String charset = "UTF-8";
    public static boolean isFromIDCollision =false;

    /**
     * Defaults to NATIVE_SSO until reassigned.
     */
    public static AuthenticationMethod authenticationMethod = AuthenticationMethod.NATIVE_SSO;

    public static HaloCSDKInvokerID currentInvoker = HaloCSDKInvokerID.DEFAULT_CLIENT;

    public static boolean isErrorLoggingEnabled=false;

    public static boolean isMigrationInProgress = false;

    public static String environment ="prod";

    public static String eapIdTokenInPushAuth = "";

    public static String savedIdAccessTokenInPushAuth = "";
}
