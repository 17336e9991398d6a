/*
 * Backs a parental-ratings screen: it loads the available ratings into LiveData, persists a chosen
 * rating and reads back the current selection. Loading and failure are reported through the
 * inherited mutableState, which moves to LOADING, then to SUCCESS or ERROR.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.rating.ParentalRating
import com.galnevex.core.usecases.GetParentalRatingUseCase
import com.galnevex.core.usecases.GetSelectedParentalRatingUseCase
import com.galnevex.core.usecases.SetParentalRatingUseCase

import kotlinx.coroutines.launch

class RatingsFragmentViewModel(
    private val getParentalRatingUseCase: GetParentalRatingUseCase,
    private val setParentalRatingUseCase: SetParentalRatingUseCase,
    private val getSelectedParentalRatingUseCase: GetSelectedParentalRatingUseCase,
    private val preferenceService: PreferenceService
) : ViewModalBase() {
    private val mutableRatings: MutableLiveData<List<ParentalRating>> = MutableLiveData()
    val ratings: LiveData<List<ParentalRating>>
        get() = mutableRatings

    /**
     * Stores the rating level as a string preference before the use case runs, so that value stays
     * saved even if the use case then fails.
     */
    fun setRating(rating: ParentalRating) {
        preferenceService.savePreference(
            PreferenceService.PARENTAL_RATING,
            rating.level.toString()
        )
        viewModelScope.launch {
            setParentalRatingUseCase.invoke(
                rating, {
                },
                { mutableState.postValue(ViewState.ERROR) })
        }
    }

    /**
     * Returns the use case's result synchronously, without touching the view state.
     */
    fun getSelectedRating() = getSelectedParentalRatingUseCase.execute()

    fun getRatings() {
        // LOADING is posted before the coroutine starts, so observers see it before either
        // outcome.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getParentalRatingUseCase.invoke(Unit, {
                // SUCCESS is posted before the list itself.
                mutableState.postValue(ViewState.SUCCESS)
                mutableRatings.postValue(it)
            }, {
                mutableState.postValue(ViewState.ERROR)
            })

        }
    }

}
