package com.normevik.activities

import android.content.ComponentCallbacks
import com.normevik.skin.UISkinMobileManager
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [UISkinMobileManager] from the root Koin scope for a lazy injection
 *
 * @param qualifier Koin Qualifier (optional)
 * @param parameters [DefinitionParameters] injected to your definition (optional)
 */
class InjectUISkinMobileManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<UISkinMobileManager>(0), () -> UISkinMobileManager {

    /**
     * Each invocation resolves the skin manager again; whether the instance is shared is decided
     * by its Koin definition.
     */
    override fun invoke(): UISkinMobileManager {
        // Throws when Koin has not been started, so the first access must happen after application
        // startup.
        val koin = callbacks.getKoin()
        // Resolves from the root scope, not an activity scope; a missing definition throws rather
        // than returning null.
        return koin.scopeRegistry.rootScope.get(UISkinMobileManager::class, qualifier, parameters)
    }
}
