/*
 * Runs the splash startup steps: each public call posts LOADING to the inherited mutableState,
 * launches a use case in viewModelScope, and that use case reports back through a success or
 * failure callback. Success posts SUCCESS and pushes the result to its own LiveData stream, and
 * failure posts ERROR. All calls share one state stream, so when several run at once observers see
 * only the latest post. Fetched configuration and ratings also seed stored preferences. Values
 * already stored are not overwritten, except the skip and guest settings, which are saved on every
 * fetch.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.cms.ConfigurationItem
import com.galnevex.common.domain.cms.toEnvironmentItem
import com.galnevex.common.domain.rating.ParentalRating
import com.galnevex.common.domain.settings.ParentalRatingTypeValues
import com.galnevex.common.domain.settings.SectionSettings
import com.galnevex.common.domain.settings.Settings
import com.galnevex.core.usecases.CacheEpgEventsOnInitUseCase
import com.galnevex.core.usecases.GetConfigurationUseCase
import com.galnevex.core.usecases.GetLanguagesForSplashUseCase
import com.galnevex.core.usecases.GetParentalRatingUseCase
import com.galnevex.core.usecases.SetParentalRatingUseCase
import com.galnevex.network.cloud.ResetCacheUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

class SplashActivityViewModel(
    private val getConfigurationUseCase: GetConfigurationUseCase,
    private val resetCacheUseCase: ResetCacheUseCase,
    private val preferenceService: PreferenceService,
    private val getParentalRatingUseCase: GetParentalRatingUseCase,
    private val setParentalRatingUseCase: SetParentalRatingUseCase,
    private val cacheEpgEventsOnInitUseCase: CacheEpgEventsOnInitUseCase,
    private val getLanguagesUseCase: GetLanguagesForSplashUseCase
    ) :ViewModalBase() {

    private val mutableStateConfigurations: MutableLiveData<ConfigurationItem> = MutableLiveData()
    private val mutableRatings: MutableLiveData<List<ParentalRating>> = MutableLiveData()
    private val mutableLanguages: MutableLiveData<Settings> = MutableLiveData()
    /**
     * Holds the item passed to initLibrary, not one fetched here.
     */
    private val mutableInitState: MutableLiveData<ConfigurationItem> = MutableLiveData()

    val stateConfigurations: LiveData<ConfigurationItem> = mutableStateConfigurations
    val ratings: LiveData<List<ParentalRating>> = mutableRatings
    val languages: LiveData<Settings> = mutableLanguages
    val stateInit: LiveData<ConfigurationItem> = mutableInitState

    /**
     * Exact, case-sensitive match of each section's value against the language. An empty list
     * gives false.
     */
    fun cmsContainLanguage(array: List<SectionSettings>, language: String): Boolean {
        return array.any { it.value == language }
    }
    fun resetCache() {
        // postValue lets the state be set from any thread. LOADING is queued before the coroutine
        // starts, so it comes before SUCCESS or ERROR.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            resetCacheUseCase.invoke(
                Unit,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                },
                {
                    Timber.e(it)
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }

    /**
     * fetchAlways is handed to the use case unchanged as its input.
     */
    fun getConfiguration(fetchAlways:Boolean = true) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getConfigurationUseCase.invoke(
                fetchAlways,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    // An empty result still posts SUCCESS but saves nothing and never updates
                    // stateConfigurations.
                    if(it.isNotEmpty()){

                        val authToken = preferenceService.getPreference(PreferenceService.TOKEN)
                        authToken?.isNotEmpty()
                            it[0].profile.toString()
                            // Guest mode and skip-ads are stored as strings. The banner and timer
                            // values below are saved as they come, on every successful fetch.
                            preferenceService.savePreference(PreferenceService.GUEST_MODE, it[0].guestMode.toString())

                            preferenceService.savePreference(PreferenceService.SKIP_ADS,it[0].skipAds.toString())
                        preferenceService.savePreference(PreferenceService.SKIP_BANNER_TIMER,it[0].skipBannerTimer)
                        preferenceService.savePreference(PreferenceService.SKIP_BANNER_T,it[0].skipBannerT)
                        preferenceService.savePreference(PreferenceService.SKIP_BANNER_F,it[0].skipBannerF)
                        preferenceService.savePreference(PreferenceService.SKIP_TIMER,it[0].skipTimer)
                        // Pick the default environment when none is stored or the stored one has no origin header
                        if(preferenceService.environment == null || preferenceService.environment?.value?.toEnvironmentItem()?.originHeader == null){
                            // Takes the environment in the first item whose id equals its
                            // defaultEnvironment. If no id matches, envItem is null and the stored
                            // environment stays as it was.
                            val envItem = it.firstOrNull()?.environments?.firstOrNull { env ->  env.id == it[0].defaultEnvironment  }
                            envItem?.let { env ->
                                preferenceService.saveEnvironment(env)
                            }

                        }
                        // Each audio and subtitle default is written only when that key has no
                        // stored value, so a user's choice survives later fetches. A null options
                        // block skips the write.
                        if(preferenceService.getPreference(PreferenceService.PRIMARY_AUDIO) == null){
                            it.firstOrNull()?.audioOptions?.let { options ->
                                preferenceService.savePreference(PreferenceService.PRIMARY_AUDIO, options.defaultPrimary)
                            }
                        }
                        if(preferenceService.getPreference(PreferenceService.SECONDARY_AUDIO) == null){
                            it.firstOrNull()?.audioOptions?.let { options ->
                                preferenceService.savePreference(PreferenceService.SECONDARY_AUDIO, options.defaultSecondary)
                            }
                        }
                        if(preferenceService.getPreference(PreferenceService.PRIMARY_SUBS) == null){
                            it.firstOrNull()?.subtitlesOptions?.let { options ->
                                preferenceService.savePreference(PreferenceService.PRIMARY_SUBS, options.defaultPrimary)
                            }
                        }
                        if(preferenceService.getPreference(PreferenceService.SECONDARY_SUBS) == null){
                            it.firstOrNull()?.subtitlesOptions?.let { options ->
                                preferenceService.savePreference(PreferenceService.SECONDARY_SUBS, options.defaultSecondary)
                            }
                        }
                        // Posted after all preference writes, so an observer reacting to it finds
                        // the defaults already stored.
                        mutableStateConfigurations.postValue(it[0])
                    }


                },{
                    Timber.e(it)
                    mutableState.postValue(ViewState.ERROR)
                })
        }

    }

    fun loadRatings() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getParentalRatingUseCase.invoke(
                Unit,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableRatings.postValue(it)
                    // Runs after the ratings are posted. It only acts when no rating has been
                    // stored yet.
                    checkDefaultParentalRating(it)
                },{
                    Timber.e(it)
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }

    /**
     * Picks the first rating whose type value equals DEFAULT's value. For example, with [A: other,
     * B: DEFAULT, C: DEFAULT], B is chosen. If no rating matches, nothing is saved or sent.
     */
    private fun checkDefaultParentalRating(ratings: List<ParentalRating>) {
        if (preferenceService.getPreference(PreferenceService.PARENTAL_RATING) == null) {
            ratings.firstOrNull { it.type.value == ParentalRatingTypeValues.DEFAULT.value }.let {
                it?.let {
                    setRating(it)
                }
            }
        }
    }

    /**
     * The level is stored locally before the use case call, so the preference holds it even if the
     * remote call fails. Success does nothing. Failure posts ERROR, which can replace the SUCCESS
     * already posted by loadRatings.
     */
    private fun setRating(rating: ParentalRating) {
        preferenceService.savePreference(
            PreferenceService.PARENTAL_RATING,
            rating.level.toString()
        )
        viewModelScope.launch {
            setParentalRatingUseCase.invoke(
                rating,
                {

                },{
                    Timber.e(it)
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }

    fun loadLanguages() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // The resulting Settings go out through languages. cmsContainLanguage can then test a
            // language against its sections.
            getLanguagesUseCase.invoke(
                Unit,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableLanguages.postValue(it)
                },
                {
                    // On failure only ERROR is posted, and languages keeps its previous value.
                    mutableState.postValue(ViewState.ERROR)

                })
        }
    }

    fun initLibrary(configurationItem: ConfigurationItem) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // The use case takes no input. The item is kept only to be posted once caching
            // finishes.
            cacheEpgEventsOnInitUseCase.invoke(Unit,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    // The argument is posted unchanged, so stateInit tells observers which
                    // configuration the caching step finished for.
                    mutableInitState.postValue(configurationItem)
                },
                {
                    mutableState.postValue(ViewState.ERROR)

                })
        }
    }

}
