/*
 * Walks the settings tab's entries from a signed-in main screen, opening sub-settings screens and
 * checking what each one stores or shows. The checks cover the support link's intent, the locale
 * kept for the app and the back end, and the parental rating behind a PIN. They also cover the CMS
 * pages loaded into web views, the environment switch that restarts at the splash, a navigation
 * action into a playback selector, and a Wi-Fi switch row. Most tests call the settings helper
 * first, which waits until the CMS entries are shown before anything is tapped.
 */
package com.normevik.account

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.example.kmmlibrarysample.storage.LocalStorageManager
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.section.LanguageVariant
import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.common.domain.settings.SectionSettings
import com.galnevex.common.domain.settings.Settings
import com.galnevex.common.domain.settings.SettingsAccountCategory
import com.galnevex.network.cloud.datasource.PinRemoteDataSource
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normevik.App
import com.normevik.R
import com.normevik.SubsettingsDirections
import com.normevik.activities.MainActivity
import com.normevik.activities.SplashActivity
import com.normevik.activities.SubSettingsActivity
import com.normevik.adapters.EnvironmentAdapter
import com.normevik.databinding.HolderAccountConfigCategoryBinding
import com.normevik.fragments.PlaybackOptionsFragmentDirections
import com.normevik.holders.EnvironmentViewHolder
import com.normevik.holders.accountSettings.AccountConfigCategoryViewHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The settings tab: its entries come from the CMS; each opens its sub-settings screen (help,
 * language, the account's rating, FAQ, terms, environment).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SettingsJobsTest : AccountTestBase() {

    /**
     * Opens the settings tab and returns the same activity it was given, but only once all five
     * CMS entries are on screen, so callers can tap them straight away.
     */
    private fun settings(main: MainActivity): MainActivity {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings
        await("the CMS settings") { shownTexts(main).containsAll(listOf("Language", "Account", "Devices", "Help", "Log out")) }
        return main
    }

    @Test
    fun helpOpensTheSupportLink() {
        val main = settings(signedIn())
        tap(main, "Help")
        val help = next(SubSettingsActivity::class.java)
        tap(help, "Contact support")
        // Tapping the entry starts an outside activity; the application shadow records its intent,
        // so the action and data can be checked without opening anything.
        val link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Comparing pairs checks the action and the address in one assertion and shows both on
        // failure.
        assertEquals(Intent.ACTION_VIEW to "https://support.example/help", link.action to link.dataString)
    }

    @Test
    fun languageSwitchesTheAppAndTheBackEndLocale() {
        val main = settings(signedIn())
        tap(main, "Language")
        val language = next(SubSettingsActivity::class.java)
        val back = language.findViewById<View>(R.id.backButtonToolbar)
        val title = language.findViewById<View>(R.id.toolbar_title)
        // A layout check: the title must start at or after the back button's right edge, so the
        // two do not overlap, and both must have a width.
        await("the title beside the back button") { back.width > 0 && title.isShown && title.width > 0 && title.screenLeft() >= back.screenLeft() + back.width }
        tap(language, "French")
        // The locale kept by the shared storage has a region form while the app's language is the
        // bare code; one tap must change both.
        await("the back end's locale") { LocalStorageManager().getLocale() == "fr-CA" }
        assertEquals("fr", get<ProvideLocale>().getLanguage(language))
    }

    @Test
    fun theAccountShowsTheRatingChosen() {
        val main = settings(signedIn())
        // The account's parental PIN is 1234.
        runBlocking { get<PinRemoteDataSource>().updatePin("1234", PinOptionType.PARENTAL_PIN).first() }
        tap(main, "Account")
        val account = next(SubSettingsActivity::class.java)
        val rows = account.findViewById<RecyclerView>(R.id.accountLayout)
        // The rows must be laid out with a size, not only attached, before the test taps into
        // them.
        await("the account's rows on the screen") { rows.childCount > 0 && rows.getChildAt(0).run { isShown && width > 0 && height > 0 } }
        tap(account, "Parental rating")
        tap(account, "TV-14")
        await("the PIN dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // Each box gets its index plus one, so the four boxes hold 1, 2, 3 and 4, which matches
        // the PIN set above.
        listOf(R.id.alert_pin_digit1, R.id.alert_pin_digit2, R.id.alert_pin_digit3, R.id.alert_pin_digit4)
            .forEachIndexed { i, id -> dialog.findViewById<EditText>(id).setText("${i + 1}") }
        dialog.findViewById<View>(R.id.dialog_pin_accept).performClick()
        await("the new rating") { account.getString(R.string.info_parental_rating, "TV-14") in shownTexts(account) }
        // Back on the account, its rating row.
        account.onBackPressedDispatcher.onBackPressed()
        // The rating row shows the rating in a short form, 14+ for TV-14, so the awaited text
        // differs from the one tapped.
        await("the account's rating") { "14+" in shownTexts(account) }
    }

    @Test
    fun faqAndTermsShowTheirCmsPages() {
        val main = settings(signedIn())
        // The last entries of the list, below the screen's fold.
        main.findViewById<RecyclerView>(R.id.settingsContainer).run { scrollToPosition(adapter!!.itemCount - 1) }
        tap(main, "FAQ")
        val faq = next(SubSettingsActivity::class.java)
        // The shadow records the last loadDataWithBaseURL call; once it is set, the page's HTML
        // has been handed to the web view and its data can be compared.
        await("the FAQ page") { shadowOf(faq.findViewById<WebView>(R.id.textFaq)).lastLoadDataWithBaseURL != null }
        assertEquals("<h1>Questions</h1><p>To record, open the guide.</p>",
            shadowOf(faq.findViewById<WebView>(R.id.textFaq)).lastLoadDataWithBaseURL.data)

        // The tap goes to the main activity's list again, which opens another sub-settings screen,
        // this time for the terms.
        tap(main, "Terms and conditions")
        val terms = next(SubSettingsActivity::class.java)
        await("the terms page") { shadowOf(terms.findViewById<WebView>(R.id.textTerms)).lastLoadDataWithBaseURL != null }
        assertEquals("<h1>Terms</h1><p>For home use.</p>",
            shadowOf(terms.findViewById<WebView>(R.id.textTerms)).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun anotherEnvironmentIsKeptAndTheAppStartsAgain() {
        val main = settings(signedIn())
        main.findViewById<RecyclerView>(R.id.settingsContainer).run { scrollToPosition(adapter!!.itemCount - 1) }
        tap(main, "Environment")
        val environments = next(SubSettingsActivity::class.java)
        tap(environments, "STAGING")
        // Choosing another environment asks first; accepting the dialog keeps the choice and the
        // app starts again at the splash.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btAccept).performClick()
        next(SplashActivity::class.java)
        // The environment kept in the preferences must now carry the chosen id.
        assertEquals("STAGING", get<PreferenceService>().environment?.id)
    }

    @Test
    fun aReusedRowOfTheCurrentEnvironmentSwitchesToNoOther() {
        val main = settings(signedIn())
        main.findViewById<RecyclerView>(R.id.settingsContainer).run { scrollToPosition(adapter!!.itemCount - 1) }
        tap(main, "Environment")
        val environments = next(SubSettingsActivity::class.java)
        // The current id is read from the preferences, so the test does not depend on which
        // environment the build starts with.
        val current = get<PreferenceService>().environment!!.id
        await("the environments") { shownTexts(environments).containsAll(listOf(current, "STAGING")) }
        // The STAGING row is bound again to the current environment, as a reused row is, and tapped.
        val rows = environments.findViewById<RecyclerView>(R.id.environmentRecycler)
        val adapter = rows.adapter as EnvironmentAdapter
        // Finds an item's adapter position by its id; first throws if no item has that id.
        val at = { id: String -> (0 until adapter.itemCount).first { adapter.getItem(it).id == id } }
        // The row must already be laid out, or no view holder exists at that position and the cast
        // fails.
        val row = rows.findViewHolderForAdapterPosition(at("STAGING")) as EnvironmentViewHolder
        row.bind(adapter.getItem(at(current)))
        // The latest dialog before the click is kept so that it can be compared by identity
        // afterwards.
        val shown = ShadowDialog.getLatestDialog()
        row.itemView.findViewById<View>(R.id.radioButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The same dialog object means that clicking a row bound to the current environment opened
        // no new confirmation.
        assertSame(shown, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aPlaybackOptionOpensItsSelectorThroughTheNavigationAction() {
        val main = settings(signedIn())
        tap(main, "Language")
        val sub = next(SubSettingsActivity::class.java)
        // This nav host fragment's controller is the one the sub-settings screen navigates with,
        // so actions can be fired on it directly.
        val nav = (sub.supportFragmentManager.findFragmentById(R.id.subsettings_nav_host) as NavHostFragment).navController
        // Navigating to playback options first makes it the current destination, which the next
        // action, taken from that fragment's directions, starts from.
        nav.navigate(SubsettingsDirections.actionPlaybackOptions())
        nav.navigate(PlaybackOptionsFragmentDirections.actionFromPlaybackOptionsToPlaybackOptionsSelector(
            SectionSettings().copy(title = LanguageVariant("", "", "Subtitles", "", "", "", ""), name = "SUBTITLES")))
        await("the subtitles selector") { "Choose subtitles" in shownTexts(sub) }
    }

    @Test
    fun theCategorizedAccountsWifiSwitchKeepsPlaybackToWifi() {
        val main = signedIn()
        // The Internet settings row of a client whose account screen groups its settings.
        val row = AccountConfigCategoryViewHolder({}, get(), HolderAccountConfigCategoryBinding.inflate(main.layoutInflater), {})
        // Binding an INTERNET_SETTINGS category whose section value is WIFI gives the row its
        // Wi-Fi switch.
        row.bind(SettingsAccountCategory(SettingsAccountCategory.SettingCategory.INTERNET_SETTINGS,
            Settings().apply { sections = listOf(SectionSettings().copy(value = "WIFI")) }))
        // Making the row the activity's content attaches it to a window, so its views can be found
        // and clicked.
        main.setContentView(row.itemView)
        await("the Wi-Fi switch") { main.findViewById<View>(R.id.setting_switch) != null }
        main.findViewById<View>(R.id.setting_switch).performClick()
        // Read with a default of false, the preference must come back true, which shows that the
        // switch click stored it.
        assertEquals(true, get<PreferenceService>().getPreference("PLAYBACK_WIFI", false))
    }
}
