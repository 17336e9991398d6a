/*
 * Looks up InternetResolverInterface in Koin's root scope when invoked, so construction costs
 * nothing and resolution waits until the first call.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.common.domain.internetResolver.InternetResolverInterface
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InternetResolverInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> InternetResolverInterface? {
    override fun invoke(): InternetResolverInterface? {
        // Only the root scope is searched; scoped definitions are not consulted.
        return callbacks.getKoin().scopeRegistry.rootScope.get(InternetResolverInterface::class, qualifier, parameters)

    }
}
