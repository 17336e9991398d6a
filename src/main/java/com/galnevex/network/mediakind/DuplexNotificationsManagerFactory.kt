/*
 * Creates the duplex notifications manager implementation for Koin, exposes it as the
 * DuplexNotificationsManager interface, and resolves its one dependency from the scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.duplexNotifications.DuplexNotificationsManager
import com.galnevex.network.mediakind.duplexNotifications.DuplexNotificationsManagerImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object DuplexNotificationsManagerFactory : Function2<Scope, DefinitionParameters, DuplexNotificationsManager> {

    override fun invoke(scope: Scope, params: DefinitionParameters): DuplexNotificationsManager =
        DuplexNotificationsManagerImpl(
            scope.get()
        )

}
