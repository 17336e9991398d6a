/*
 * Fetches an InfoPageViewModel from the root Koin scope reached through the component callbacks,
 * not from a view model store, forwarding the optional qualifier and parameter producer; each
 * invoke repeats the lookup.
 */
package com.normevik.fragments.infopages

import android.content.ComponentCallbacks
import com.galnevex.core.viewmodels.infopages.InfoPageViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectInfoPageViewModel(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> InfoPageViewModel{
    override fun invoke(): InfoPageViewModel {
        return callbacks.getKoin().scopeRegistry.rootScope.get(InfoPageViewModel::class, qualifier, parameters)
    }
}
