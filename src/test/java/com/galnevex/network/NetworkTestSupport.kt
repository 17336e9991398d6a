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
    startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(module {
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
