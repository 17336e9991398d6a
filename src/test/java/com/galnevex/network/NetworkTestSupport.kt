package com.galnevex.network

import org.robolectric.RuntimeEnvironment
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ConfigurationProviderInstance
import com.galnevex.common.domain.PreferenceService
import com.normevik.ClientProviderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import java.lang.reflect.Proxy

/**
 * Starts Koin with the given modules of the mobile core and the app's client settings
 * (ClientProviderImpl, as com.normevik.AppModule binds it), over preferences kept in memory.
 */
fun startCore(vararg modules: Module) {
    stopKoin()
    keepTheJdkTlsProvider()
    // What the manifest's androidx.startup provider does at app start (the content API client's settings store).
    org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
    startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(appServices, module {
            // Both held in ConfigurationProviderInstance too, as the app's preference and app modules do.
            single<PreferenceService> { inMemoryPreferences().also { ConfigurationProviderInstance.preferenceService = it } }
            single<ClientConfigurationProvider> {
                ClientProviderImpl(androidContext(), get()).also { ConfigurationProviderInstance.configurationProvider = it }
            }
        }, *modules)
    }
    // Resolved at once, as the app's start does, so the static holder is set before any domain class reads it.
    org.koin.java.KoinJavaComponent.get<ClientConfigurationProvider>(ClientConfigurationProvider::class.java)
}

/** Preferences in a map: save/set stores, get returns the stored value, else the default given or zero. */
fun inMemoryPreferences(): PreferenceService {
    val values = HashMap<String, Any?>()
    return Proxy.newProxyInstance(PreferenceService::class.java.classLoader, arrayOf(PreferenceService::class.java)) { _, m, args ->
        val a = args ?: emptyArray()
        when {
            m.name.startsWith("save") && a.size == 2 -> values[a[0] as String] = a[1]
            m.name.startsWith("save") && a.size == 1 -> values[m.name.removePrefix("save")] = a[0]
            m.name.startsWith("set") -> values[m.name.removePrefix("set")] = a[0]
            m.name == "getPreference" -> values[a[0] as String] ?: a.getOrNull(1)
            m.name.startsWith("get") && a.isEmpty() -> values[m.name.removePrefix("get")]
            m.name.startsWith("remove") -> if (a.isEmpty()) values.clear() else values.remove(a[0])
            else -> null
        }.takeIf { m.returnType != Void.TYPE } ?: when (m.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Double.TYPE -> 0.0
            else -> null
        }
    } as PreferenceService
}

/** What the app's own modules bind for the core and that the core only calls: no-op stand-ins. */
val appServices = module {
    single<com.galnevex.common.domain.ProvideBroadcast> { stub() }
    single<com.galnevex.common.domain.ProfileUtilProvider> { stub() }
    single<com.galnevex.common.domain.log.OMTVLoggerInterface> { stub() }
    single<com.galnevex.common.domain.analytic.IAnalytic> { stub() }
    single<com.galnevex.common.domain.ErrorHelperProvider> { stub() }
    single<com.galnevex.common.domain.FirebaseInterface> { stub() }
    single<com.galnevex.common.domain.internetResolver.InternetResolverInterface> { stub() }
    single<com.galnevex.common.domain.Navigator> { stub() }
    single<com.galnevex.common.domain.ProvideLocale> { stub() }
    single<com.galnevex.common.domain.styles.ResourceProvider> { stub() }
    factory { com.galnevex.common.domain.styles.AppResource(get()) }
    single<com.galnevex.common.domain.UserStatusValidator> { stub() }
    single<com.galnevex.common.domain.authentication.HaloAuthInterface> { stub() }
    single<com.galnevex.network.cloud.utils.DeviceUtilsInterface> { stub() }
    // The app binds the network layer's own trust-all client holder.
    single<com.galnevex.network.cloud.retrofit.UnsafeOkHttpClient> { com.galnevex.network.cloud.retrofit.UnsafeOkHttpClientImpl() }
}

/** An implementation of the interface T whose every call does nothing and returns null/zero/false. */
inline fun <reified T : Any> stub(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        when (m.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Double.TYPE -> 0.0
            java.lang.Float.TYPE -> 0f
            String::class.java -> ""
            List::class.java -> emptyList<Any>()
            else -> null
        }
    } as T

/**
 * ApiFactory.createHttpClient puts Conscrypt first among the JVM's security providers unless a
 * provider of that name is there already. In a test JVM that would hand every TLS use, the
 * stand-in servers' included, to Conscrypt's JVM build (the JDK's TLS server then fails on its EC
 * parameters). An empty provider under that name, last in the list, leaves the JDK's providers in
 * charge; the client's own TLS comes from them, as on a JVM without Conscrypt.
 */
fun keepTheJdkTlsProvider() {
    if (java.security.Security.getProvider("Conscrypt") == null) {
        java.security.Security.addProvider(object : java.security.Provider("Conscrypt", "0", "name held for the JDK's providers") {})
    }
}
