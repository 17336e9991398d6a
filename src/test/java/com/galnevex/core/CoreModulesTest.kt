package com.galnevex.core

import com.att.astb.lib.testing.FakeAndroidKeyStore
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ConfigurationProviderInstance
import com.galnevex.core.clientUseCases.clientModule
import com.galnevex.core.sessionmanager.sessionManagerDisabledModule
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
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                appBindings, preferenceModule, viewModelModule, useCaseModule, commonsModule, clientModule,
                sessionManagerDisabledModule, remoteModule, dbModule, mediakindModule, univisionCloudMobile
            )
        }.koin
        val failures = viewModelModule.mappings.values.map { it.beanDefinition.primaryType }.mapNotNull { type ->
            runCatching { koin.get<Any>(type, null, null) }.exceptionOrNull()?.let { "${type.simpleName}: $it" }
        }
        assertEquals(emptyList<String>(), failures)
    }

    companion object {
        /** What the app's own modules (com.normevik.AppModule) bind for the core. */
        val appBindings = module {
            single<ClientConfigurationProvider> {
                ClientProviderImpl(androidContext(), get()).also { ConfigurationProviderInstance.configurationProvider = it }
            }
        }
    }
}
