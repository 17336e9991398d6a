/*
 * Drives the main screen by loading bottom bar and side bar menu lists through two use cases and
 * exposing them, along with one-shot navigation signals, as read-only LiveData backed by private
 * mutable fields. Each loader posts LOADING to the shared mutableState, then SUCCESS or ERROR from
 * the use case callbacks, so overlapping loads overwrite one another's state. Deep link, EPG
 * channel and menu section requests are wrapped in Event so observers can handle each one once.
 */
package com.galnevex.core.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.home.menu.MenuElement
import com.galnevex.common.domain.home.menu.MenuResElement
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetBottomBarElementsUseCase
import com.galnevex.core.usecases.GetMenuSectionsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivityViewModel(
    private val getBottomBarElementsUseCase: GetBottomBarElementsUseCase,
    private val getMenuSectionsUseCase: GetMenuSectionsUseCase
) : ViewModalBase() {

    private val mutableElements = MutableLiveData<List<MenuResElement>>()
    val menuElements: LiveData<List<MenuResElement>>
        get() {
            return mutableElements
        }
    /**
     * Set by the caller before navigateToDeepLinkIfExists runs, which clears it, so a stored link
     * is sent at most once.
     */
    var deepLinkFromMain: Uri? = null

    private val mutableDeeplinkNavigationEvent = MutableLiveData<Event<Uri>>()
    val deepLinkNavigationEvent: LiveData<Event<Uri>>
        get() {
            return mutableDeeplinkNavigationEvent
        }

    private val mutableNavigateToMenuSectionTypes = MutableLiveData<Event<MenuSectionTypes>>()
    val navigateToMenuSectionTypes: LiveData<Event<MenuSectionTypes>>
        get() {
            return mutableNavigateToMenuSectionTypes
        }

    private val mutableEpgChannelId = MutableLiveData<Event<String>>()
    val epgChannelId: LiveData<Event<String>>
        get() {
            return mutableEpgChannelId
        }

    private val mutableSideBarMenuElements = MutableLiveData<List<MenuElement>>()
    /**
     * Through lazy, the first read calls loadSideBarMenuElements once; later reads return the same
     * LiveData without reloading, so a refresh needs an explicit call.
     */
    val sideBarMenuElements: LiveData<List<MenuElement>> by lazy {
        //Starts loading the menu the first time the LiveData is requested
        loadSideBarMenuElements()
        mutableSideBarMenuElements
    }


    fun getBottomBarElements() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // The use case reports through a success callback and an error callback; postValue is
            // used, which accepts updates from any thread.
            getBottomBarElementsUseCase(Unit, { result ->
                mutableState.postValue(ViewState.SUCCESS)
                mutableElements.postValue(result)
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    fun loadSideBarMenuElements() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getMenuSectionsUseCase(Unit, { result ->
                mutableState.postValue(ViewState.SUCCESS)
                mutableSideBarMenuElements.postValue(result)
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    fun navigateToDeepLinkIfExists() {
        deepLinkFromMain?.let { uri ->
            deepLinkFromMain = null
            viewModelScope.launch {
                // The event is posted only after this 1000 ms wait, and it is dropped if
                // viewModelScope is cancelled first.
                withContext(Dispatchers.IO) {
                    delay(1000)
                }
                withContext(Dispatchers.Main) {
                    mutableDeeplinkNavigationEvent.postEvent(uri)
                }
            }
        }
    }

    fun openEpgWithChannelId(channelID: String) {
        mutableEpgChannelId.postEvent(channelID)
    }

    /**
     * Each call returns a new LiveData that fires once after delay milliseconds; for example,
     * requestFocusEvent(300) posts Unit about 300 ms later, so observers must subscribe to the
     * returned object.
     */
    fun requestFocusEvent(delay: Long): LiveData<Event<Unit>> {
        val event = MutableLiveData<Event<Unit>>()
        viewModelScope.launch {
            delay(delay)
            event.postEvent(Unit)
        }
        return event
    }

    fun navigateToMenu(menuSectionType: MenuSectionTypes) {
        mutableNavigateToMenuSectionTypes.postEvent(menuSectionType)
    }
}
