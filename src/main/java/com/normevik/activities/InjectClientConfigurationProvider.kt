package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.common.domain.ClientConfigurationProvider
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [ClientConfigurationProvider] from the root Koin scope for a lazy injection
 *
 * @param qualifier Koin Qualifier (optional)
 * @param parameters [DefinitionParameters] injected to your definition (optional)
 */
class InjectClientConfigurationProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<ClientConfigurationProvider>(0), () -> ClientConfigurationProvider {

    /**
     * Performs a fresh lookup per call; sharing of the configuration provider depends on its Koin
     * definition, not on this class.
     */
    override fun invoke(): ClientConfigurationProvider {
        // getKoin() throws if Koin has not been started, so this must not run before application
        // startup completes.
        val koin = callbacks.getKoin()
        // Searches the root scope only; with no definition for this class and qualifier,
        // resolution throws instead of yielding null.
        return koin.scopeRegistry.rootScope.get(ClientConfigurationProvider::class, qualifier, parameters)
    }
}
