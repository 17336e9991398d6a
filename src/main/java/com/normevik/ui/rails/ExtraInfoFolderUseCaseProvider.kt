/*
 * Returns GetExtraInfoFolderUseCase from Koin's root scope on every invoke; it resolves a
 * different type than the similarly named ExtraFolderInfo provider.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.core.usecases.GetExtraInfoFolderUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ExtraInfoFolderUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetExtraInfoFolderUseCase {
    /**
     * When null, the qualifier and parameters are handed to Koin as null.
     */
    override fun invoke(): GetExtraInfoFolderUseCase =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            GetExtraInfoFolderUseCase::class,
            qualifier,
            parameters
        )
}
