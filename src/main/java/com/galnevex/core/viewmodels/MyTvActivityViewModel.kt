/*
 * View model that loads the MYTV menu categories through GetCategoriesUseCase in viewModelScope
 * and exposes them with a LOADING, SUCCESS or ERROR state as read-only LiveData. getCategories
 * posts LOADING at once, and then the use case's success or error callback posts the outcome.
 * refreshState lets callers overwrite the state directly.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.cms.CategoryFilter
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.core.usecases.GetCategoriesUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase

import kotlinx.coroutines.launch

class MyTvActivityViewModel(
    private val getCategoriesUseCase: GetCategoriesUseCase,
    private val getLiveInfoUseCase: GetLiveInfoUseCase,
    ) : ViewModel() {

    private val mutableState: MutableLiveData<ViewState> = MutableLiveData()
    private val mutableCategories: MutableLiveData<List<Category>> = MutableLiveData()
    private val mutableInfoState = MutableLiveData<IAsset>()

    val state: LiveData<ViewState>
        get() = mutableState

    val categories: LiveData<List<Category>>
        get() = mutableCategories

    val stateLiveInfo: LiveData<IAsset>
        get() = mutableInfoState

    /**
     * Each call posts LOADING and launches a new coroutine, and earlier calls are not cancelled,
     * so whichever callback posts last sets the final state.
     */
    fun getCategories(){
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getCategoriesUseCase.invoke(CategoryFilter(MenuSectionTypes.MYTV),{
                mutableState.postValue(ViewState.SUCCESS)
                mutableCategories.postValue(it)
            },{
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    /**
     * Uses postValue, so it can be called from any thread; observers receive the value on the main
     * thread.
     */
    fun refreshState(state: ViewState){
        mutableState.postValue(state)
    }
}
