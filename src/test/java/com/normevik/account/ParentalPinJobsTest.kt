package com.normevik.account

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.galnevex.common.domain.PreferenceService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normevik.App
import com.normevik.R
import com.normevik.activities.SubSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Account settings: the parental rating asks for a new PIN while the account has none (the PIN
 * manager keeps it on the back end), then for that PIN before the rating changes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ParentalPinJobsTest : AccountTestBase() {

    /**
     * Opens the new PIN screen from the parental rating (the account has no PIN yet) and taps its
     * first box, which first asks for the account's parental PIN: the screen and that box, with
     * the dialog showing.
     */
    private fun newPinBox(): Pair<SubSettingsActivity, EditText> {
        // The user works the screens by touch: their windows open in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val main = signedIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings
        tap(main, "Account")
        val account = next(SubSettingsActivity::class.java)
        tap(account, "Parental rating")
        tap(account, "TV-14")
        await("the new PIN screen") { account.getString(R.string.add_new_pin) in shownTexts(account) }
        val box = account.findViewById<EditText>(R.id.pinDigit1)
        touch(box)
        await("the parental PIN dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return account to box
    }

    @Test
    fun theRatingChangesOnceThePinIsMadeAndGiven() {
        // No PIN yet: the PIN manager's screen makes one. Tapping a box first asks for the
        // account's parental PIN; closing that dialog lets the boxes be typed in.
        val (account, box) = newPinBox()
        assertEquals(account.getString(R.string.parental_pin_title), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.pin_dialog_title).text)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_pin_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        touch(box)
        assertTrue(box.isFocused)
        listOf(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4).forEach { press(account, it) }
        tap(account, account.getString(R.string.save_pin_button))
        // The PIN is kept once saved (a state that stays, unlike the "saved" message).
        await("the PIN saved") { get<PreferenceService>().getPreference(PreferenceService.PARENTAL_PIN) == "1234" }

        // Back on the ratings, the choice now asks for that PIN.
        account.onBackPressedDispatcher.onBackPressed()
        tap(account, "TV-14")
        await("the PIN dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // Its title bar holds the title and, beside it, the close button, both with a size.
        val (title, close) = listOf(R.id.pin_dialog_title, R.id.dialog_pin_close).map { dialog.findViewById<View>(it) }
        assertTrue(title.width > 0 && close.width > 0 && close.height > 0 && close.screenLeft() >= title.screenLeft() + title.width)
        listOf(R.id.alert_pin_digit1, R.id.alert_pin_digit2, R.id.alert_pin_digit3, R.id.alert_pin_digit4)
            .forEachIndexed { i, id -> dialog.findViewById<EditText>(id).setText("${i + 1}") }
        dialog.findViewById<View>(R.id.dialog_pin_accept).performClick()
        await("the new rating") { account.getString(R.string.info_parental_rating, "TV-14") in shownTexts(account) }
    }

    @Test
    fun anArrowKeyInAFilledBoxLeavesTheNewPinAsTyped() {
        val (account, box) = newPinBox()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_pin_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The user types 1, goes back to its box and presses the right arrow there, then types 2, 3 and 4.
        touch(box)
        press(account, KeyEvent.KEYCODE_1)
        touch(box)
        listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4).forEach { press(account, it) }
        tap(account, account.getString(R.string.save_pin_button))
        await("the PIN saved") { get<PreferenceService>().getPreference(PreferenceService.PARENTAL_PIN) == "1234" }
    }

    private fun press(screen: Activity, key: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)
        .forEach { screen.dispatchKeyEvent(KeyEvent(it, key)) }

    private fun touch(view: View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
        .forEach { view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
}
