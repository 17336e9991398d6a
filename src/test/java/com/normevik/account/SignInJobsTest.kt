package com.normevik.account

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.att.halox.HaloCHotUpdate.iPlugin.ConfigHotUpdatePlugin
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.login.Product
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import com.galnevex.core.viewmodels.LoginActivityViewModel
import com.normevik.App
import com.normevik.PASSWORD
import com.normevik.R
import com.normevik.USER
import com.normevik.activities.ChooseProductActivity
import com.normevik.activities.LoginActivity
import com.normevik.activities.MainActivity
import com.normevik.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * Signing in: the splash signs a kept Halo sign-in in again, a refused sign-in keeps the user on the
 * login screen with the app's error text (a refused Halo token is renewed from the kept sign-in),
 * the login library's screen tells an empty user id and a wrong password in words, and an account
 * with several products picks one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SignInJobsTest : AccountTestBase() {

    private val token get() = get<PreferenceService>().getPreference(PreferenceService.TOKEN)

    @Test
    fun theSplashSignsAKeptHaloSignInInAgain() {
        start(SplashActivity::class.java)
        val login = next(LoginActivity::class.java)
        // The sign-in button lies below the toolbar, both with a size.
        val bar = login.findViewById<View>(R.id.toolbar)
        val button = login.findViewById<View>(R.id.btnHaloLogin)
        assertTrue(bar.height > 0 && button.width > 0 && button.height > 0 && button.screenTop() >= bar.screenTop() + bar.height)
        // The library's screen, with "keep me signed in" ticked.
        login.findViewById<View>(R.id.btnHaloLogin).performClick()
        val screen = next(com.att.astb.lib.ui.LoginActivity::class.java)
        screen.findViewById<EditText>(com.att.astb.lib.R.id.uid_edit_text).setText(USER)
        screen.findViewById<View>(com.att.astb.lib.R.id.continue_btn).performClick()
        screen.findViewById<EditText>(com.att.astb.lib.R.id.pwd_edit_text).setText(PASSWORD)
        screen.findViewById<CheckBox>(com.att.astb.lib.R.id.save_password).isChecked = true
        screen.findViewById<View>(com.att.astb.lib.R.id.login_btn).performClick()
        next(MainActivity::class.java)
        val first = token!!

        // The app's own session is gone (as when the back end refuses it); the next start signs in
        // again from the kept Halo sign-in, with no login screen.
        get<PreferenceService>().removeTokenData()
        start(SplashActivity::class.java)
        next(MainActivity::class.java)
        assertNotEquals(first, token)
    }

    @Test
    fun aKeptSessionWithoutAKeptHaloSignInSkipsTheLoginScreen() {
        signedIn()
        val kept = token!!
        start(SplashActivity::class.java)
        next(MainActivity::class.java)
        assertEquals(kept, token)
    }

    @Test
    fun aRefusedSignInKeepsTheLoginScreenWithTheAppsErrorText() {
        start(SplashActivity::class.java)
        val login = next(LoginActivity::class.java)
        // A wrong password: the library's screen refuses it and the app gets no sign-in.
        login.findViewById<View>(R.id.btnHaloLogin).performClick()
        val screen = next(com.att.astb.lib.ui.LoginActivity::class.java)
        screen.findViewById<EditText>(com.att.astb.lib.R.id.uid_edit_text).setText(USER)
        screen.findViewById<View>(com.att.astb.lib.R.id.continue_btn).performClick()
        screen.findViewById<EditText>(com.att.astb.lib.R.id.pwd_edit_text).setText("wrong")
        screen.findViewById<View>(com.att.astb.lib.R.id.login_btn).performClick()
        await("the library's refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        assertNull(token)

        // The right one, kept: the app signs in.
        screen.findViewById<EditText>(com.att.astb.lib.R.id.pwd_edit_text).setText(PASSWORD)
        screen.findViewById<CheckBox>(com.att.astb.lib.R.id.save_password).isChecked = true
        screen.findViewById<View>(com.att.astb.lib.R.id.login_btn).performClick()
        next(MainActivity::class.java)
        val first = token!!

        // A Halo token that the back end refuses (an empty one): the login screen says so, and the
        // app's refresh on the refusal (a 401) signs in again from the kept Halo sign-in. (With no
        // kept sign-in that refresh gives an empty token, refused again, without end.)
        val viewModel = ViewModelProvider(login)[LoginActivityViewModel::class.java]
        viewModel.doLoginWithHalo(MediakindLoginParams(deviceType = "ANDROID_MOBILE", deviceId = "d1",
            host = "https://appgw.example", accessToken = "", tenantId = "tenant-1"))
        await("the error text") { login.getString(R.string.user_error) in shownTexts(login) }
        assertEquals(true, login.findViewById<View>(R.id.btLogin).isEnabled)
        await("the session renewed") { token.let { it != null && it != first } }
    }

    @Test
    fun theLibrarysScreenTellsAnEmptyUserIdAndAWrongPasswordInWords() {
        start(SplashActivity::class.java)
        val login = next(LoginActivity::class.java)
        login.findViewById<View>(R.id.btnHaloLogin).performClick()
        val screen = next(com.att.astb.lib.ui.LoginActivity::class.java)
        // The login library's client configuration (its error texts), fetched as the library starts.
        val sync = login.getSharedPreferences(ConfigHotUpdatePlugin.SP_FILE_NAME, 0)
        await("the login library's configuration") { sync.getLong(ConfigHotUpdatePlugin.SP_ITEM_LAST_ACCESS, 0) > 0 }
        screen.findViewById<View>(com.att.astb.lib.R.id.continue_btn).performClick()
        assertEquals("Enter a valid user ID.", screen.findViewById<TextView>(com.att.astb.lib.R.id.userid_error_message).text.toString())

        // A wrong password is a refused credential (type 1): its own dialog, not the generic one (500).
        screen.findViewById<EditText>(com.att.astb.lib.R.id.uid_edit_text).setText(USER)
        screen.findViewById<View>(com.att.astb.lib.R.id.continue_btn).performClick()
        screen.findViewById<EditText>(com.att.astb.lib.R.id.pwd_edit_text).setText("wrong")
        screen.findViewById<View>(com.att.astb.lib.R.id.login_btn).performClick()
        await("the library's refusal") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val refusal = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("Incorrect user ID or password", "The user ID or password you entered is incorrect. Try again."),
            listOf(refusal.title.toString(), refusal.message.toString()))
    }

    @Test
    fun ofSeveralProductsTheChosenOneIsKept() {
        val main = signedIn()
        // What the login screen does when the sign-in names more than one product.
        main.navigator.goToProducts(listOf(
            Product(idProduct = "p-basic", idAccount = "acc-1", identifier = "basic", name = "Basic TV", type = "tv"),
            Product(idProduct = "p-sports", idAccount = "acc-1", identifier = "sports", name = "Sports", type = "tv")), null)
        val choose = next(ChooseProductActivity::class.java)
        tap(choose, "Sports")
        val preferences = get<PreferenceService>()
        assertEquals(listOf("p-sports", "acc-1", "sports"), listOf(PreferenceService.IDPRODUCT, PreferenceService.IDACCOUNT,
            PreferenceService.IDENTIFIER).map { preferences.getPreference(it) })
    }
}
