package com.normevik.account

import android.widget.EditText
import com.galnevex.common.domain.PreferenceService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normevik.App
import com.normevik.R
import com.normevik.activities.SubSettingsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Account settings: the parental rating asks for a new PIN while the account has none (the PIN
 * manager keeps it on the back end), then for that PIN before the rating changes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ParentalPinJobsTest : AccountTestBase() {

    @Test
    fun theRatingChangesOnceThePinIsMadeAndGiven() {
        val main = signedIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings
        tap(main, "Account")
        val account = next(SubSettingsActivity::class.java)
        tap(account, "Parental rating")
        tap(account, "TV-14")

        // No PIN yet: the PIN manager's screen makes one.
        await("the new PIN screen") { account.getString(R.string.add_new_pin) in shownTexts(account) }
        listOf(R.id.pinDigit1, R.id.pinDigit2, R.id.pinDigit3, R.id.pinDigit4)
            .forEachIndexed { i, id -> account.findViewById<EditText>(id).setText("${i + 1}") }
        tap(account, account.getString(R.string.save_pin_button))
        // The PIN is kept once saved (a state that stays, unlike the "saved" message).
        await("the PIN saved") { get<PreferenceService>().getPreference(PreferenceService.PARENTAL_PIN) == "1234" }

        // Back on the ratings, the choice now asks for that PIN.
        account.onBackPressedDispatcher.onBackPressed()
        tap(account, "TV-14")
        await("the PIN dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        listOf(R.id.alert_pin_digit1, R.id.alert_pin_digit2, R.id.alert_pin_digit3, R.id.alert_pin_digit4)
            .forEachIndexed { i, id -> dialog.findViewById<EditText>(id).setText("${i + 1}") }
        dialog.findViewById<android.view.View>(R.id.dialog_pin_accept).performClick()
        await("the new rating") { account.getString(R.string.info_parental_rating, "TV-14") in shownTexts(account) }
    }
}
