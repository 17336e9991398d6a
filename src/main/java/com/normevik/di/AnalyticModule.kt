/*
 * Wires analytics into Koin, with one shared IAnalytic built from AnalyticRepository and
 * PreferenceService. The event service, the player data collector and the lifecycle tracker all
 * use that IAnalytic, and the periodic service runs on top of the event service. Koin resolves
 * definitions lazily, so their order here does not matter, but each get fails unless the container
 * also provides the repositories and services it asks for.
 */
package com.normevik.di

import com.normevik.analytic.AnalyticEventService
import com.normevik.analytic.IAnalyticsEventService
import com.normevik.analytic.IPlayerAnalyticDataCollector
import com.normevik.analytic.PeriodicAnalyticEventService
import com.normevik.analytic.PeriodicAnalyticEventServiceInterface
import com.normevik.analytic.PlayerAnalyticDataCollectorImpl
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticLifecycleTracker
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.analytic.IAnalyticLifecycleTracker
import com.galnevex.core.analytics.MKAnalyticImplementation
import com.galnevex.network.cloud.repository.AnalyticRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val analyticModule = module {
    single<IAnalytic> {
        MKAnalyticImplementation(
            get<AnalyticRepository>(),
            get<PreferenceService>()
        )
    }

    // Each request builds a new periodic service, while all of them share the single
    // IAnalyticsEventService below.
    factory<PeriodicAnalyticEventServiceInterface> {
        PeriodicAnalyticEventService(
            get<PreferenceService>(),
            get<IAnalyticsEventService>()
        )
    }

    single<IAnalyticsEventService> {
        AnalyticEventService(
            androidContext(),
            get<ClientConfigurationProvider>(),
            get<AnalyticRepository>(),
            get<IAnalytic>(),
            get<PreferenceService>()
        )
    }

    // Each request builds a new collector, and every collector shares the one IAnalytic instance.
    factory<IPlayerAnalyticDataCollector> {
        PlayerAnalyticDataCollectorImpl(
            get<IAnalytic>(),
            get<PreferenceService>(),
            get<ProgramRepository>()
        )
    }

    single<IAnalyticLifecycleTracker> {
        AnalyticLifecycleTracker(
            get<IAnalytic>()
        )
    }
}
