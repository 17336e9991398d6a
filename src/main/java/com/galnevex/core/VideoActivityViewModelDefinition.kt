/*
 * Builds a VideoActivityViewModel for Koin by resolving thirteen dependencies from the scope
 * passed to invoke. They cover channel and schedule lookup, live and EPG info, recording and
 * bookmark actions, token refresh, playback licensing and client configuration, and are handed
 * straight to the constructor.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.DeleteRecordingEvent
import com.galnevex.core.usecases.DoBookmarkUseCase
import com.galnevex.core.usecases.DoProgramRecordingEventUseCase
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetEpgEventsUseCase
import com.galnevex.core.usecases.GetExtendedInfoUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetPlayingLicenseUseCase
import com.galnevex.core.usecases.GetRecordingByIdUseCase
import com.galnevex.core.usecases.GetSeasonsUseCase
import com.galnevex.core.usecases.RefreshTokenUseCase
import com.galnevex.core.viewmodels.VideoActivityViewModel

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Because it implements Function2, the object itself can act as the definition lambda that Koin
 * calls with the resolution scope and parameters.
 */
object VideoActivityViewModelDefinition : Function2<Scope, DefinitionParameters, VideoActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): VideoActivityViewModel {
        // There are thirteen positional arguments, and each get takes its type from the generic
        // argument, so any change to the constructor's order must be matched here, and an
        // unregistered type throws when the view model is built.
        return VideoActivityViewModel(
            scope.get<GetChannelUseCase>(),
            scope.get<GetChannelScheduleUseCase>(),
            scope.get<GetLiveInfoUseCase>(),
            scope.get<DoProgramRecordingEventUseCase>(),
            scope.get<DeleteRecordingEvent>(),
            scope.get<GetRecordingByIdUseCase>(),
            scope.get<RefreshTokenUseCase>(),
            scope.get<DoBookmarkUseCase>(),
            scope.get<GetEpgEventsUseCase>(),
            scope.get<GetExtendedInfoUseCase>(),
            scope.get<GetSeasonsUseCase>(),
            scope.get<GetPlayingLicenseUseCase>(),
            scope.get<ClientConfigurationProvider>()
        )
    }
}
