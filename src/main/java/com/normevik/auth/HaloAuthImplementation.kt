/*
 * Wraps a sign-in SDK context behind HaloAuthInterface. Each public call except onDestroy first
 * runs init(), which creates and configures the context only once. The context is set up for the
 * production environment, the device language and two authentication methods. login and
 * refreshToken pass the token from the SDK's result bean to the caller's callback, while logout
 * and getUserKeepSignedIn forward to the context. login and logout also supply APIGuard request
 * headers through a lambda. onDestroy tears the SDK down and clears the context, so the next call
 * initialises it again.
 */
package com.normevik.auth

import android.content.Context
import android.content.res.Resources
import com.apiguard3.APIGuard
import com.att.astb.lib.constants.AuthenticationMethod
import com.att.astb.lib.constants.HaloCSDKInvokerID
import com.att.astb.lib.constants.SDKLIB_LANGUAGE
import com.att.astb.lib.login.AuthnContext
import com.att.astb.lib.util.ConsumerSdkConfig
import com.att.halox.common.beans.XEnv
import com.galnevex.common.domain.authentication.HaloAuthInterface
import timber.log.Timber
import java.util.HashSet
import java.util.Locale

class HaloAuthImplementation(private val applicationContext: Context) : HaloAuthInterface {
    /**
     * The server environment is fixed to production and passed to buildServerEnvironment.
     */
    private val env = XEnv.PROD
    /**
     * Starts as EN and is overwritten by getCurrentLanguage before the config reads it; a locale
     * that matches no known tag keeps the current value.
     */
    private var currentLanguage = SDKLIB_LANGUAGE.EN
    /**
     * Null means init has not run, has failed, or onDestroy cleared it; every method uses `?.` on
     * it, so their SDK calls are skipped while it is null.
     */
    private var authnContext: AuthnContext? = null


    override fun init() {
        // Makes init idempotent: only the first call, or the first after a failure or onDestroy,
        // does the setup.
        if (authnContext != null) return
        try {
            authnContext = AuthnContext.getAuthnContext(applicationContext)
            // Must run before buildHaloCLanguage below reads currentLanguage.
            getCurrentLanguage()
            val authSet = HashSet<AuthenticationMethod>()
            authSet.add(AuthenticationMethod.SNAP)
            authSet.add(AuthenticationMethod.ID_PWD)
            val sdkConfigInfo = ConsumerSdkConfig()
            sdkConfigInfo.buildServerEnvironment(applicationContext, env)
            sdkConfigInfo.buildInvokerId(HaloCSDKInvokerID.MULTIPLE_ID_CLIENT)
                .buildClientId("YOUR_CLIENT_ID")
                .buildHaloCLanguage(applicationContext, currentLanguage)
                .buildAutMethod(authSet, applicationContext)
            // initialize runs only after the config is fully built; the three settings below are
            // applied after it.
            authnContext?.initialize(sdkConfigInfo)

            authnContext?.useridEditable(true)
            authnContext?.useridMaskRequired(false)
            authnContext?.enableDarkModeSupport(false)
        } catch (e: Exception) {
            // Clearing the context lets the next public call retry init instead of using a
            // half-configured context.
            authnContext = null
            e.printStackTrace()
        }
    }

    /**
     * The callback fires only for a non-null bean that is neither a guest nor an error; those
     * other outcomes are only logged, so the caller may never hear back.
     */
    override fun login(onLoginSuccess: (token: String) -> Unit) {
        init()
        try {
            // The `false` argument and the trailing lambda, which supplies fresh APIGuard headers,
            // are passed along with the result handler.
            authnContext?.acquireUserAuthnContext(
                { bean ->
                    if (bean != null) {
                        if (bean.guest4DTV)
                            Timber.d("HaloAuthImplementation this user is just View As Guest")
                        else if (bean.isOnerror)
                            Timber.d("HaloAuthImplementation error code: " + bean.error_code + ", error value: " + bean.error_msg)
                        else{
                            onLoginSuccess(bean.tokenValue)
                        }
                    } else {
                        Timber.d("HaloAuthImplementation result is null")
                    }
                }, false
            ) { getShapeHeaders() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null if fetching the headers throws; if only adding the version entry throws, the
     * fetched map is returned without it.
     */
    private fun getShapeHeaders(): MutableMap<String, String>? {
        var shapeHeaderMap: MutableMap<String, String>? = null
        try {
            shapeHeaderMap = APIGuard.getSharedInstance()
                .getRequestHeaders(APIGuard.ANY_URL, null)
            shapeHeaderMap["X-DhPEeLG1-app_version"] = "7.12.1"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return shapeHeaderMap
    }

    override fun logout() {
        init()
        authnContext?.initiateUserLogout { getShapeHeaders() }
    }


    /**
     * If authnContext is null, the elvis branch reports false at once; a missing user info object
     * is also reported as false.
     */
    override fun getUserKeepSignedIn(onResponse: (Boolean?) -> Unit) {
        init()
        authnContext?.GetMostRecentUserInfo { onResponse(it?.isKeepMeSignedIn ?: false) }
            ?: onResponse(false)
    }

    /**
     * Unlike login, the callback is invoked whenever a result arrives, even for guest, error or
     * null beans; a null bean or null token gives "".
     */
    override fun refreshToken(onRefreshSuccess: (token: String) -> Unit) {
        init()
        try {
            authnContext?.fetchSessionRefreshToken { bean ->
                if (bean != null) {
                    if (bean.guest4DTV)
                        Timber.d("HaloAuthImplementation this user is just View As Guest")
                    else if (bean.isOnerror)
                        Timber.d("HaloAuthImplementation error code: " + bean.error_code + ", error value: " + bean.error_msg)
                } else {
                    Timber.d("HaloAuthImplementation result is null")
                }
                onRefreshSuccess(bean?.tokenValue ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does not call init, so a later public call builds a fresh context.
     */
    override fun onDestroy() {
        authnContext?.DestroySDK()
        authnContext = null
    }

    /**
     * Compares the first system locale's full tag exactly: "en" maps to EN, while "es-US" and
     * "es-ES" map to SP. A tag such as "en-US" matches none of these and leaves currentLanguage
     * unchanged.
     */
    private fun getCurrentLanguage() {
        val locale: Locale =
            Resources.getSystem().configuration.locales.get(0)
        val languageCode = locale.toLanguageTag()
        if (languageCode.equals("en", ignoreCase = true)) currentLanguage =
            SDKLIB_LANGUAGE.EN else if (languageCode.equals(
                "es-US",
                ignoreCase = true
            )
        ) currentLanguage = SDKLIB_LANGUAGE.SP else if (languageCode.equals(
                "es-ES",
                ignoreCase = true
            )
        ) currentLanguage = SDKLIB_LANGUAGE.SP
    }
}
