package com.normevik.account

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

    @Test
    fun theRatingChangesOnceThePinIsMadeAndGiven() {
        // The user works the screens by touch: their windows open in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val main = signedIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings
        tap(main, "Account")
        val account = next(SubSettingsActivity::class.java)
        tap(account, "Parental rating")
        tap(account, "TV-14")

        // No PIN yet: the PIN manager's screen makes one.
        await("the new PIN screen") { account.getString(R.string.add_new_pin) in shownTexts(account) }
        // Tapping a box first asks for the account's parental PIN; closing that dialog lets the boxes be typed in.
        val box = account.findViewById<EditText>(R.id.pinDigit1)
        touch(box)
        await("the parental PIN dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(account.getString(R.string.parental_pin_title), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.pin_dialog_title).text)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_pin_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        touch(box)
        assertTrue(box.isFocused)
        listOf(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4).forEach {
            account.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
            account.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        }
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
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_pin_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The user types 1, goes back to its box and presses the right arrow there, then types 2, 3 and 4.
        touch(box)
        fun press(key: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { account.dispatchKeyEvent(KeyEvent(it, key)) }
        press(KeyEvent.KEYCODE_1)
        touch(box)
        listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4).forEach { press(it) }
        tap(account, account.getString(R.string.save_pin_button))
        await("the PIN saved") { get<PreferenceService>().getPreference(PreferenceService.PARENTAL_PIN) == "1234" }
    }

    private fun touch(view: View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
        .forEach { view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
}
