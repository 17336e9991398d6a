package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.common.domain.ErrorHelperProvider
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves an [ErrorHelperProvider] from the root Koin scope for a lazy injection
 *
 * @param qualifier Koin Qualifier (optional)
 * @param parameters [DefinitionParameters] injected to your definition (optional)
 */
class InjectErrorHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<ErrorHelperProvider>(0), () -> ErrorHelperProvider {

    /**
     * Every call repeats the lookup; the Koin definition decides whether the same
     * ErrorHelperProvider comes back each time.
     */
    override fun invoke(): ErrorHelperProvider {
        // Koin must already be started when this runs; otherwise getKoin() throws rather than
        // returning a context.
        val koin = callbacks.getKoin()
        // Root scope resolution: a null qualifier picks the unqualified definition, and an
        // unregistered type throws an exception.
        return koin.scopeRegistry.rootScope.get(ErrorHelperProvider::class, qualifier, parameters)
    }
}
