/*
 * Assembles a RecordingsFragmentViewModel for Koin from six use cases resolved by type from the
 * scope passed to invoke.
 */
package com.galnevex.core

import com.galnevex.core.usecases.AddNewRecordingUseCase
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.EditRecordUseCase
import com.galnevex.core.usecases.GetDvrConfigUseCase
import com.galnevex.core.usecases.GetDvrInfoUseCase
import com.galnevex.core.usecases.GetLiveEventDetailUseCase
import com.galnevex.core.viewmodels.dvr.RecordingsFragmentViewModel

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object RecordingsFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, RecordingsFragmentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RecordingsFragmentViewModel {
        // This order must match the constructor, and because lookups run only when invoke is
        // called, a missing definition shows up only when the view model is first requested, not
        // when the module loads.
        return RecordingsFragmentViewModel(
            scope.get<GetDvrInfoUseCase>(),
            scope.get<GetDvrConfigUseCase>(),
            scope.get<AddNewRecordingUseCase>(),
            scope.get<EditRecordUseCase>(),
            scope.get<DeleteRecordUseCase>(),
            scope.get<GetLiveEventDetailUseCase>()
        )
    }
}
