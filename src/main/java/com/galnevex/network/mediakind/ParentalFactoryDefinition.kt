/*
 * Answers requests for the ParentalFactory type with a newly constructed MediakindParentalFactory,
 * so callers see only the interface and not the mediakind implementation.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.ParentalFactory
import com.galnevex.network.mediakind.parentalRating.MediakindParentalFactory
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ParentalFactoryDefinition : Function2<Scope, DefinitionParameters, ParentalFactory> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ParentalFactory {
        return MediakindParentalFactory()
    }

}
