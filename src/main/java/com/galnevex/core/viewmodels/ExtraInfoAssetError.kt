/*
 * Ignores the throwable and posts ViewState.ERROR to the view model's state.
 */
package com.galnevex.core.viewmodels

class ExtraInfoAssetError(private val model: ExtraInfoAssetViewModel) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {

        model.mutableState.postValue(ViewState.ERROR)

    }

}
