/*
 * Turns an error code into user-facing error data. Each public method looks the code up through
 * RemoteConfigLoader.LoadValueFromNumber with the LoginSdkInitializer context. When a config entry
 * exists, its fields are used. buildErrorInfo and getLocalizedErrorMessage pick Spanish or English
 * text from the "sdkliblanguage" preference or the system locale. When no entry exists, those two
 * fall back to an app string resource named from the code.
 */
package com.att.astb.lib.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.ErrorInfo;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonErrorConfig;

public class HaloErrorUtil {
    /**
     * Returns the config's error text, or "" when there is no context, no config entry, or a null
     * error field. No exception is caught here.
     */
    public static String getErrorText(String errorVal){
        String errorText = "";
        if(LoginSdkInitializer.getContext() != null){
            RemoteJsonErrorConfig objWicketResponse = new RemoteConfigLoader().LoadValueFromNumber(errorVal, LoginSdkInitializer.getContext());
            if (objWicketResponse != null) {
                if(objWicketResponse.getError() != null) {
                    return objWicketResponse.getError();
                }
            }
        }
        return errorText;
    }

    /**
     * Always returns an ErrorInfo holding errorVal. Any exception is swallowed by the outer catch,
     * so the result may be only partly filled.
     */
    public static ErrorInfo buildErrorInfo(String errorVal) {

        ErrorInfo errorInfo = new ErrorInfo(errorVal);
        try {
            if (LoginSdkInitializer.getContext() != null) {
                RemoteJsonErrorConfig configInfo = new RemoteConfigLoader().LoadValueFromNumber(errorVal, LoginSdkInitializer.getContext());
                if (configInfo != null) {
                    errorInfo.setErrorDesc(configInfo.getError());
                    errorInfo.setErrorType(configInfo.getErrorType());
                    errorInfo.setErrorIcon(configInfo.getErrorIcon());
                    String sdkLibLanguage = LoginSdkInitializer.getContext().getSharedPreferences("attsdk_default", 0).getString("sdkliblanguage", null);
                    boolean isSpanishUsed;
                    // Without a stored SDK language, fall back to the system locale
                    if (!TextUtils.isEmpty(sdkLibLanguage)) {
                        // Only the SP and SP_US enum names count as Spanish; any other stored
                        // value, such as an English one, selects English without checking the
                        // locale.
                        isSpanishUsed = SDKLIB_LANGUAGE.SP.name().equals(sdkLibLanguage) || SDKLIB_LANGUAGE.SP_US.name().equals(sdkLibLanguage);
                    } else {
                        isSpanishUsed = Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag().equalsIgnoreCase("es-US");
                    }
                    if (isSpanishUsed) {
                        fillSpanishErrorInfo(errorInfo, configInfo);
                    } else {
                        fillEnglishErrorInfo(errorInfo, configInfo);
                    }
                } else {
                    try {
                        String pkg = LoginSdkInitializer.getContext().getPackageName();
                        // The resource name is "haloc_error_title_" plus the code with dots turned
                        // into underscores, so "1.2" looks up haloc_error_title_1_2. When no such
                        // resource exists, getIdentifier returns 0, getString throws
                        // Resources.NotFoundException, and the raw code becomes the message.
                        int rId = LoginSdkInitializer.getContext().getResources().getIdentifier("haloc_error_title_" + errorVal.replace(".", "_"), "string", pkg);
                        errorInfo.setErrorMessage(LoginSdkInitializer.getContext().getResources().getString(rId));
                    } catch (Exception e) {
                        errorInfo.setErrorMessage(errorVal);
                    }
                }
            }
        }  catch (Exception e) {
        }
        return errorInfo;
    }

    private static void fillEnglishErrorInfo(ErrorInfo errorInfo, RemoteJsonErrorConfig errorInfoObj) {
        errorInfo.setErrorTitle(errorInfoObj.getErrorTitleEnglish());
        errorInfo.setErrorMessage(errorInfoObj.getErrorMessageEnglish());
        errorInfo.setErrorFooter(errorInfoObj.getErrorFooterEnglish());
        errorInfo.setErrorAction(errorInfoObj.getErrorActionEnglish());
    }
    private static void fillSpanishErrorInfo(ErrorInfo errorInfo, RemoteJsonErrorConfig errorInfoObj) {
        errorInfo.setErrorTitle(errorInfoObj.getErrorTitleSpanish());
        errorInfo.setErrorMessage(errorInfoObj.getErrorMessageSpanish());
        errorInfo.setErrorFooter(errorInfoObj.getErrorFooterSpanish());
        errorInfo.setErrorAction(errorInfoObj.getErrorActionSpanish());
    }

    /**
     * Defaults to errorVal, so a missing context, a missing resource or any exception gives back
     * the code itself. A config entry returns its Spanish or English message as stored, which may
     * be null.
     */
    public static String getLocalizedErrorMessage(String errorVal){
        String errorMessage = errorVal;
        try {
            if(LoginSdkInitializer.getContext() != null){
                RemoteJsonErrorConfig objWicketResponse = new RemoteConfigLoader().LoadValueFromNumber(errorVal, LoginSdkInitializer.getContext());
                if (objWicketResponse != null) {
                    String sdkLibLanguage = LoginSdkInitializer.getContext().getSharedPreferences("attsdk_default",0).getString("sdkliblanguage",null);
                    boolean isSpanishUsed;
                    if (!TextUtils.isEmpty(sdkLibLanguage)) {
                        isSpanishUsed = SDKLIB_LANGUAGE.SP.name().equals(sdkLibLanguage) || SDKLIB_LANGUAGE.SP_US.name().equals(sdkLibLanguage);
                    } else {
                        isSpanishUsed = Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag().equalsIgnoreCase("es-US");
                    }
                    if (isSpanishUsed) {
                        return objWicketResponse.getErrorMessageSpanish();
                    } else {
                        return objWicketResponse.getErrorMessageEnglish();
                    }
                }else{
                    String pkg = LoginSdkInitializer.getContext().getPackageName();
                    int rId= LoginSdkInitializer.getContext().getResources().getIdentifier("haloc_error_title_"+errorVal.replace(".", "_"),"string",pkg);
                    errorMessage = LoginSdkInitializer.getContext().getResources().getString(rId);
                }
            }
        }  catch (Exception e){
        }
        return errorMessage;
    }

    /**
     * Only types 1, 2 and 3 pass through; any other config value, a missing entry or a missing
     * context gives 0. Exceptions from the loader are not caught here.
     */
    public static int getErrorType(String errorVal){
        int errorType = 0;
        if(LoginSdkInitializer.getContext() != null){
            RemoteJsonErrorConfig objWicketResponse = new RemoteConfigLoader().LoadValueFromNumber(errorVal, LoginSdkInitializer.getContext());
            if (objWicketResponse != null) {
                if(objWicketResponse.getErrorType() == 1
                        || objWicketResponse.getErrorType() == 2
                        || objWicketResponse.getErrorType() == 3) {
                    errorType = objWicketResponse.getErrorType();
                }
            }
        }
        return errorType;
    }
}
