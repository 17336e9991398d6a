/*
 * Resolves InfoChapterActivityViewModel through Koin for the wrapped activity each time it is
 * invoked. The qualifier, the owner factory and the optional parameters factory go straight to
 * getViewModel, so the owner decides which ViewModelStore holds the instance.
 */
package com.normevik.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.galnevex.core.viewmodels.InfoChapterActivityViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ChapterActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Through the owner's ViewModelStore, later calls for the same owner get back the instance
        // created first, returned here typed only as ViewModel.
        return activity.getViewModel<InfoChapterActivityViewModel>(qualifier, owner, parameters)
    }
}
