/*
 * Holds the selected settings option in LiveData and gives observers only a read-only view of it.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galnevex.common.domain.settings.Settings

open class SelectedSettingsOptionFragmentViewModel: ViewModalBase() {

    private val mutableSelectedMenuOption = MutableLiveData<Settings>()
    val selectedMenuOption: LiveData<Settings>
        get() = mutableSelectedMenuOption

    fun setSelectedOption(option: Settings?){
        option?.run {
            // An option with the same id as the current value is not posted again, and a null
            // option always posts null, which clears the selection.
            if (mutableSelectedMenuOption.value?.id != option.id){
                mutableSelectedMenuOption.postValue(this)
            }
        } ?: mutableSelectedMenuOption.postValue(null)
    }
}
