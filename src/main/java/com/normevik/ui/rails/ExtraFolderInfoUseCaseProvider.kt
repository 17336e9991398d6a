/*
 * Deferred accessor for GetExtraFolderInfoUseCase: each invoke asks Koin's root scope for it
 * instead of resolving once at construction.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetExtraFolderInfoUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ExtraFolderInfoUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetExtraFolderInfoUseCase {
    /**
     * The lookup always uses the root scope; the component only supplies the Koin instance.
     */
    override fun invoke(): GetExtraFolderInfoUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            GetExtraFolderInfoUseCase::class,
            qualifier,
            parameters
        )
}
