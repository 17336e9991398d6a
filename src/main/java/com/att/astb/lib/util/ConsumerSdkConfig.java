/*
 * Collects the library's settings through chained build methods that each return this. The
 * defaults are the production environment, the default invoker, English and an empty method set,
 * and the client id stays null until set.
 */
package com.att.astb.lib.util;

import android.content.Context;

import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.utils.XEnvManager;

import java.util.HashSet;
import java.util.Set;

/**
 * What an app configures the login library with: server environment, client id, invoker kind,
 * screen language and the authentication methods to try.
 */
public class ConsumerSdkConfig {
    private XEnv currentEnv = XEnv.PROD;
    private String currentClientId;
    private HaloCSDKInvokerID currentInvokerID = HaloCSDKInvokerID.DEFAULT_CLIENT;
    private SDKLIB_LANGUAGE currentLanguage = SDKLIB_LANGUAGE.EN;
    private Set<AuthenticationMethod> authenticationMethod = new HashSet<>();

    /** Sets the environment and remembers it for the next start. */
    public ConsumerSdkConfig buildServerEnvironment(Context context, XEnv env) {
        this.currentEnv = env;
        // This is the only setting also written out, through XEnvManager; the others live in this
        // object alone.
        XEnvManager.SaveUpdateCurrentXEnv(context, env);
        return this;
    }

    public ConsumerSdkConfig buildInvokerId(HaloCSDKInvokerID invokerID) {
        this.currentInvokerID = invokerID;
        return this;
    }

    public ConsumerSdkConfig buildClientId(String clientId) {
        this.currentClientId = clientId;
        return this;
    }

    /**
     * The context isn't used; only the field changes.
     */
    public ConsumerSdkConfig buildHaloCLanguage(Context context, SDKLIB_LANGUAGE language) {
        this.currentLanguage = language;
        return this;
    }

    public ConsumerSdkConfig buildAutMethod(Set<AuthenticationMethod> methods, Context context) {
        // Copied so later changes to the caller's set don't reach this config; null becomes an
        // empty set.
        this.authenticationMethod = methods != null ? new HashSet<>(methods) : new HashSet<>();
        return this;
    }

    public XEnv getCurrentEnv() {
        return currentEnv;
    }

    public String getCurrentClientId() {
        return currentClientId;
    }

    public HaloCSDKInvokerID getCurrentInvokerID() {
        return currentInvokerID;
    }

    public SDKLIB_LANGUAGE getCurrentLanguage() {
        return currentLanguage;
    }

    public Set<AuthenticationMethod> getAuthenticationMethod() {
        // Returns the stored set itself, so changes made through it alter this config.
        return authenticationMethod;
    }
}
