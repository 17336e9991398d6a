/*
 * Resolves InfoChapterViewModel through Koin for the wrapped activity on every invocation. The
 * qualifier, the owner factory and the optional parameters factory are passed unchanged to
 * getViewModel, so the owner's store decides which instance is returned.
 */
package com.normevik.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.galnevex.core.viewmodels.InfoChapterViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ChapterViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> DefinitionParameters)?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // A ViewModelStore keeps the first instance created for an owner, so later calls for that
        // owner return that same object.
        return activity.getViewModel<InfoChapterViewModel>(qualifier, owner, parameters)
    }
}
