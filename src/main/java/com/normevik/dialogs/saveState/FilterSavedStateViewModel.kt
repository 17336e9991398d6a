/*
 * Holds one LiveFiltersViewModel in LiveData, and setViewModel stores it. The public property only
 * lets observers read it.
 */
package com.normevik.dialogs.saveState

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galnevex.core.viewmodels.LiveFiltersViewModel

class FilterSavedStateViewModel : ViewModel() {

    private val mutableLiveViewModel = MutableLiveData<LiveFiltersViewModel>()
    val liveViewModel: LiveData<LiveFiltersViewModel>
        get() = mutableLiveViewModel

    /**
     * Setting value must happen on the main thread, and it notifies active observers with the new
     * instance.
     */
    fun setViewModel(viewModel: LiveFiltersViewModel){
        mutableLiveViewModel.value = viewModel
    }

}
