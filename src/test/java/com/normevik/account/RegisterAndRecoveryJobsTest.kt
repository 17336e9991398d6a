/*
 * Starts the sign-up and password-reminder screens from their own intents, not through the login
 * screen, and drives their forms by setting texts and clicking. The sign-up test checks when the
 * next button is enabled, then the mismatch message, then the error the confirmation step reports.
 * The reminder tests check the toast's text and that exactly one login screen is started, even
 * when back is pressed before the screen returns by itself.
 */
package com.normevik.account

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.normevik.App
import com.normevik.R
import com.normevik.activities.LoginActivity
import com.normevik.activities.RegisterActivity
import com.normevik.ui.remember.RememberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Sign-up and password reminder, from their screens as the navigator opens them (goToSignUp,
 * goToRememberPassword).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RegisterAndRecoveryJobsTest : AccountTestBase() {

    @Test
    fun signUpChecksTheFormAndAsksForTheConfirmationEmail() {
        val register = start(RegisterActivity::class.java,
            RegisterActivity.getIntent(RuntimeEnvironment.getApplication())).get()
        val next = register.findViewById<View>(R.id.btNext)
        register.findViewById<EditText>(R.id.etEmailOrPhone).setText("bob@example.com")
        register.findViewById<EditText>(R.id.etPassword).setText("Secret-12")
        register.findViewById<EditText>(R.id.etConfirmPassword).setText("Secret-13")
        // Filled fields alone leave the next button disabled: it turns on once the terms box is
        // ticked, as the next assertion shows.
        assertFalse(next.isEnabled)
        register.findViewById<CheckBox>(R.id.accept_terms_checkbox).isChecked = true
        assertTrue(next.isEnabled)
        // The passwords differ: the form says so and stays.
        next.performClick()
        await("the mismatch") { register.getString(R.string.register_passwords_not_match_message) in shownTexts(register) }

        // Matching passwords pass the form's own check, so the second click goes on to the
        // confirmation step.
        register.findViewById<EditText>(R.id.etConfirmPassword).setText("Secret-12")
        next.performClick()
        // The confirmation screen asks the back end to send the e-mail; the tree's register data
        // source has no call for it, so the screen reports the failure.
        await("the confirmation request's answer") { register.getString(R.string.process_error) in shownTexts(register) }
    }

    @Test
    fun theReminderSendsTheRequestAndReturnsToLogin() {
        val remember = start(RememberActivity::class.java,
            RememberActivity.getIntent(RuntimeEnvironment.getApplication())).get()
        // The spaces around the address stay in the input; the request still ends in the
        // confirmation toast checked below.
        remember.findViewById<EditText>(R.id.etEmail).setText(" alice@example.com ")
        remember.findViewById<View>(R.id.btSend).performClick()
        await("the confirmation") { ShadowToast.getLatestToast() != null }
        // The toast uses a custom view, so its text is read from that view's toast_text rather
        // than from the toast itself.
        assertEquals(remember.getString(R.string.email_sent),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text.toString())
        next(LoginActivity::class.java)
    }

    @Test
    fun backRightAfterTheReminderOpensLoginOnce() {
        val remember = start(RememberActivity::class.java,
            RememberActivity.getIntent(RuntimeEnvironment.getApplication())).get()
        remember.findViewById<EditText>(R.id.etEmail).setText("alice@example.com")
        remember.findViewById<View>(R.id.btSend).performClick()
        await("the confirmation") { ShadowToast.getLatestToast() != null }
        // The user goes back at once, before the screen would return by itself.
        remember.onBackPressed()
        // The application's shadow records started activities; nextStartedActivity takes the first
        // one off that record, so the login screen must be the first started.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component?.className)
        // Running the main looper's pending tasks lets any delayed return to login run;
        // peekNextStartedActivity then being null shows that no second login screen was started.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
        assertNull(app.peekNextStartedActivity())
    }
}
