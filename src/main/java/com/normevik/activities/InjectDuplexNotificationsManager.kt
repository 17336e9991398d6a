package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.network.mediakind.duplexNotifications.DuplexNotificationsManager
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [DuplexNotificationsManager] from the root Koin scope for a lazy injection
 *
 * @param qualifier Koin Qualifier (optional)
 * @param parameters [DefinitionParameters] injected to your definition (optional)
 */
class InjectDuplexNotificationsManager(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) : Lambda<DuplexNotificationsManager>(0), () -> DuplexNotificationsManager {
    /**
     * Every call looks up the manager again; any sharing of one instance comes from the Koin
     * definition, not from this class.
     */
    override fun invoke(): DuplexNotificationsManager {
        // Fails with an exception when Koin has not been started yet, so the first access must
        // come after application startup.
        val koin = callbacks.getKoin()
        // Root scope lookup: a null qualifier selects the unqualified definition, and no matching
        // definition throws rather than yielding null.
        return koin.scopeRegistry.rootScope.get(DuplexNotificationsManager::class, qualifier, parameters)
    }
}
