/*
 * Koin definition that creates a RecordingSettingsViewModel holding only the delete-all-recordings
 * use case resolved from the scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteAllRecordingUseCase
import com.galnevex.core.viewmodels.RecordingSettingsViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RecordingSettingsViewModelFactory : (Scope, DefinitionParameters) -> RecordingSettingsViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): RecordingSettingsViewModel {
        // Nothing from params is read, so each instance gets its dependency solely from the
        // scope's bindings.
        return RecordingSettingsViewModel(
            scope.get<DeleteAllRecordingUseCase>(),
        )
    }
}
