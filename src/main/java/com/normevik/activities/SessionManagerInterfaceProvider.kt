/*
 * Gets a SessionManagerInterface from Koin's root scope on each invoke, using the stored qualifier
 * and the optional parameter factory.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.core.sessionmanager.SessionManagerInterface
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SessionManagerInterfaceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<SessionManagerInterface> {
    override fun invoke(): SessionManagerInterface {
        // The lookup runs again on every call; nothing is kept between calls.
        return callbacks.getKoin().scopeRegistry.rootScope.get(SessionManagerInterface::class, qualifier, function)
    }
}
