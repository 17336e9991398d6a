/*
 * Gets an IPlayer from Koin's root scope when invoked, using the stored qualifier and parameter
 * factory.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.normevik.players.IPlayer
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class IPlayerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<IPlayer> {
    override fun invoke(): IPlayer {
        // Each call performs a fresh root-scope lookup, with no caching.
        return callbacks.getKoin().scopeRegistry.rootScope.get(IPlayer::class, qualifier, function)
    }
}
