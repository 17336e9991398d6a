/*
 * Drives a language-picker screen. It loads the language settings, records and saves the user's
 * choice, and reports progress through the inherited mutableState as LOADING, SUCCESS or ERROR.
 * Each use case runs in viewModelScope and answers through success and error callbacks, so results
 * reach observers later via postValue. refresh reloads the list and re-posts the selection without
 * saving it.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.settings.Settings
import com.galnevex.core.usecases.ClearDBUseCase
import com.galnevex.core.usecases.GetLanguagesUseCase
import com.galnevex.core.usecases.SetLanguageUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LanguageFragmentViewModel(
    private val getLanguagesUseCase: GetLanguagesUseCase,
    private val setLanguageUseCase: SetLanguageUseCase,
    private val provideLocale: ProvideLocale,
    private val clearDbUseCase: ClearDBUseCase
) : ViewModalBase() {

    private val mutableLanguages = MutableLiveData<Settings>()
    private val mutableLanguageSelected = MutableLiveData<String>()
    /**
     * Focus signal, posted only by focusCurrentLanguage after its delay.
     */
    private val mutableLanguageFocused = MutableLiveData<ViewState>()

    // Shares its JVM name with getLanguages(); the return types differ.
    @Suppress("CONFLICTING_JVM_DECLARATIONS")
    val languages: LiveData<Settings>
        get() = mutableLanguages

    val languageSelected: LiveData<String>
        get() = mutableLanguageSelected

    val languageFocused: LiveData<ViewState>
        get() = mutableLanguageFocused


    @Suppress("CONFLICTING_JVM_DECLARATIONS")
    fun getLanguages() {
        // LOADING is posted before the launch, so observers see it before either callback's
        // result.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getLanguagesUseCase.invoke(
                params = Unit,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableLanguages.postValue(it)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun setLanguageSelected(languageSelected: String) {
        // An empty selection is ignored: nothing is posted and nothing is saved.
        if (languageSelected.isNotEmpty()) {
            mutableLanguageSelected.postValue(languageSelected)
            viewModelScope.launch {
                // The raw selection string is mapped to a locale first, and that locale is what
                // gets saved.
                val locale = provideLocale.mapToLocalizedLanguage(languageSelected)
                setLanguageUseCase.invoke(
                    params = locale,
                    onSuccess = {
                        if (it)
                            mutableState.postValue(ViewState.SUCCESS)
                        else
                            mutableState.postValue(ViewState.ERROR)
                    },
                    onError = {
                        mutableState.postValue(ViewState.ERROR)
                    }
                )
            }
        }
    }

    fun refresh(languageSelected: String) {
        if (languageSelected.isNotEmpty()) {
            // Unlike setLanguageSelected, this does not save the language; it only reloads the
            // list and re-posts the selection.
            getLanguages()
            mutableLanguageSelected.postValue(languageSelected)
        }
    }

    fun clearDB() {
        viewModelScope.launch {
            // The outcome is discarded, since neither callback updates any state.
            clearDbUseCase.invoke(
                params = Unit,
                onSuccess = {
                },
                onError = {
                }
            )
        }
    }

    fun focusCurrentLanguage(state: ViewState) {
        viewModelScope.launch {
            // Each call posts its state 200 ms later, and a new call does not cancel earlier
            // pending ones.
            delay(DELAY_TIME_FOCUS_LANGUAGE)
            mutableLanguageFocused.postValue(state)
        }
    }

    companion object {
        private const val DELAY_TIME_FOCUS_LANGUAGE = 200L
    }
}
