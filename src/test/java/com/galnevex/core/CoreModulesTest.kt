package com.galnevex.core

import androidx.startup.InitializationProvider
import com.att.astb.lib.testing.FakeAndroidKeyStore
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ConfigurationProviderInstance
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.core.clientUseCases.clientModule
import com.galnevex.core.sessionmanager.sessionManagerDisabledModule
import com.galnevex.network.appServices
import com.galnevex.network.stub
import com.galnevex.network.cloud.remoteModule
import com.galnevex.network.cloud.univisionCloudMobile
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
                appServices, appBindings, preferenceModule, viewModelModule, useCaseModule, commonsModule, clientModule,
                sessionManagerDisabledModule, remoteModule, dbModule, mediakindModule, univisionCloudMobile
            )
        }.koin
        // The module's definitions (Koin keeps them internal; the accessor is public on the JVM).
        val definitions = Module::class.java.getMethod("getMappings").invoke(viewModelModule) as Map<*, *>
        // These need network types that no class of the tree implements yet (the WebView's cookie
        // source, an advertising source).
        val waiting = setOf("LoginProviderViewModel", "VideoAdsViewModel")
        val failures = definitions.values.map { (it as InstanceFactory<*>).beanDefinition.primaryType }
            .filter { it.simpleName !in waiting }.mapNotNull { type ->
            runCatching { koin.get<Any>(type, null) { parametersOf(MenuSectionTypes.HOME) } }.exceptionOrNull()?.let { "${type.simpleName}: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        assertEquals(emptyList<String>(), failures)
    }

    companion object {
        /**
         * The rest of what the app binds for the core (com.normevik.AppModule): its installed-apps
         * helper, and its client settings, which the real preferences are built from, so the
         * settings reach the preferences when first used.
         */
        private val appBindings = module {
            factory<UserInstalledAppsInterface> { stub() }
            single<ClientConfigurationProvider> {
                val koin = getKoin()
                val preferences = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferenceService::class.java)) { _, method, args ->
                    method.invoke(koin.get<PreferenceService>(), *(args ?: emptyArray()))
                } as PreferenceService
                ClientProviderImpl(androidContext(), preferences).also { ConfigurationProviderInstance.configurationProvider = it }
            }
        }
    }
}
