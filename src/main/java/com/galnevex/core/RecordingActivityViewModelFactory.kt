/*
 * Koin definition that builds a RecordingActivityViewModel around the single GetRecordingsUseCase
 * found in the scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRecordingsUseCase
import com.galnevex.core.viewmodels.recordings.RecordingActivityViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RecordingActivityViewModelFactory : (Scope, DefinitionParameters) -> RecordingActivityViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): RecordingActivityViewModel {
        // Definition parameters are ignored, and Koin throws if the use case is not registered in
        // the scope.
        return RecordingActivityViewModel(
            scope.get<GetRecordingsUseCase>(),
        )
    }
}
