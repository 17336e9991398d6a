/*
 * Fetches an IPlayerProvider from the Koin container reached through the component callbacks, on
 * every invoke. The qualifier chooses among definitions, and a non-null parameters supplier
 * provides the definition's arguments; whether the result is fresh or shared depends on that
 * definition.
 */
package com.normevik.activities

import android.content.ComponentCallbacks

import com.normevik.players.manager.IPlayerProvider


import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerProviderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<IPlayerProvider> {
    override operator fun invoke(): IPlayerProvider {
        return callbacks.getKoin().get(IPlayerProvider::class, qualifier, parameters)
    }
}
