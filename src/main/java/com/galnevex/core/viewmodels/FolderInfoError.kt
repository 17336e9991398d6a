/*
 * Ignores the throwable and posts ViewState.ERROR to the view model's state.
 */
package com.galnevex.core.viewmodels

class FolderInfoError(private val model: ExtraInfoAssetViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {

        model.mutableState.postValue(ViewState.ERROR)

    }

}
