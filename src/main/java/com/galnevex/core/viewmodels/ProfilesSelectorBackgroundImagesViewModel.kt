/*
 * Fetches a list of BlockElement for a given pagesUri and publishes it through blocksElements.
 * LOADING, SUCCESS or ERROR is posted to the inherited mutableState around the call. The use case
 * runs inside viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.core.usecases.GetProfilesSelectorBackgroundImagesUseCase
import kotlinx.coroutines.launch

class ProfilesSelectorBackgroundImagesViewModel(
        private val getProfilesSelectorBackgroundImagesUseCase: GetProfilesSelectorBackgroundImagesUseCase
): ViewModalBase() {

    private val mutableBlocksElements = MutableLiveData<List<BlockElement>>()
    val blocksElements: LiveData<List<BlockElement>>
        get() {
            return mutableBlocksElements
        }

    fun getBlocksElements(pagesUri: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getProfilesSelectorBackgroundImagesUseCase(
                    params = pagesUri,
                    onSuccess = {
                        mutableState.postValue(ViewState.SUCCESS)
                        mutableBlocksElements.postValue(it)
                    },
                    onError = {
                        mutableState.postValue(ViewState.ERROR)
                    }

            )
        }
    }

}
