/*
 * Provides Koin with a builder for InfoChapterViewModel that gathers six dependencies from the
 * scope and passes them to the constructor in order.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteRecordingEvent
import com.galnevex.core.usecases.DoProgramRecordingEventUseCase
import com.galnevex.core.usecases.GetCatchUpUseCase
import com.galnevex.core.usecases.GetExtendedProgramUseCase
import com.galnevex.core.usecases.GetRecordingByIdUseCase
import com.galnevex.core.usecases.GetStartOverUseCase
import com.galnevex.core.viewmodels.InfoChapterViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object InfoChapterViewModelDefinition : (Scope, DefinitionParameters) -> InfoChapterViewModel{
    /**
     * DeleteRecordingEvent is resolved by its type in the same way as the use cases. The
     * parameters argument is unused, and each call returns a new instance rather than a shared
     * one.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InfoChapterViewModel = InfoChapterViewModel(
         scope.get<DeleteRecordingEvent>(),
         scope.get<GetRecordingByIdUseCase>(),
         scope.get<DoProgramRecordingEventUseCase>(),
         scope.get<GetCatchUpUseCase>(),
         scope.get<GetStartOverUseCase>(),
         scope.get<GetExtendedProgramUseCase>(),
    )


}
