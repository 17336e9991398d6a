/*
 * Holds profile-selection state for a UI. It loads profile lists through getProfileListUseCase
 * into LiveData streams, works out which avatar names are still free, and switches the active
 * profile. A switch runs setProfileUseCase first. On success it posts the chosen profile, starts a
 * rails cache request whose end (success or error) publishes setProfileIdStatus, and saves
 * preferences. ownProfiles and profiles are two parallel lists that updateProfile and
 * resetOwnProfiles patch by id, and loads report progress through the inherited mutableState as
 * LOADING, then SUCCESS or ERROR.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.error.ErrorEvent
import com.galnevex.common.domain.login.AvatarImage
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetProfileListUseCase
import com.galnevex.core.usecases.GetRailsCacheHelperUseCase
import com.galnevex.core.usecases.SavePreferencesUseCase
import com.galnevex.core.usecases.SetProfileUseCase
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class ProfileSelectorFragmentViewModel(
    private val getProfileListUseCase: GetProfileListUseCase,
    private val setProfileUseCase: SetProfileUseCase,
    private val profileUtilProvider: ProfileUtilProvider,
    private val getRailsCacheHelperUseCase: GetRailsCacheHelperUseCase,
    private val savePreferencesUseCase: SavePreferencesUseCase
) : ViewModalBase() {

    /**
     * Neither flag is read or written inside this class; callers set and read them directly.
     */
    var isProfileCreated: Boolean = false
    var isProfileDeleted: Boolean = false
    /**
     * Full avatar name catalogue used by getProfilesAvatars; until setAvatarList is called it is
     * empty, so that call would post an empty avatar list.
     */
    private var avatarImageNameList: List<String> = listOf()
    /**
     * Emitted by getProfiles instead of a list when the first returned profile has id "-1".
     */
    private val mutableRestart = MutableLiveData<Unit>()
    val restart: LiveData<Unit> = mutableRestart
    private val mutableProfiles = MutableLiveData<List<ProfileDomain>>()
    val profiles: LiveData<List<ProfileDomain>> = mutableProfiles
    /**
     * Filled only by getProfilesForSilentAuth, so observers of profiles are not notified by that
     * call.
     */
    private val mutableProfilesSilentAuth = MutableLiveData<List<ProfileDomain>>()
    val profilesSilentAuth: LiveData<List<ProfileDomain>> = mutableProfilesSilentAuth
    private val mutableFirstAdminProfile = MutableLiveData<ProfileDomain>()
    val firstAdminProfile: LiveData<ProfileDomain> = mutableFirstAdminProfile

    /**
     * Nullable so resetSetProfileIdStatus can clear it; pairs the chosen profile with the response
     * returned by setProfileUseCase.
     */
    private val mutableSetProfileIdStatus = MutableLiveData<Pair<ProfileDomain, BaseResponseApi>?>()
    val setProfileIdStatus: LiveData<Pair<ProfileDomain, BaseResponseApi>?> = mutableSetProfileIdStatus
    /**
     * Posted right after setProfileUseCase succeeds, ahead of the cache request that later feeds
     * setProfileIdStatus.
     */
    private val mutableSetProfileIdMobileStatus = MutableLiveData<ProfileDomain>()
    val setProfileIdMobileStatus: LiveData<ProfileDomain> = mutableSetProfileIdMobileStatus

    private val mutableOwnProfiles = MutableLiveData<List<ProfileDomain>>()
    val ownProfiles: LiveData<List<ProfileDomain>> = mutableOwnProfiles
    private val mutableAvatarImages = MutableLiveData<List<AvatarImage>>()
    val avatarImages: LiveData<List<AvatarImage>> = mutableAvatarImages
    /**
     * Starts false; setProfileId sets it true on success and false on failure, and the UI can
     * reset it through setProfileChanged.
     */
    private val mutableProfileChanged = MutableLiveData(false)
    val profileChanged: LiveData<Boolean> = mutableProfileChanged

    fun setAvatarList(avatarList: List<String>) {
        this.avatarImageNameList = avatarList
    }

    /**
     * Returns a new LiveData per call, wrapping the result in an Event. Success also updates
     * profiles; on error an empty list is posted, so the observer still receives an event rather
     * than nothing.
     */
    fun getProfilesEvent(): LiveData<Event<List<ProfileDomain>>> {
        val data = MutableLiveData<Event<List<ProfileDomain>>>()
        this.viewModelScope.launch {
            getProfileListUseCase.invoke(
                params = Unit,
                onSuccess = {
                    mutableProfiles.postValue(it)
                    data.postEvent(it)
                },
                onError = {
                    data.postEvent(listOf())
                }
            )
        }
        return data
    }

    fun getProfiles() {
        mutableState.postValue(ViewState.LOADING)
        this.viewModelScope.launch {
            getProfileListUseCase.invoke(
                params = Unit,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    if (it.first().id == "-1") {
                        // An id of "-1" on the first entry is treated as a signal, not data:
                        // profiles is left unchanged and restart fires instead, though the state
                        // is still SUCCESS.
                        mutableRestart.postValue(Unit)
                    } else {
                        mutableProfiles.postValue(it)
                    }
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * Same request as getProfiles, but with no "-1" check; the raw list goes to
     * profilesSilentAuth.
     */
    fun getProfilesForSilentAuth() {
        mutableState.postValue(ViewState.LOADING)
        this.viewModelScope.launch {
            getProfileListUseCase.invoke(
                params = Unit,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableProfilesSilentAuth.postValue(it)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun getProfilesAvatars() {
        mutableState.postValue(ViewState.LOADING)
        this.viewModelScope.launch {
            getProfileListUseCase.invoke(
                params = Unit,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    val imagesNames = it.map { profile -> profile.imageName }
                    mutableAvatarImages.postValue(avatarImageNameList.map {
                        // An avatar is available only if no loaded profile uses that name. For
                        // example, catalogue [a, b, c] with profiles using [b] gives a free, b
                        // taken, c free. Null image names never match a catalogue entry.
                        AvatarImage(
                            name = it,
                            isAvailable = !imagesNames.contains(it)
                        )
                    })
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * Uses postValue, so the change lands later on the main thread; updateProfile reads
     * ownProfiles.value, and a read right after this call can still see the old list.
     */
    fun setOwnProfiles(profiles: List<ProfileDomain>) {
        mutableOwnProfiles.postValue(profiles)
    }

    fun setProfileId(profile: ProfileDomain) {
        mutableState.postValue(ViewState.LOADING)
        // Runs in a standalone IO scope rather than viewModelScope, so this launch is not
        // cancelled when the view model is cleared; the callbacks use postValue, which works from
        // any thread.
        CoroutineScope(Dispatchers.IO).launch {
            setProfileUseCase.invoke(
                profile,
                onSuccess = { profileIdCompass ->
                    mutableSetProfileIdMobileStatus.postValue(profile)
                    cacheHelper(profile, profileIdCompass)
                    savePreferences(profile)
                    mutableProfileChanged.postValue(true)
                },
                onError = {
                    mutableErrorEvent.postEvent(ErrorEvent("", it.message))
                    mutableState.postValue(ViewState.ERROR)
                    mutableProfileChanged.postValue(false)
                }
            )
        }
    }

    fun setProfileChanged(changed: Boolean) {
        // Uses .value, so this must be called on the main thread, unlike the postValue-based
        // setters.
        mutableProfileChanged.value = changed
    }

    /**
     * Both branches publish the same status and SUCCESS. A cache failure is only logged and never
     * blocks the switch, and the LOADING state set by setProfileId is cleared here in either case.
     */
    private fun cacheHelper(profile: ProfileDomain, responseApi: BaseResponseApi) {
        Timber.d("REQUESTS_PERFORMANCE RailsFragmentViewModel cacheHelper")
        this.viewModelScope.launch {
            getRailsCacheHelperUseCase.invoke(
                params = Unit,
                onSuccess = {
                    Timber.d("REQUESTS_PERFORMANCE RailsFragmentViewModel cacheHelper response")
                    mutableSetProfileIdStatus.postValue(Pair(profile, responseApi))
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = {
                    Timber.e("REQUESTS_PERFORMANCE cacheHelper throwable: $it")
                    mutableSetProfileIdStatus.postValue(Pair(profile, responseApi))
                    mutableState.postValue(ViewState.SUCCESS)
                }
            )
        }
    }

    /**
     * Fire and forget: nothing observes whether saving succeeds.
     */
    private fun savePreferences(profile: ProfileDomain) {
        this.viewModelScope.launch {
            savePreferencesUseCase.execute(profile)
        }
    }

    fun resetSetProfileIdStatus() {
        // Clears the last switch result so an observer that attaches again does not get the
        // previous pair replayed.
        mutableSetProfileIdStatus.postValue(null)
    }

    fun setSingleton(profile: ProfileDomain) {
        // Copies the selected profile's fields onto the object returned by
        // ProfileDomain.ProfileLogged(). The image name is turned into an image source, with a
        // null imageName passed as an empty string.
        val domain = ProfileDomain.ProfileLogged()
        domain?.id = profile.id
        domain?.name = profile.name
        domain?.image = profileUtilProvider.defineImageIdSource(profile.imageName ?: "")
        domain?.imageName = profile.imageName
        domain?.type = profile.type
        domain?.pr = profile.pr
        domain?.pin = profile.pin
    }

    fun setFirstAdminProfile(profile: ProfileDomain) {
        // Uses .value, so this must be called on the main thread.
        mutableFirstAdminProfile.value = profile
    }

    // Rebuilds the matching profile, keeping the old value wherever the new one is empty, zero or null
    fun updateProfile(profile: ProfileDomain) {
        // Each list is skipped when null or empty. Only entries whose id matches are rebuilt;
        // every other entry is kept as the same instance.
        ownProfiles.value?.takeIf { it.isNotEmpty() }?.run {
            setOwnProfiles(
                map { p ->
                    if (p.id == profile.id) {
                        // Builds a new ProfileDomain through its primary constructor, feeding each
                        // parameter from the declared property of the same name. Every constructor
                        // parameter needs a matching declared property, or the cast fails. All
                        // parameters are supplied, so constructor defaults are never used.
                        ProfileDomain::class.declaredMemberProperties
                            .associateBy { it.name }
                            .let { properties ->
                                ProfileDomain::class.primaryConstructor!!
                                    .let { constructor ->
                                        constructor.parameters.associateWith { parameter ->
                                            (properties[parameter.name]
                                                    as KProperty1<ProfileDomain, *>)
                                                .also { it.isAccessible = true }
                                                .let { property ->
                                                    try {
                                                        // Chooses per field between new (profile) and old
                                                        // (p). For example, an update with an empty string
                                                        // and a numeric field of 0 keeps the old values for
                                                        // both. Numbers go through toInt, so 0.5 also counts
                                                        // as empty. A Boolean false is non-null and so
                                                        // replaces the old value.
                                                        when (val value = property.get(profile)) {
                                                            is String -> if (value.isEmpty()) property.get(p) else property.get(profile)
                                                            is Number -> if (value.toInt() <= 0) property.get(p) else property.get(profile)
                                                            is Collection<*> -> if (value.isEmpty()) property.get(p) else property.get(profile)
                                                            else -> value ?: property.get(p)
                                                        }
                                                    } catch (exception: Exception) {
                                                        // If reading or comparing a field throws, the new
                                                        // value wins unless it is null.
                                                        property.get(profile) ?: property.get(p)
                                                    }
                                                }
                                        }.let(constructor::callBy)
                                    }
                            }
                    } else {
                        p
                    }
                }
            )
        }
        // Same merge applied to profiles, posted directly instead of through setOwnProfiles; the
        // two lists are merged independently from their own current values.
        profiles.value?.takeIf { it.isNotEmpty() }?.run {
            mutableProfiles.postValue(
                map { p ->
                    if (p.id == profile.id) {
                        ProfileDomain::class.declaredMemberProperties
                            .associateBy { it.name }
                            .let { properties ->
                                ProfileDomain::class.primaryConstructor!!
                                    .let { constructor ->
                                        constructor.parameters.associateWith { parameter ->
                                            (properties[parameter.name]
                                                    as KProperty1<ProfileDomain, *>)
                                                .also { it.isAccessible = true }
                                                .let { property ->
                                                    try {
                                                        when (val value = property.get(profile)) {
                                                            is String -> if (value.isEmpty()) property.get(p) else property.get(profile)
                                                            is Number -> if (value.toInt() <= 0) property.get(p) else property.get(profile)
                                                            is Collection<*> -> if (value.isEmpty()) property.get(p) else property.get(profile)
                                                            else -> value ?: property.get(p)
                                                        }
                                                    } catch (exception: Exception) {
                                                        property.get(profile) ?: property.get(p)
                                                    }
                                                }
                                        }.let(constructor::callBy)
                                    }
                            }
                    } else {
                        p
                    }
                }
            )
        }
    }

    fun resetOwnProfiles(list: List<ProfileDomain>) {
        // Replaces each entry in both lists with the element of list that has the same id, taking
        // the first match when ids repeat. Entries absent from list are kept, and elements found
        // only in list are not added.
        profiles.value?.run {
            mutableProfiles.postValue(map { p ->
                list.firstOrNull { it.id == p.id }?.let { it } ?: p
            })
        }
        ownProfiles.value?.run {
            setOwnProfiles(map { p ->
                list.firstOrNull { it.id == p.id }?.let { it } ?: p
            })
        }
    }

}
