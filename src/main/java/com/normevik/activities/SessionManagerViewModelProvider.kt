/*
 * Gets a SessionManagerViewModel from Koin's root scope on each invoke, passing the stored
 * qualifier and the optional parameter factory.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.core.viewmodels.SessionManagerViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SessionManagerViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<SessionManagerViewModel> {
    override fun invoke(): SessionManagerViewModel {
        // The view model comes from the root scope, with no binding to a lifecycle owner.
        return callbacks.getKoin().scopeRegistry.rootScope.get(SessionManagerViewModel::class, qualifier, function)
    }
}
