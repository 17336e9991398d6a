/*
 * Builds an EpgViewModel by pulling each of its collaborators out of a Koin scope. The singleton
 * object keeps no state between calls. Every invocation therefore yields a fresh view model, wired
 * to whatever the scope resolves at that moment.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.DeleteRecordingEventSimpleResponseUseCase
import com.galnevex.core.usecases.DoProgramRecordingEventSimpleResponseUseCase
import com.galnevex.core.usecases.FindFiltersBySectionTypeUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.core.usecases.GetEpgEventsNoFlowUseCase
import com.galnevex.core.usecases.GetEpgEventsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetLiveEventDetailUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetRecordingsUseCase
import com.galnevex.core.usecases.GetUpcomingEventsUseCase
import com.galnevex.core.viewmodels.tv.epg.EpgViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implementing Function2 over Scope and ParametersHolder gives the object the same shape as a Koin
 * definition lambda with a Scope receiver, so it can stand wherever such a lambda is expected.
 */
internal object EpgViewModelFactory : Function2<Scope, DefinitionParameters, EpgViewModel> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): EpgViewModel {
        // Arguments are named, so their order is free. Each scope.get call resolves by type and
        // throws if the scope has no definition for that type. Both clientConfigurationProvider
        // and clientConfiguration are resolved by ClientConfigurationProvider, so they come from
        // the same definition.
        return EpgViewModel(
            getChannelUseCase = scope.get<GetChannelUseCase>(),
            findFilterBySectionType = scope.get<FindFiltersBySectionTypeUseCase>(),
            getEpgEventsUseCase = scope.get<GetEpgEventsUseCase>(),
            getEpgEventsNoFlowUseCase = scope.get<GetEpgEventsNoFlowUseCase>(),
            getChannelsWithFavouritesUseCase = scope.get<GetChannelsWithFavouritesUseCase>(),
            clientConfigurationProvider = scope.get<ClientConfigurationProvider>(),
            getLiveInfoUseCase = scope.get<GetLiveInfoUseCase>(),
            doProgramRecordingEventUseCase = scope.get<DoProgramRecordingEventSimpleResponseUseCase>(),
            getRecordingsUseCase = scope.get<GetRecordingsUseCase>(),
            deleteRecordingEventUseCase = scope.get<DeleteRecordingEventSimpleResponseUseCase>(),
            getUpcomingEventsUseCase = scope.get<GetUpcomingEventsUseCase>(),
            getLiveEventDetailUseCase = scope.get<GetLiveEventDetailUseCase>(),
            getExtraInfoUseCase = scope.get<GetExtraInfoUseCase>(),
            deleteRecordUseCase = scope.get<DeleteRecordUseCase>(),
            clientConfiguration = scope.get<ClientConfigurationProvider>()
        )
    }
}
