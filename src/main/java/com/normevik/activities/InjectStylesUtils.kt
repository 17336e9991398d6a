package com.normevik.activities

import android.content.ComponentCallbacks
import com.normevik.StylesUtils
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [StylesUtils] from the root Koin scope for a lazy injection
 *
 * @param qualifier Koin Qualifier (optional)
 * @param parameters [DefinitionParameters] injected to your definition (optional)
 */
class InjectStylesUtils(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<StylesUtils>(0), () -> StylesUtils {

    /**
     * Each call performs a new lookup; whether the same StylesUtils instance comes back depends on
     * its Koin definition.
     */
    override fun invoke(): StylesUtils {
        // getKoin() throws if Koin has not been started, so this must not run before the
        // application starts Koin.
        val koin = callbacks.getKoin()
        // Resolves from the root scope, never an activity scope; an unregistered type or qualifier
        // throws instead of returning null.
        return koin.scopeRegistry.rootScope.get(StylesUtils::class, qualifier, parameters)
    }
}
