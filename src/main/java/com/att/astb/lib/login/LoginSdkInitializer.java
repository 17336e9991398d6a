/*
 * Sets up the login SDK as process-wide static state. The constructor builds an XConfig whose
 * callbacks read the static appContext and VariableKeeper.currentClientID at call time, and gets
 * an OAuthContext from HaloXCommonPlatform. It then stores the consumer config and its
 * authentication methods, applies the system locale, parses the bundled haloCSdkBuildIn.xml into
 * VariableKeeper UI flags, ensures a device identifier and refreshes JWKS. setContext must run
 * before the constructor, because the locale, asset and JWKS steps all use appContext.
 * initOAuthForRemoteInvocation can later replace the stored OAuthContext with one bound to a fixed
 * client id.
 */
package com.att.astb.lib.login;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;

import com.att.astb.lib.comm.util.xml.AssetReader;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.jwt.JwksManager;
import com.att.astb.lib.util.ConsumerSdkConfig;
import com.att.astb.lib.util.DeviceIdentifierUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.APIVersion;
import com.att.halox.common.beans.ErrorProceedAction;
import com.att.halox.common.beans.HaloAppInfor;
import com.att.halox.common.beans.HaloXErrorAction;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.conf.XConfig;
import com.att.halox.common.core.XLogger;
import com.att.halox.common.oauth.OAuthContext;
import com.att.halox.common.utils.HaloXCommonPlatform;
import com.att.halox.common.utils.XEnvManager;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public class LoginSdkInitializer {

    /**
     * Application context used by every static accessor and by both XConfig implementations; it is
     * null until setContext is called.
     */
    private static Context appContext;
    private static OAuthContext oAuthContext;

    private static ConsumerSdkConfig consumerSdkConfig;

    /**
     * Filled from the consumer config on construction; never null afterwards, and an empty set
     * when the config returns null.
     */
    public static Set<AuthenticationMethod> authenticationMethods;

    /**
     * Reset to an empty set on each construction; nothing in this class adds to it.
     */
    public static Set<AuthenticationMethod> fallbackAuthenticationMethods;

    /**
     * Config handed to HaloXCommonPlatform by the constructor; it is kept per instance, while the
     * OAuthContext built from it is stored statically.
     */
    XConfig xConfig;
    /**
     * Forwards each level to the matching android.util.Log method, passing the same tag and
     * message.
     */
    public static XLogger logger = new XLogger() {
        @Override
        public void v(String tag, String message) {
            Log.v(tag, message);
        }

        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void i(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void w(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }
    };

    //constructor to init SDK objects
    public LoginSdkInitializer(ConsumerSdkConfig consumerSdkConfig) {

        // Each callback reads static state when the platform calls it, not when this object is
        // built, so a later setContext call or client id change is seen.
        xConfig = new XConfig() {
            @Override
            public Context ConfigContext() {
                return appContext;
            }

            @Override
            public ProjectId ConfigProjectId() {
                return ProjectId.MK_HALOC;
            }

            // The reported API version is ignored.
            @Override
            public void RcvHaloXCommonAPIVersion(APIVersion apiVersion) {
            }

            @Override
            public XEnv ConfigXEnv() {
                return XEnvManager.getCurrentXEnv(appContext);
            }

            @Override
            public HaloAppInfor appInformation() {
                // Read on every call, so the app information follows whatever client id
                // VariableKeeper holds at that moment.
                String mClientId = VariableKeeper.currentClientID;
                return new HaloAppInfor(mClientId,null, new HaloXErrorAction(null, ErrorProceedAction.ProceedByAppsOnly));
            }

            @Override
            public XLogger ConfigXLogger() {
                // This config supplies no logger to the platform; the static logger field is
                // separate from it.
                return null;
            }
        };

        // Stored before any later step runs, so if a later step throws, the static OAuthContext
        // has already been replaced.
        setOAuthContext(HaloXCommonPlatform.getOAuthContextInstance(xConfig));

        LoginSdkInitializer.setConfig(consumerSdkConfig);

        // A null set from the config becomes an empty HashSet, so readers need no null check after
        // construction.
        authenticationMethods = consumerSdkConfig.getAuthenticationMethod() != null ? consumerSdkConfig.getAuthenticationMethod() : new HashSet<>();
        fallbackAuthenticationMethods = new HashSet<>();

        // Uses appContext; without a prior setContext call, context.getResources() is called on
        // null and the constructor throws.
        updateLocale(appContext);
        loadBuildInXml(appContext);
        DeviceIdentifierUtil.ensureDeviceIdentifier();

        // JWKS Manager initialization.
        JwksManager.refreshJwks(appContext);
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context) {
        LoginSdkInitializer.appContext = context;
    }

    public static void setConfig(ConsumerSdkConfig consumerSdkConfig) {
        LoginSdkInitializer.consumerSdkConfig = consumerSdkConfig;
    }

    public static void setOAuthContext(OAuthContext oAuthContext) {
        LoginSdkInitializer.oAuthContext = oAuthContext;
    }

    public static ConsumerSdkConfig getConfig() {
        return consumerSdkConfig;
    }

    /**
     * Walks haloCSdkBuildIn.xml from the app assets with a pull parser and copies recognised tag
     * attributes into VariableKeeper statics. Only START_TAG events are inspected, and tag and
     * attribute names match case-insensitively. A flag whose tag or attribute is absent keeps its
     * previous value. Any exception stops parsing silently and leaves in place the flags already
     * set.
     */
    private void loadBuildInXml(Context context) {
        InputStream haloBuildIn = null;
                try {
                    final String haloCBuildInXml = "haloCSdkBuildIn.xml";
                    haloBuildIn = AssetReader.openAsset(context, haloCBuildInXml);
                    // Read once before parsing; it decides which title attribute LoginHeaderTitle
                    // uses.
                    SDKLIB_LANGUAGE lang = LoginUtils.getSdkLanguage();
                    // A missing asset (a null stream) skips parsing entirely.
                    if (haloBuildIn != null) {
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(haloBuildIn, VariableKeeper.charset);
                        int eventType = parser.getEventType();
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {
                                final int attrbutesCount = parser.getAttributeCount();
                                final String tagName = parser.getName();
                                if (tagName.equalsIgnoreCase("LoginHeaderTitle")) {
                                    String loginLabelEn = parser.getAttributeValue("", "title");
                                    String loginLabelSp = parser.getAttributeValue("", "title_sp");
                                    // The Spanish title is used only when the language is SP or
                                    // SP_US and title_sp is non-empty. For example, SP with no
                                    // title_sp falls back to title with the "to " prefix. A
                                    // missing title attribute leaves loginTitle null.
                                    if ((lang == SDKLIB_LANGUAGE.SP || lang == SDKLIB_LANGUAGE.SP_US) && !TextUtils.isEmpty(loginLabelSp)) {
                                        VariableKeeper.loginTitle = loginLabelSp;
                                        VariableKeeper.loginLabel = "en " + loginLabelSp;
                                    } else {
                                        VariableKeeper.loginTitle = loginLabelEn;
                                        VariableKeeper.loginLabel = "to " + loginLabelEn;
                                    }
                                } else if (tagName.equalsIgnoreCase("LoginScreenBackKey")) {
                                    // Stops at the first display attribute, so a repeated display
                                    // attribute later in the same tag is ignored.
                                    for (int i = 0; i < attrbutesCount; i++) {
                                        String name = parser.getAttributeName(i);
                                        String attrValue = parser.getAttributeValue(i);

                                        if (name.equalsIgnoreCase("display")) {
                                            // Case-insensitive substring test: "true" becomes
                                            // "TRUE", which contains "TRUE", so the flag is true.
                                            // "false" gives false, and any value containing those
                                            // four letters counts as true.
                                            VariableKeeper.isBackKeyEnabledOnLoginPage = attrValue.toUpperCase().contains("TRUE");
                                            break;
                                        }
                                    }
                                } else if (tagName.equalsIgnoreCase("SavedUserDetails")) {
                                    for (int i = 0; i < attrbutesCount; i++) {
                                        String name = parser.getAttributeName(i);
                                        String attrValue = parser.getAttributeValue(i);

                                        if (name.equalsIgnoreCase("displayBackKey")) {
                                            VariableKeeper.isBackKeyEnabledOnSavedPage = attrValue.toUpperCase().contains("TRUE");
                                            break;
                                        }
                                    }
                                } else if (tagName.equalsIgnoreCase("LoginRegisterKey")) {
                                    // No break here, so every display attribute is applied and the
                                    // last one in the tag wins.
                                    for (int i = 0; i < attrbutesCount; i++) {
                                        String name = parser.getAttributeName(i);
                                        String attrValue = parser.getAttributeValue(i);

                                        if (name.equalsIgnoreCase("display")) {
                                            VariableKeeper.isRegistrationLinkEnabled =
                                                    attrValue.toUpperCase().contains("TRUE");
                                        }
                                    }
                                } else if (tagName.equalsIgnoreCase("LoginForgotPasswordKey")) {
                                    for (int i = 0; i < attrbutesCount; i++) {
                                        String name = parser.getAttributeName(i);
                                        String attrValue = parser.getAttributeValue(i);

                                        if (name.equalsIgnoreCase("display")) {
                                            VariableKeeper.isForgotPasswordLinkEnabled =
                                                    attrValue.toUpperCase().contains("TRUE");
                                        }
                                    }
                                } else if (tagName.equalsIgnoreCase("LoginForgotUserIDKey")) {
                                    for (int i = 0; i < attrbutesCount; i++) {
                                        String name = parser.getAttributeName(i);
                                        String attrValue = parser.getAttributeValue(i);

                                        if (name.equalsIgnoreCase("display")) {
                                            VariableKeeper.isForgotUserIdLinkEnabled =
                                                    attrValue.toUpperCase().contains("TRUE");
                                        }
                                    }
                                } else if (tagName.equalsIgnoreCase("kmsi")) {
                                    // One tag sets three independent flags; an attribute that is
                                    // absent leaves its flag unchanged.
                                    for (int i = 0; i < attrbutesCount; i++) {
                                        String name = parser.getAttributeName(i);
                                        String attrValue = parser.getAttributeValue(i);

                                        if (name.equalsIgnoreCase("display")) {
                                            VariableKeeper.isShowSavePasswordEnabled =
                                                    attrValue.toUpperCase().contains("TRUE");
                                        }

                                        if (name.equalsIgnoreCase("checked")) {
                                            VariableKeeper.isSavePasswordCheckedAsDefault =
                                                    attrValue.toUpperCase().contains("TRUE");
                                        }

                                        if (name.equalsIgnoreCase("modal")) {
                                            VariableKeeper.isSavePasswordModalEnabled =
                                                    attrValue.toUpperCase().contains("TRUE");
                                        }
                                    }
                                } else if (tagName.equalsIgnoreCase("LoginScreenErrorDialog")) {
                                    for (int i = 0; i < attrbutesCount; i++) {
                                        String name = parser.getAttributeName(i);
                                        String attrValue = parser.getAttributeValue(i);

                                        if (name.equalsIgnoreCase("display")) {
                                            VariableKeeper.showErrorDialog =
                                                    attrValue.toUpperCase().contains("TRUE");
                                        }
                                    }
                                }
                            }
                            // Advances on every event, including non-start ones, until
                            // END_DOCUMENT.
                            eventType = parser.next();
                        }
                    }
                } catch (Exception ignored) {

                } finally {
                    // The stream is closed whether parsing finished or failed; an error during
                    // close is ignored.
                    try {
                        if (haloBuildIn != null) {
                            haloBuildIn.close();
                        }
                    } catch (Exception e) {
                    }
                }

    }

    public static OAuthContext getOAuthContext() {
        return oAuthContext;
    }

    /**
     * Replaces the app resources' locale with the first system locale, so app strings resolve in
     * the device language. It assigns into the Configuration object returned by getResources() and
     * then pushes it back with updateConfiguration.
     */
    private void updateLocale(Context context) {
        // Get the system's locale
        Locale systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);

        // Update the app's resources with the system's locale
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = systemLocale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Method that calls the Oauth context for Remote Invocation app.
     */
    public static void initOAuthForRemoteInvocation() {
        // Replaces the static OAuthContext with one bound to the fixed client id below instead of
        // VariableKeeper.currentClientID. Whichever of this method and the constructor runs last
        // decides what getOAuthContext returns. appContext is still read only when the platform
        // calls ConfigContext.
        XConfig xConfig = new XConfig() {
            @Override
            public Context ConfigContext() {
                return appContext;
            }

            @Override
            public ProjectId ConfigProjectId() {
                return ProjectId.MK_HALOC;
            }

            @Override
            public void RcvHaloXCommonAPIVersion(APIVersion apiVersion) {
            }

            @Override
            public XEnv ConfigXEnv() {
                return XEnvManager.getCurrentXEnv(appContext);
            }

            @Override
            public HaloAppInfor appInformation() {
                return new HaloAppInfor("sso_android_remote_invocation",null, new HaloXErrorAction(null, ErrorProceedAction.ProceedByAppsOnly));
            }

            @Override
            public XLogger ConfigXLogger() {
                return null;
            }
        };

        // Init the Oauth Context
        setOAuthContext(HaloXCommonPlatform.getOAuthContextInstance(xConfig));
    }

}
