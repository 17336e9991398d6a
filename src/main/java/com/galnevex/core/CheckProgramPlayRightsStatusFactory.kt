/*
 * Supplies a Koin definition that builds a CheckProgramPlayRightsStatus by resolving its
 * SubscriptionsRepository from the scope that runs the definition.
 */
package com.galnevex.core

import com.galnevex.core.usecases.CheckProgramPlayRightsStatus
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class CheckProgramPlayRightsStatusFactory : Function2<Scope, DefinitionParameters, CheckProgramPlayRightsStatus> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CheckProgramPlayRightsStatus {
        // Each call constructs a new instance, and resolution throws inside Koin if no
        // SubscriptionsRepository is registered.
        return CheckProgramPlayRightsStatus(p1.get<SubscriptionsRepository>(), )
    }
}
