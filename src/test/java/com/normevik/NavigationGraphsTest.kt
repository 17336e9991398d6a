/*
 * Checks navigation graphs without creating any fragment or activity. A NavController gets
 * recording navigators under the names "fragment" and "activity", so navigating only moves its
 * back stack. Each test loads one graph with controller(). It then calls takes() with a source
 * destination and a list of generated Directions. For each action, takes() returns to the source,
 * looks the action up and follows it. Reaching a fragment destination is asserted; an action that
 * cannot be found from the source fails on a null.
 */
package com.normevik

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.settings.SectionSettings
import com.normevik.fragments.AccountSettingsFragmentDirections
import com.normevik.fragments.AvatarsFragmentDirections
import com.normevik.fragments.DevicesFragmentDirections
import com.normevik.fragments.ParentalRatingFragmentDirections
import com.normevik.fragments.PlaybackOptionsFragmentDirections
import com.normevik.fragments.ProfileFragmentDirections
import com.normevik.fragments.ProfileSelectorFragmentDirections
import com.normevik.fragments.ProfilesEditionFragmentDirections
import com.normevik.fragments.SettingsFragmentDirections
import com.normevik.fragments.passwordRecovery.AskPasswordRecoveryFragmentDirections
import com.normevik.fragments.passwordRecovery.EmailSentFragmentDirections
import com.normevik.fragments.passwordRecovery.NewPasswordFragmentDirections
import com.normevik.fragments.passwordRecovery.ValidateCodeFragmentDirections
import com.normevik.fragments.register.RegisterFragmentDirections
import com.normevik.ui.catalog.CatalogFragmentDirections
import com.normevik.ui.home.HomeFragmentDirections
import com.normevik.ui.rails.RailsFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each navigation graph loads in a NavController and takes, from its destination, every action that
 * the generated Directions classes name (their global actions from any destination).
 */
@RunWith(RobolectricTestRunner::class)
class NavigationGraphsTest {

