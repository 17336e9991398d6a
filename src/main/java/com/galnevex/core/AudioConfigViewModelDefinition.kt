/*
 * Builds an AudioConfigViewModel for Koin by resolving its one PreferenceService from the given
 * scope; each call yields a new instance and the parameters go unused.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.viewmodels.AudioConfigViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object AudioConfigViewModelDefinition : (Scope, DefinitionParameters) -> AudioConfigViewModel{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioConfigViewModel = AudioConfigViewModel(
         scope.get<PreferenceService>(),
    )


}
