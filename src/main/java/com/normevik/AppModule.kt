/*
 * Declares the Koin module that binds the app's implementations to the shared domain interfaces,
 * so code elsewhere can ask the container for an interface and receive these classes. Only the
 * configuration provider is a single; every other entry is a factory, giving a new instance on
 * each request.
 */
package com.normevik

import com.normevik.utils.FirebaseUtils
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DefaultUserStatusValidator
import com.galnevex.common.domain.ErrorHelperProvider
import com.galnevex.common.domain.FirebaseInterface
import com.galnevex.common.domain.ProvideBroadcast
import com.galnevex.common.domain.UserStatusValidator
import com.galnevex.common.domain.log.OMTVLoggerInterface
import com.galnevex.common.domain.styles.AppResource
import com.galnevex.common.domain.styles.ResourceProvider
import com.galnevex.core.UserInstalledAppsInterface
import com.normevik.utils.ErrorHelper
import com.normevik.utils.UserInstalledAppsHelper
import com.galnevex.common.domain.ConfigurationProviderInstance
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module {
    single<ClientConfigurationProvider> {
        val provider = ClientProviderImpl.withLazyPreferences(androidContext()) { get() }
        // Publishes the same instance through a static holder for code that does not use
        // injection; this runs only when the single is first created, so the holder stays unset
        // until something resolves this provider.
        ConfigurationProviderInstance.configurationProvider = provider
        provider
    }
    factory<ErrorHelperProvider> { ErrorHelper(androidContext(), get(), get()) }
    factory<ProvideBroadcast> { BroadcastProviderImpl() }
    factory<ResourceProvider> { RecourseProviderImpl(androidContext()) }
    factory { AppResource(get()) }
    factory<UserStatusValidator> { DefaultUserStatusValidator() }
    factory<FirebaseInterface> {
        FirebaseUtils(
            get(),
            get(),
            androidContext()
        )
    }
    factory<OMTVLoggerInterface> { OMTVLoggerInterfaceImpl() }
    factory<UserInstalledAppsInterface> { UserInstalledAppsHelper(androidContext()) }
}