    /**
     * Registered under the graph XML's fragment type, it takes the place of a FragmentNavigator,
     * which would need a FragmentManager.
     */
    @Navigator.Name("fragment")
    class RecordingFragmentNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        /**
         * Returning the destination tells the controller that navigation happened, so that
         * destination becomes currentDestination.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
        /**
         * Reporting success lets the controller pop entries, for example when an action pops up to
         * a destination.
         */
        override fun popBackStack() = true
    }

    /**
     * Takes the place of the controller's default ActivityNavigator, so activity destinations
     * start nothing.
     */
    @Navigator.Name("activity")
    class RecordingActivityNavigator : Navigator<NavDestination>() {
        val started = mutableListOf<Int>()
        override fun createDestination() = NavDestination(this)
        /**
         * Returning null adds no back-stack entry, so currentDestination stays the source; that is
         * why takes() asserts only fragment targets.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination? {
            started += destination.id
            return null
        }
        override fun popBackStack() = true
    }

    /**
     * One instance of each serializable argument is shared by the start bundle and the Directions
     * that require it.
     */
    private val profile = ProfileDomain()
    /**
     * A category with placeholder strings and empty lists; only its presence as an argument
     * matters here.
     */
    private val category = LiveCategory("c", "c", "", mutableListOf(), mutableListOf(), mutableListOf())

    /**
     * Builds a fresh controller for one graph, with the recording navigators in place before the
     * graph loads.
     */
    private fun controller(graph: Int, startArgs: Bundle? = null) = NavController(RuntimeEnvironment.getApplication()).apply {
        // The navigators are added before setGraph, because setGraph navigates to the start
        // destination at once and needs a navigator for its type.
        navigatorProvider.addNavigator(RecordingFragmentNavigator())
        navigatorProvider.addNavigator(RecordingActivityNavigator())
        setGraph(graph, startArgs)
    }

    /** From [from] each of [directions] reaches the destination its action names. */
    private fun NavController.takes(from: Int, vararg directions: NavDirections) {
        for (direction in directions) {
            // Navigating back to the source by id before each action means every action is checked
            // from the same place. The bundle carries both arguments, so a destination that
            // requires either one gets it.
            navigate(from, Bundle().apply { putSerializable("profile_to_edit", profile); putSerializable("category", category) })
            // getAction looks through the destination and then its enclosing graphs, which is how
            // the graph's global actions are found.
            val action = currentDestination!!.getAction(direction.actionId)!!
            // The Directions object supplies the action's own arguments, which are checked against
            // the target's declared arguments.
            navigate(direction)
            // A nested graph's navigator name is not "fragment", so an action into a nested graph
            // skips the assertion; there the controller ends on that graph's start destination,
            // not on the graph id.
            if (graph.findNode(action.destinationId)?.navigatorName == "fragment") {
                assertEquals(action.destinationId, currentDestination!!.id)
            }
        }
    }

    @Test
    fun mainGraph() = controller(R.navigation.nav_graph_main).run {
        // Home's own actions and the main graph's global actions are all taken from the home
        // destination.
        takes(R.id.home,
            HomeFragmentDirections.actionHomeToVod(), HomeFragmentDirections.actionHomeToLive(),
            HomeFragmentDirections.actionHomeToSearch(), HomeFragmentDirections.actionHomeToEpg(),
            HomeFragmentDirections.actionHomeToSettings(), HomeFragmentDirections.actionHomeToDownloads(),
            HomeFragmentDirections.actionHomeToLiveTv(), NavGraphMainDirections.actionToHome(),
            NavGraphMainDirections.actionToEpg(), NavGraphMainDirections.actionToLive(),
            NavGraphMainDirections.actionToDownloads(), NavGraphMainDirections.actionGlobalCompanionApp())
        // The settings destinations stand in their own graph, entered from home.
        navigate(R.id.home)
        // This leaves the controller inside the settings graph, so takes() can reach settings_main
        // and its siblings by id.
        navigate(HomeFragmentDirections.actionHomeToSettings())
        // The last entry resets settings navigation and is checked like any other action.
        takes(R.id.settings_main,
            SettingsFragmentDirections.actionToLanguage(), SettingsFragmentDirections.actionToAccountSettings(),
            SettingsFragmentDirections.actionToDevices(), SettingsFragmentDirections.actionToHelp(),
            SettingsFragmentDirections.actionToProfile(), SettingsFragmentDirections.actionToTermsAndConditions(),
            SettingsFragmentDirections.actionSelectorToCreateProfile(), SettingsFragmentDirections.actionToFaq(),
            SettingsFragmentDirections.actionToFavouritesChannels(), SettingsFragmentDirections.actionToEnvironment(),
            SettingsFragmentDirections.actionToPlaybackOptions(), SettingsFragmentDirections.actionToCompanionApp(),
            SettingsDirections.resetSettingsNavigation())
    }

    @Test
    fun dynamicContentGraph() = controller(R.navigation.nav_graph_main_dynamic_content).run {
        // Rails actions are taken from the home destination, together with the dynamic graph's
        // global actions.
        takes(R.id.home,
            RailsFragmentDirections.actionHomeToHome(), RailsFragmentDirections.actionRailsToCatalog(category = category),
            NavGraphMainDynamicDirections.globalActionToFavourites(), NavGraphMainDynamicDirections.actionToHome(),
            NavGraphMainDynamicDirections.actionToEpg(), NavGraphMainDynamicDirections.actionToLive(),
            NavGraphMainDynamicDirections.actionToDownloads(), NavGraphMainDynamicDirections.actionGlobalCompanionApp())
        // An action from the catalog back to the catalog must end on the catalog destination
        // again.
        takes(R.id.catalog, CatalogFragmentDirections.actionCatalogToCatalog(category = category))
        // The on-demand tab's pages are rails screens too.
        takes(R.id.vod, RailsFragmentDirections.actionRailsToCatalog(category = category))
    }

    @Test
    fun profileGraph() = controller(R.navigation.nav_graph_profile).run {
        // The create-profile action needs the profile argument, which the Directions call passes
        // explicitly.
        takes(R.id.profile_selector,
            ProfileSelectorFragmentDirections.actionSelectorToCreateProfile(profileToEdit = profile),
            ProfileSelectorFragmentDirections.actionSelectorToEdition(), ProfileSelectorFragmentDirections.actionSelectorToMain(),
            NavGraphProfileDirections.actionToProfileSelector(), NavGraphProfileDirections.actionToEdition())
        // Both actions leave the edition screen, one into settings and one back to the selector.
        takes(R.id.profile_edition,
            ProfilesEditionFragmentDirections.actionEditionToProfileInSettings(profileToEdit = profile),
            ProfilesEditionFragmentDirections.actionProfileEditionToProfileSelector())
        // Uses the same action list as the sub-settings graph, so the profile screen is checked
        // the same way in both graphs.
        takes(R.id.profile_in_settings, *profileActions())
        // Returns from the avatar picker to the profile screen.
        takes(R.id.avatarsFragment, AvatarsFragmentDirections.actionAvatarsFragmentToProfileInSettings())
    }

    @Test
    fun subSettingsGraph() = controller(R.navigation.nav_graph_sub_settings).run {
        // These global actions are taken from the start destination; the last one needs the
        // profile argument.
        takes(R.id.subSettingsStart,
            SubsettingsDirections.actionLanguage(), SubsettingsDirections.actionEnvironment(),
            SubsettingsDirections.actionPlaybackOptions(), SubsettingsDirections.actionAccountSettings(),
            SubsettingsDirections.actionDevices(), SubsettingsDirections.actionCompanionApp(),
            SubsettingsDirections.actionHelp(), SubsettingsDirections.actionProfile(),
            SubsettingsDirections.actionTermsAndConditions(), SubsettingsDirections.actionFaq(),
            SubsettingsDirections.actionFavouritesChannels(), SubsettingsDirections.actionProfileCreate(profileToEdit = profile))
        // Each sub-screen reached from account settings is then checked from the account settings
        // destination.
        takes(R.id.accountSettings,
            AccountSettingsFragmentDirections.actionNavaccountSettingsToProfilePinEdition(),
            AccountSettingsFragmentDirections.actionToAudioConfig(), AccountSettingsFragmentDirections.actionFromAccountToParentalRating(),
            AccountSettingsFragmentDirections.actionAccountSettingsToModifyPinFragment(), AccountSettingsFragmentDirections.actionFromAccountToSystemInfo())
        takes(R.id.devices, DevicesFragmentDirections.actionToDeviceDetail())
        // A default SectionSettings instance fills the action's required argument.
        takes(R.id.playbackOptions, PlaybackOptionsFragmentDirections.actionFromPlaybackOptionsToPlaybackOptionsSelector(SectionSettings()))
        takes(R.id.parentalRating, ParentalRatingFragmentDirections.actionProfilePinEdition())
        // Profile edition also appears in this graph, so its action into settings is checked again
        // here.
        takes(R.id.profile_edition, ProfilesEditionFragmentDirections.actionEditionToProfileInSettings(profileToEdit = profile))
        takes(R.id.profile_in_settings, *profileActions())
    }

    @Test
    fun registerGraph() = controller(R.navigation.nav_graph_register).run {
        takes(R.id.register_fragment,
            RegisterFragmentDirections.actionRegisterFragmentToEmailConfirmationFragment(),
            RegisterFragmentDirections.actionRegisterFragmentToTermsOfUseFragment())
    }

    /**
     * Each step of password recovery is checked from its own destination, in the order the user
     * goes through them.
     */
    @Test
    fun passwordRecoveryGraph() = controller(R.navigation.nav_graph_password_recovery).run {
        takes(R.id.askPasswordRecoveryFragment, AskPasswordRecoveryFragmentDirections.actionAskPasswordRecoveryFragmentToEmailSentFragment())
        takes(R.id.emailSentFragment, EmailSentFragmentDirections.actionEmailSentFragmentToValidateCodeFragment())
        takes(R.id.validateCodeFragment, ValidateCodeFragmentDirections.actionValidateCodeFragmentToNewPasswordFragment())
        // Both outcomes of setting a new password, success and error, are reached from the same
        // source.
        takes(R.id.newPasswordFragment,
            NewPasswordFragmentDirections.actionNewPasswordFragmentToPasswordChangeSuccessFragment(),
            NewPasswordFragmentDirections.actionNewPasswordFragmentToPasswordChangeErrorFragment())
    }

    /**
     * Each call builds new Directions objects around the shared profile; the last action needs no
     * argument.
     */
    private fun profileActions() = arrayOf(
        ProfileFragmentDirections.actionFromProfileToPinEdition(profile),
        ProfileFragmentDirections.actionFromProfileToProfileTypes(profile),
        ProfileFragmentDirections.actionFromProfileToProfileAllowedContent(profile),
        ProfileFragmentDirections.actionFromProfileToParentalRating(),
        ProfileFragmentDirections.actionProfileInSettingsToAvatarsFragment())
}
