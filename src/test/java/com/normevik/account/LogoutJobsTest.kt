/*
 * Drives the settings tab's log-out through the real screens from the signed-in main screen that
 * signedIn gives. It checks that the login screen follows and that no token is left in the
 * preferences.
 */
package com.normevik.account

import android.view.View
import com.galnevex.common.domain.PreferenceService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normevik.App
import com.normevik.R
import com.normevik.activities.LoginActivity
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Logging out: the settings tab's "Log out" asks first, then signs out of the login library and
 * the back end and opens the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LogoutJobsTest : AccountTestBase() {

    @Test
    fun logOutFromTheSettingsOpensTheLoginScreenWithoutASession() {
        val main = signedIn()
        // Setting the selected item switches tabs as a tap on the bottom bar would, so the
        // settings list loads.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings
        // Both entries must be shown before the tap, since the settings entries come from the CMS.
        await("the CMS settings") { shownTexts(main).containsAll(listOf("Account", "Log out")) }
        tap(main, "Log out")
        await("the logout dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Accepting the dialog confirms the log-out; until then the flow stops at the question.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btAccept).performClick()
        next(LoginActivity::class.java)
        // A null token shows the session is gone from the preferences, not only that the screen
        // changed.
        assertNull(get<PreferenceService>().getPreference(PreferenceService.TOKEN))
    }
}
