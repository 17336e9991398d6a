/*
 * Creates an AppWebSocketObserver for Koin and hands it the one dependency that the scope resolves
 * for its constructor parameter.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.duplexNotifications.AppWebSocketObserver
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AppWebSocketObserverFactory : Function2<Scope, DefinitionParameters, AppWebSocketObserver> {

    /**
     * The lookup runs each time Koin invokes this function.
     */
    override fun invoke(single: Scope, params: DefinitionParameters): AppWebSocketObserver =
        AppWebSocketObserver(
            single.get()
        )

}
