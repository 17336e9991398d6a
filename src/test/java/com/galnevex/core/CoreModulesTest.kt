package com.galnevex.core

import androidx.startup.InitializationProvider
import com.att.astb.lib.testing.FakeAndroidKeyStore
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ConfigurationProviderInstance
import com.galnevex.common.domain.DefaultUserStatusValidator
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.ProvideBroadcast
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.UserStatusValidator
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.log.OMTVLoggerInterface
import com.galnevex.common.domain.styles.AppResource
import com.galnevex.common.domain.styles.ResourceProvider
import com.galnevex.core.UserInstalledAppsInterface
import com.galnevex.core.analytics.MKAnalyticImplementation
import com.galnevex.core.clientUseCases.clientModule
import com.galnevex.core.sessionmanager.sessionManagerDisabledModule
import com.galnevex.network.cloud.remoteModule
import com.galnevex.network.cloud.retrofit.UnsafeOkHttpClient
import com.galnevex.network.cloud.retrofit.UnsafeOkHttpClientImpl
import com.galnevex.network.cloud.univisionCloudMobile
import com.galnevex.network.cloud.utils.DeviceUtilsInterface
import com.galnevex.network.db.dbModule
import com.galnevex.network.mediakind.mediakindModule
import com.normevik.ClientProviderImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * The mobile core's Koin modules, as com.normevik.App loads them, give every view model that
 * viewModelModule registers.
 */
@RunWith(RobolectricTestRunner::class)
class CoreModulesTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun everyRegisteredViewModelResolves() {
        FakeAndroidKeyStore.install()
        // What the manifest's androidx.startup provider does at app start (the content API client's settings).
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                appBindings, preferenceModule, viewModelModule, useCaseModule, commonsModule, clientModule,
                sessionManagerDisabledModule, remoteModule, dbModule, mediakindModule, univisionCloudMobile
            )
        }.koin
        // The module's definitions (Koin keeps them internal; the accessor is public on the JVM).
        val definitions = Module::class.java.getMethod("getMappings").invoke(viewModelModule) as Map<*, *>
        val failures = definitions.values.map { (it as InstanceFactory<*>).beanDefinition.primaryType }.mapNotNull { type ->
            runCatching { koin.get<Any>(type, null) { parametersOf(MenuSectionTypes.HOME) } }.exceptionOrNull()?.let { "${type.simpleName}: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        assertEquals(emptyList<String>(), failures)
    }

    companion object {
        /**
         * What the app's own modules (com.normevik AppModule, ApplicationModule, AnalyticModule,
         * LanguageModule) bind for the core: the core's and network's classes as those modules
         * build them, the app's own classes as plain answers.
         */
        val appBindings = module {
            single<ClientConfigurationProvider> {
                // The preferences are built from this provider, so it reaches them when first used.
                val koin = getKoin()
                val preferences = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferenceService::class.java)) { _, method, args ->
                    method.invoke(koin.get<PreferenceService>(), *(args ?: emptyArray()))
                } as PreferenceService
                ClientProviderImpl(androidContext(), preferences).also { ConfigurationProviderInstance.configurationProvider = it }
            }
            single<UnsafeOkHttpClient> { UnsafeOkHttpClientImpl() }
            single<IAnalytic> { MKAnalyticImplementation(get(), get()) }
            factory { AppResource(get()) }
            factory<UserStatusValidator> { DefaultUserStatusValidator() }
            factory { appClass<DeviceUtilsInterface>() }
            factory { appClass<ResourceProvider>() }
            factory { appClass<ProvideBroadcast>() }
            factory { appClass<ProfileUtilProvider>() }
            factory { appClass<UserInstalledAppsInterface>() }
            factory { appClass<ProvideLocale>() }
            factory { appClass<OMTVLoggerInterface>() }
        }

        /** An app class the core asks for: answers empty values. */
        private inline fun <reified T> appClass(): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
                when (method.returnType) {
                    String::class.java -> ""
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    List::class.java -> emptyList<Any>()
                    else -> null
                }
            } as T
    }
}
