/*
 * Holds the state of the profile screens as LiveData: the current profile, the selected profile,
 * parental ratings, avatars, menu section type and one-shot results for update, create and delete.
 * Most async operations post LOADING to mutableState, run a use case in viewModelScope, then post
 * SUCCESS or ERROR from its success or failure callback. Update, create and delete also raise
 * _infoStatus while running and lower it in both callbacks. setCurrentProfile persists the current
 * profile through preferenceService and publishes it. updateProfile feeds back into
 * setCurrentProfile and navigateHome when the edited profile is the current one.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.error.ErrorEvent
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.login.CreateProfileParams
import com.galnevex.common.domain.login.DeleteProfileParams
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.login.UpdateProfileParams
import com.galnevex.common.domain.rating.ParentalRating
import com.galnevex.common.domain.settings.ParentalRatingTypeValues
import com.galnevex.core.clientUseCases.DefaultCheckProfileTypeUseCase
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.CreateProfileUseCase
import com.galnevex.core.usecases.DeleteProfileUseCase
import com.galnevex.core.usecases.GetAvatarsUseCase
import com.galnevex.core.usecases.GetParentalRatingUseCase
import com.galnevex.core.usecases.GetProfileListUseCase
import com.galnevex.core.usecases.GetProfileUseCase
import com.galnevex.core.usecases.GetSelectedParentalRatingUseCase
import com.galnevex.core.usecases.UpdateProfileUseCase
import com.galnevex.network.cloud.FlowUseCase
import kotlinx.coroutines.launch

class ProfileFragmentViewModel(
    private val getProfileListUseCase: GetProfileListUseCase,
    private val getAvatarsUseCase: GetAvatarsUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val getSelectedParentalRatingUseCase: GetSelectedParentalRatingUseCase,
    private val getParentalRatingUseCase: GetParentalRatingUseCase,
    internal val updateProfileUseCase: UpdateProfileUseCase,
    private val deleteProfileUseCase: DeleteProfileUseCase,
    private val createProfileUseCase: CreateProfileUseCase,
    private val checkProfileTypeUseCase: DefaultCheckProfileTypeUseCase,
    private val preferenceService: PreferenceService,
    private val profileUtilProvider: ProfileUtilProvider,
) : ViewModalBase() {

    /**
     * True only while an update, create or delete call is in flight; both of their callbacks set
     * it back to false.
     */
    private val _infoStatus = MutableLiveData<Boolean>(false)
    val infoStatus: LiveData<Boolean>
        get() = _infoStatus

    /**
     * Each save happens only for non-null data, and pr is stored as the parental level only if it
     * parses as an Int, so "12" gives 12 while "PG" is skipped. A null profile saves nothing but
     * still posts null to observers.
     */
    fun setCurrentProfile(profile: ProfileDomain?) {
        profile?.id?.apply {
            preferenceService.savePreference(PreferenceService.PROFILE_ID, this)
        }
        profile?.pr?.toIntOrNull()?.apply {
            preferenceService.setParentalLevel(this)
        }
        profile?.also {
            preferenceService.saveProfileDomain(it)
        }
        _profile.postValue(profile)
    }

    /**
     * A null profile or null type sends "" to the use case; on success the resulting section type
     * is published for observers of sectionType.
     */
    fun checkProfileType(profile: ProfileDomain?){
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            checkProfileTypeUseCase.invoke(profile?.type  ?: "",
                {
                    _sectionType.postValue(it)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                {
                    mutableErrorEvent.postEvent(ErrorEvent("", it.message))
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * Posts null so sectionType no longer carries the last checkProfileType result.
     */
    fun resetProfileSection(){
        _sectionType.postValue(null)
    }

    /**
     * The caller supplies the use case, and its String result is published as a one-shot event on
     * deepLink.
     */
    fun redirectFromProfileSelectorToScreen(redirectFromProfileSelectorToScreenUseCase: FlowUseCase<String, Unit>){
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            redirectFromProfileSelectorToScreenUseCase.invoke(Unit,
                {
                    _deepLinkUri.postEvent(it)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                {
                    mutableErrorEvent.postEvent(ErrorEvent("", it.message))
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * The current profile, written by setCurrentProfile, setCurrentProfileDefault and
     * updateAvatar, and read by updateProfile to decide whether an edit targets it.
     */
    internal val _profile: MutableLiveData<ProfileDomain> = MutableLiveData<ProfileDomain>()
    val profile: LiveData<ProfileDomain>
        get() = _profile

    private val _selectedProfile: MutableLiveData<ProfileDomain> =
        MutableLiveData<ProfileDomain>()
    val selectedProfile: LiveData<ProfileDomain>
        get() = _selectedProfile

    fun setSelectedProfile(profile: ProfileDomain?) {
        _selectedProfile.postValue(profile)
    }

    internal val _updateState: MutableLiveData<Event<BaseResponseApi>> =
        MutableLiveData<Event<BaseResponseApi>>()
    val stateUpdate: LiveData<Event<BaseResponseApi>>
        get() = _updateState

    internal val _createState: MutableLiveData<Event<BaseResponseApi>> =
        MutableLiveData<Event<BaseResponseApi>>()
    val stateCreate: LiveData<Event<BaseResponseApi>>
        get() = _createState

    private val _ratings: MutableLiveData<List<ParentalRating>> =
        MutableLiveData<List<ParentalRating>>()
    val ratings: LiveData<List<ParentalRating>>
        get() = _ratings


    private val _avatarDomain: MutableLiveData<List<ProfileDomain>> =
        MutableLiveData<List<ProfileDomain>>()
    val avatars: LiveData<List<ProfileDomain>>
        get() = _avatarDomain

    internal val _sectionType = MutableLiveData<MenuSectionTypes?>()
    val sectionType:LiveData<MenuSectionTypes?>
        get() = _sectionType

    internal  val _deepLinkUri = MutableLiveData<Event<String>>()
    val deepLink:LiveData<Event<String>>
        get() = _deepLinkUri

    internal val _navigateHome = MutableLiveData<Event<Unit>>()
    val navigateHome: LiveData<Event<Unit>>
        get() = _navigateHome

    /**
     * Reads _profile.value, which does not yet reflect a postValue still pending, and posts a copy
     * with the new image; with no current profile it posts null.
     */
    fun updateAvatar(image: Int, imageName: String?) {
        val c = _profile.value
        _profile.postValue(c?.copy(image = image, imageName = imageName))
    }

    /**
     * Returns null when ratings have not been loaded by getRatings or contain no DEFAULT entry,
     * and in that case null is saved as the rating.
     */
    fun getPr(): Int? {
        // Without a selected rating, fall back to the default rating level and store it
        return getSelectedParentalRatingUseCase.execute()?.toInt()
            ?: _ratings.value?.find {
                // The also block belongs to the fallback side of the elvis, so the save runs only
                // when no selected rating exists.
                it.type.value == ParentalRatingTypeValues.DEFAULT.value
            }?.level.also {
                preferenceService.savePreference(
                    PreferenceService.PARENTAL_RATING,
                    it?.toString()
                )
            }
    }

    /**
     * SUCCESS is posted before the ratings list, so observers of the state may see it while
     * ratings still holds older data.
     */
    fun getRatings(){
            mutableState.postValue(ViewState.LOADING)
            viewModelScope.launch {
                getParentalRatingUseCase.invoke(Unit, {
                    mutableState.postValue(ViewState.SUCCESS)
                    _ratings.postValue(it)
                }, {
                    mutableErrorEvent.postEvent(ErrorEvent("", it.message))
                    mutableState.postValue(ViewState.ERROR)
                }
                )
            }
    }

    /**
     * The use case receives the params paired with a flag telling whether the edited profile is
     * the current one.
     */
    fun updateProfile(profile: UpdateProfileParams) {
        mutableState.postValue(ViewState.LOADING)
        _infoStatus.postValue(true)
        viewModelScope.launch {
            // Evaluated once at launch; with no current profile the id comparison is false.
            val currentProfile = profile.profileId == _profile.value?.id
            updateProfileUseCase.invoke(Pair(profile, currentProfile), {
                if (it.response.isSuccess()) {
                    _profile.value?.let {
                        // Only the current profile is refreshed: it is rebuilt from the params
                        // while keeping its existing image and edit values, then persisted through
                        // setCurrentProfile.
                        if (it.id == profile.profileId) {
                            setCurrentProfile(
                                profile.toProfileDomain(it.image, it.edit)
                            )
                        }
                    }
                }
                // These run on every success callback, whether or not the response reports
                // success, so navigateHome fires for any completed edit of the current profile.
                _infoStatus.postValue(false)
                mutableState.postValue(ViewState.SUCCESS)
                _updateState.postEvent(it)
                if (currentProfile) {
                    _navigateHome.postEvent(Unit)
                }
            } , {
                _infoStatus.postValue(false)
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    /**
     * Gives each call its own LiveData and leaves the shared state untouched. Failure maps to a
     * BaseResponseApi with a default ResponseAttr, so the observer always receives one event.
     */
    fun updateProfileEvent(profile: UpdateProfileParams): LiveData<Event<BaseResponseApi>> {
        val operation = MutableLiveData<Event<BaseResponseApi>>()
        viewModelScope.launch {
            val currentProfile = profile.profileId == _profile.value?.id
            updateProfileUseCase.invoke(Pair(profile, currentProfile), {
                operation.postEvent(it)
            }, {
                operation.postEvent(BaseResponseApi(response = ResponseAttr()))
            })
        }
        return operation
    }


    /**
     * Delete results from both deleteProfile overloads are published here.
     */
    internal val _deleteState: MutableLiveData<Event<BaseResponseApi>> =
        MutableLiveData<Event<BaseResponseApi>>()
    val stateDelete: LiveData<Event<BaseResponseApi>>
        get() = _deleteState

    /**
     * Deletes by id and leaves selectedProfile as it is.
     */
    fun deleteProfile(profileId: String) {
        _infoStatus.postValue(true)
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            deleteProfileUseCase.invoke(DeleteProfileParams(profileId),  {
                _infoStatus.postValue(false)
                mutableState.postValue(ViewState.SUCCESS)
                _deleteState.postEvent(it)
            } , {
                _infoStatus.postValue(false)
                mutableState.postValue(ViewState.ERROR)
            })
        }

    }

    /**
     * Same as the id overload, but a null profile sends a null id, and a completed delete also
     * clears selectedProfile.
     */
    fun deleteProfile(profileDomain: ProfileDomain?) {
        _infoStatus.postValue(true)
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            deleteProfileUseCase.invoke(DeleteProfileParams(profileDomain?.id),  {
                _infoStatus.postValue(false)
                mutableState.postValue(ViewState.SUCCESS)
                _deleteState.postEvent(it)
                setSelectedProfile(null)
            } , {
                _infoStatus.postValue(false)
                mutableState.postValue(ViewState.ERROR)
            })
        }

    }

    /**
     * The create result is published on stateCreate; on failure only the state and info flag
     * change.
     */
    fun createProfile(createProfileParams: CreateProfileParams) {
        mutableState.postValue(ViewState.LOADING)
        _infoStatus.postValue(true)
        viewModelScope.launch {
            createProfileUseCase.invoke(createProfileParams,  {
                _infoStatus.postValue(false)
                mutableState.postValue(ViewState.SUCCESS)
                _createState.postEvent(it)
            } , {
                _infoStatus.postValue(false)
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    /**
     * Publishes the profile returned by getProfileUseCase without writing anything to preferences,
     * unlike setCurrentProfile.
     */
    fun setCurrentProfileDefault() {
        _profile.postValue(getProfileUseCase.execute())
    }

    /**
     * On success the state moves SUCCESS, then LOADING again inside getUnusedAvatars, then
     * SUCCESS. On failure the avatar list keeps its previous value.
     */
    fun getAvatars(allAvatars: List<ProfileDomain>) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getProfileListUseCase.invoke(Unit,  {
                mutableState.postValue(ViewState.SUCCESS)
                getUnusedAvatars(it, allAvatars)
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    private fun getUnusedAvatars(
        profiles: List<ProfileDomain>,
        allAvatars: List<ProfileDomain>
    ) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // The use case gets the existing profiles paired with the full avatar list, and its
            // result replaces the published avatars.
            _avatarDomain.postValue(getAvatarsUseCase.execute(Pair(profiles, allAvatars)))
            mutableState.postValue(ViewState.SUCCESS)
        }
    }

    /**
     * Copies the profile's fields into the object returned by ProfileLogged; if that is null
     * nothing changes. The image id is derived from imageName, using "" when it is null, rather
     * than copied from profile.image.
     */
    fun setSingleton(profile: ProfileDomain) {
        ProfileDomain.ProfileLogged.invoke()?.apply {
            id = profile.id
            name = profile.name
            image = profileUtilProvider.defineImageIdSource(profile.imageName ?: "")
            imageName = profile.imageName
            type = profile.type
            pr = profile.pr
            pin = profile.pin
        }
    }

    fun resetProfileName() {
        // Mutates the held instance in place without posting, so observers of profile are not
        // notified of this change.
        _profile.value?.name = ""
    }
}
