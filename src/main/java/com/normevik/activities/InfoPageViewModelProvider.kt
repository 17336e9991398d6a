/*
 * Resolves InfoPageViewModel from the root scope of the component's Koin instance when invoked,
 * passing on the qualifier and optional parameters. It does not go through a ViewModelStore, so
 * the Koin definition alone decides whether repeated calls share one instance.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.core.viewmodels.infopages.InfoPageViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

class InfoPageViewModelProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) : () -> InfoPageViewModel {
    override fun invoke(): InfoPageViewModel {
        return callbacks.getKoin().scopeRegistry.rootScope.get(InfoPageViewModel::class, qualifier, parameters)
    }
}
