/*
 * Registers app-wide services with Koin, mostly built from the Android application context. A
 * `single` entry is built once and shared, while a `factory` entry builds a new object on every
 * request. Several entries fetch their arguments from other definitions through `get()`, so those
 * types must be registered in a module loaded alongside this one.
 */
package com.normevik.di

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.normevik.InternetResolver
import com.normevik.PBRImpl
import com.normevik.connection.NetworkStatusHelper
import com.normevik.platform.NavigatorImpl
import com.normevik.platform.NetworkService
import com.normevik.players.manager.AdsPlayerManager
import com.normevik.profile.ProfileImpl
import com.normevik.utils.DeviceUtils
import com.normevik.utils.RTLUtils
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.Navigator
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.RTLUtilsInterface
import com.galnevex.common.domain.internetResolver.InternetResolverInterface
import com.galnevex.common.domain.restrictions.PBRInterface
import com.galnevex.network.cloud.retrofit.UnsafeOkHttpClient
import com.galnevex.network.cloud.retrofit.UnsafeOkHttpClientImpl
import com.galnevex.network.cloud.utils.DeviceUtilsInterface
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val applicationModule : Module = module {

    single { NetworkService(androidContext()) }

    single<RequestManager> {
        // Built from the application context, so this Glide manager lives as long as the app
        // rather than any one screen.
        Glide.with(androidContext())
            .setDefaultRequestOptions(
                RequestOptions()
            )
    }

    single {LocalBroadcastManager.getInstance(androidContext())}

    factory<DeviceUtilsInterface> {DeviceUtils(androidContext())}

    // The Context is supplied by the caller at lookup through Koin parameters; the untyped `get()`
    // calls resolve by NavigatorImpl's parameter types.
    factory<Navigator> { (context: Context) ->
        NavigatorImpl(context,get(), get(),get<ClientConfigurationProvider>())
    }

    factory<ProfileUtilProvider> { ProfileImpl(get<PreferenceService>()) }

    factory<InternetResolverInterface> { InternetResolver(get<Context>()) }

    // As a single, it asks the resolver factory for an instance only once and keeps it.
    single { NetworkStatusHelper(get<InternetResolverInterface>(), androidContext()) }

    factory { AdsPlayerManager(get<PreferenceService>()) }

    factory<RTLUtilsInterface> { RTLUtils() }

    factory<PBRInterface> { PBRImpl() }

    single<UnsafeOkHttpClient> { UnsafeOkHttpClientImpl() }
}
