package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.common.domain.styles.AppResource
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves an [AppResource] from the root Koin scope for a lazy injection
 *
 * @param qualifier Koin Qualifier (optional)
 * @param parameters [DefinitionParameters] injected to your definition (optional)
 */
class InjectAppResource(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<AppResource>(0), () -> AppResource {

    /**
     * Each call resolves anew; reuse of one AppResource depends on its Koin definition rather than
     * on this class.
     */
    override fun invoke(): AppResource {
        // getKoin() fails when Koin is not yet started, so first access must follow application
        // startup.
        val koin = callbacks.getKoin()
        // Looks only in the root scope; when no definition matches the class and qualifier, this
        // throws instead of returning null.
        return koin.scopeRegistry.rootScope.get(AppResource::class, qualifier, parameters)
    }
}
