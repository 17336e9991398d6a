package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.common.domain.ProvideLocale
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [ProvideLocale] from the root Koin scope for a lazy injection
 *
 * @param qualifier Koin Qualifier (optional)
 * @param parameters [DefinitionParameters] injected to your definition (optional)
 */
class InjectProvideLocale(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<ProvideLocale>(0), () -> ProvideLocale {

    /**
     * The lookup repeats on every call; whether the locale provider is shared depends on how
     * ProvideLocale is declared in Koin.
     */
    override fun invoke(): ProvideLocale {
        // Throws when Koin has not been started, so this cannot be reached before application
        // startup.
        val koin = callbacks.getKoin()
        // Uses the root scope only; a null parameters function means the definition receives no
        // parameters, and a missing definition throws.
        return koin.scopeRegistry.rootScope.get(ProvideLocale::class, qualifier, parameters)
    }
}
