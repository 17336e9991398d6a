package com.normevik.account

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.core.viewmodels.ProfileFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normevik.App
import com.normevik.R
import com.normevik.activities.MainActivity
import com.normevik.activities.ProfileSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Profiles: the selector lists the account's profiles, creates one and signs it in; the settings'
 * "Manage profiles" lists them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfilesJobsTest : AccountTestBase() {

    @Test
    fun manageProfilesInTheSettingsListsTheProfiles() {
        val main = signedIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings
        tap(main, "Manage profiles")
        val edition = next(ProfileSelectorActivity::class.java)
        // A row a profile (the account's one), laid out.
        await("the profiles' rows") {
            (edition.findViewById<RecyclerView?>(R.id.profile_container_edition)?.childCount ?: 0) > 0 && "Main" in shownTexts(edition)
        }
    }

    @Test
    fun theSelectorCreatesAProfileAndSelectsIt() {
        val main = signedIn()
        main.navigator.goToProfileSelector("", false, false)
        val selector = next(ProfileSelectorActivity::class.java)
        await("the account's profile") { "Main" in shownTexts(selector) }
        // The last tile adds a profile.
        val tiles = selector.findViewById<RecyclerView>(R.id.profile_container)
        tiles.getChildAt(tiles.childCount - 1).performClick()
        await("the new profile's form") { selector.findViewById<EditText?>(R.id.etProfile)?.isShown == true }
        selector.findViewById<EditText>(R.id.etProfile).setText("Kids room")
        selector.findViewById<View>(R.id.btn_save_changes).performClick()
        // Saved, the form goes back to the selector, which lists the new profile.
        await("the selector again") { selector.findViewById<View?>(R.id.etProfile) == null }
        tap(selector, "Kids room")
        next(MainActivity::class.java)
        assertEquals("Kids room", get<PreferenceService>().getProfileDomain()?.name)
    }

    @Test
    fun aProfileRatedAboveTheAllowedLevelsGetsTheNearestOneBelow() {
        signedIn()
        // The placeholder profile of an unreadable profile list is rated 13; the app allows 7, 11 and 12.
        get<ProfileFragmentViewModel>().setCurrentProfile(ProfileDomain().copy(id = "-1"))
        assertEquals(12, get<PreferenceService>().getParentalLevel())
    }

    @Test
    fun theAvatarListEndsItsLoading() {
        signedIn()
        // The avatar screen (AvatarsFragment) asks for the avatars and hides its loading once the
        // state leaves LOADING.
        val profile = get<ProfileFragmentViewModel>()
        profile.getAvatars(get<ProfileUtilProvider>().allAvatars)
        await("the avatars") { profile.avatars.value != null }
        await("the loading ended") { profile.state.value == ViewState.SUCCESS }
    }
}
