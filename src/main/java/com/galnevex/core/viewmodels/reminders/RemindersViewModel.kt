/*
 * Loads the reminder list into observable state and sends single reminder changes, reporting
 * progress through the inherited mutableState. getRemindersEPG fills reminders, while
 * updateReminder only moves the state through LOADING to SUCCESS or ERROR and does not reload the
 * list itself.
 */
package com.galnevex.core.viewmodels.reminders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.reminder.ReminderElement
import com.galnevex.common.domain.reminder.ReminderElementProfile
import com.galnevex.common.domain.reminder.ReminderParams
import com.galnevex.core.usecases.GetRemindersUseCase
import com.galnevex.core.usecases.UpdateRemindersUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState

import kotlinx.coroutines.launch

class RemindersViewModel(
    private val getRemindersUseCase: GetRemindersUseCase,
    private val updateRemindersUseCase: UpdateRemindersUseCase
) : ViewModalBase() {

    private val mutableReminders = MutableLiveData<List<ReminderElementProfile>>()
    val reminders: LiveData<List<ReminderElementProfile>> = mutableReminders

    fun getRemindersEPG() {
        viewModelScope.launch {
            getRemindersUseCase.invoke(params = true, onSuccess = { response ->
                if (mutableReminders.value == null || (response != mutableReminders.value)) {
                    mutableReminders.postValue(response)
                }
            }, onError = {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    fun updateReminder(reminder: ReminderElement, insert: Boolean) {
        // LOADING is posted before the coroutine starts, so observers see it ahead of any result
        // from the use case.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            val params = ReminderParams(reminder, insert)
            updateRemindersUseCase.invoke(params, onSuccess = {
                mutableState.postValue(ViewState.SUCCESS)
            }, onError = {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }
}
