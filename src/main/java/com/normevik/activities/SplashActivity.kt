/*
 * Runs app startup behind a splash screen: it shows the splash artwork, picks the app locale, may
 * restore a Halo session, loads configuration and then routes to login, device removal, profile
 * selection or the main screen. Control moves through LiveData observers set up in subscribe: IDLE
 * loads languages, the languages result leads either to a Halo login or straight to
 * getConfiguration, and configuration (through initLibrary when a token exists) ends in
 * handleInitialization. Most navigation waits NAVIGATE_TIMEOUT on the main looper. The shared
 * state is the stored TOKEN preference, which isLogged reads on every call and a failed login
 * clears.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.normevik.R
import com.normevik.databinding.ActivitySplashBinding
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.authentication.HaloAuthInterface
import com.galnevex.common.domain.cms.ConfigurationItem
import com.galnevex.common.domain.cms.toEnvironmentItem
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import com.galnevex.common.domain.visible
import com.galnevex.core.viewmodels.LoginActivityViewModel
import com.galnevex.core.viewmodels.ProfileSelectorFragmentViewModel
import com.galnevex.core.viewmodels.SplashActivityViewModel
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.webView.LoginProviderViewModel
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : ActivityBase<ActivitySplashBinding>() {

    private val viewModel: SplashActivityViewModel by viewModel()
    private val loginViewModel: LoginActivityViewModel by viewModel()
    private val loginProviderViewModel : LoginProviderViewModel by viewModel()
    private val profilesSelectorViewModel: ProfileSelectorFragmentViewModel by viewModel()
    /**
     * Comes from the TOKEN extra that getIntent writes; an absent extra gives an empty string,
     * which skips the token login in initializeView.
     */
    private val tokenLoginProvider: String by lazy {
        intent.extras?.getString(TOKEN) ?: ""
    }
    private val clientConfigurationProvider by inject<ClientConfigurationProvider>()

    override fun initializeView() {
        // A missing or empty preference leaves the layout's image in place; updateSkin, called
        // next, sets the skin logo on this same view when skins are used.
        preferenceService.getPreference(applicationContext.getString(R.string.splash))?.let {
            if (it.isNotEmpty()) {
                binding.imgSplash.bindImageFromUrl(it)
            }
        }
        updateSkin()

        preferenceService.getPreference(applicationContext.getString(R.string.splash_background))?.let {
            if (it.isNotEmpty()) {
                binding.backgroundSplash.bindImageFromUrl(it)
            }
        }
        binding.backgroundSplash.adjustViewBounds = true
        // FIT_XY stretches the background to the view bounds without keeping its aspect ratio.
        binding.backgroundSplash.scaleType = ImageView.ScaleType.FIT_XY

        // Token login runs only when a token was passed in and the client is one of the two Guigo
        // variants.
        if(tokenLoginProvider.isNotEmpty() && (clientProvider.isGuigoISP() || clientProvider.isGuigo())){
            loginProviderViewModel.loginFromToken(tokenLoginProvider)
        }
    }

    private fun updateSkin() {
        if (clientProvider.useSkin()) {
            binding.imgSplash.setImageResource(skinManager.logoSplashIcon)
            binding.imgSplashAux.setImageResource(skinManager.logoAuxSplashIcon)
            // The auxiliary logo is shown only when a token is stored.
            binding.imgSplashAux.visible(isLogged())
        }
    }

    override fun bindViewModel() {}

    override fun getResourceLayout(): Int {
        return R.layout.activity_splash
    }

    override fun subscribe() {

        viewModel.state.observe(this) { state ->
            when (state) {
                // Loading languages is what drives the rest of startup, through the languages
                // observer below.
                ViewState.IDLE -> {
                    viewModel.loadRatings()
                    viewModel.loadLanguages()
                }
                ViewState.LOADING -> {
                    showLoading()
                }
                else -> {}
            }
        }

        viewModel.languages.observe(this) {
            val langDevice = Locale.getDefault().language
            // A custom language counts only for logged-out users.
            val hasCustomLanguage = clientConfigurationProvider.hasCustomLanguage() && !isLogged()
            // The locale is set only when the user has not chosen a language. For example, device
            // "fr" with "fr" in the CMS sections and no custom language gives "fr"; a logged-out
            // user with a custom language gets "en".
            if (!provideLocale.getHasLanguageSelected(binding.root.context)) {
                if (viewModel.cmsContainLanguage(it.sections, langDevice) && !hasCustomLanguage)
                    provideLocale.setNewLocale(this@SplashActivity, langDevice)
                else
                    provideLocale.setNewLocale(this@SplashActivity, "en")
            }
            // Halo login is tried only with a stored environment and keep-signed-in set to true;
            // every other branch calls getConfiguration directly, so configuration loads either
            // here or after the login result.
            if (clientConfigurationProvider.hasHaloLogin()) {
                val haloAuthUtils by inject<HaloAuthInterface>()
                val configurationItem = preferenceService.environment?.value?.toEnvironmentItem()
                if (configurationItem != null) {
                    haloAuthUtils.getUserKeepSignedIn { haloKeepSignedIn ->
                        if (haloKeepSignedIn == true) {
                            haloAuthUtils.refreshToken { haloToken ->
                                val params = MediakindLoginParams(
                                    deviceType = clientProvider.deviceType,
                                    deviceId = clientProvider.secureId,
                                    host = configurationItem.host,
                                    accessToken = haloToken,
                                    tenantId = configurationItem.tenantId
                                )
                                loginViewModel.doLoginWithHalo(params)
                            }
                        } else {
                            viewModel.getConfiguration()
                        }
                    }
                } else {
                    viewModel.getConfiguration()
                }
            } else {
                viewModel.getConfiguration()
            }
        }

        profilesSelectorViewModel.restart.observe(this) {
            navigator.goToLogin(null)
        }

        // A failed login removes the token data, so later isLogged checks treat the user as a
        // guest. Configuration is loaded whatever the outcome.
        loginViewModel.stateLogin.observe(this) {
            if (!it.isLoginResponseWithSuccess) {
                preferenceService.removeTokenData()
            }
            viewModel.getConfiguration()
        }

        // Without a token, initLibrary is skipped; with one, its result arrives through stateInit
        // and takes the same route.
        viewModel.stateConfigurations.observe(this) { item ->
            val token = preferenceService.getPreference(PreferenceService.TOKEN)
            if (token.isNullOrEmpty()) {
                handleInitialization(item)
            }else{
                viewModel.initLibrary(item)
            }

        }

        viewModel.stateInit.observe(this) { item ->
            handleInitialization(item)
        }

        profilesSelectorViewModel.profiles.observe(this) {
            // An empty list stops startup here with an error, which also keeps setProfile's
            // first() from running on an empty list.
            if (it.isEmpty()){
                showErrorMessage(getString(R.string.process_error))
            }else{
                setProfile(it)
            }
        }
        profilesSelectorViewModel.setProfileIdMobileStatus.observe(this) {
            // Null values are ignored. The profile is stored, the state is reset, and only then is
            // main opened after the delay.
            it?.let {
                val handler = Handler(Looper.getMainLooper())
                profilesSelectorViewModel.setSingleton(it)
                /**
                 * Sets the ViewState.IDLE after the changes are set
                 */
                profilesSelectorViewModel.refreshState(ViewState.IDLE)
                handler.postDelayed({
                    navigator.goToMain()
                }, NAVIGATE_TIMEOUT)
            }
        }
    }

    /**
     * Logged in with profiles: fetch profiles, and navigation follows from
     * setProfileIdMobileStatus. Logged in without profiles: chooseNavigation after the delay.
     * Logged out: main only when guest mode is on in both the item and the client configuration,
     * otherwise login. A session start event is saved only on the first two paths.
     */
    private fun handleInitialization(
        configurationItem: ConfigurationItem
    ) {
        val handler = Handler(Looper.getMainLooper())

        if ((configurationItem.guestMode && clientConfigurationProvider.getGuestModeEnabled()) || isLogged()) {
            if (isLogged()) {
                if (clientProvider.useProfile()) {
                    profilesSelectorViewModel.getProfiles()
                } else {
                    handler.postDelayed({ chooseNavigation() }, NAVIGATE_TIMEOUT)
                }
            } else {
                handler.postDelayed(
                    { navigator.goToMain() },
                    NAVIGATE_TIMEOUT
                )
            }
            lifecycleScope.launch {
                mkAnalytic.saveSessionStartEvent(
                    AnalyticEventSave(eventName = AnalyticEventType.SESSION_START.eventName)
                )
            }
        } else {
            handler.postDelayed(
                { navigator.goToLogin(null) },
                NAVIGATE_TIMEOUT
            )
        }
    }

    private fun setProfile(it: List<ProfileDomain>) {
        // The profile whose id matches the stored profile wins; with no match or no stored
        // profile, the first one is used.
        val selectedProfile =
            it.find { profile -> profile.id == preferenceService.getProfileDomain()?.id }
                ?: it.first()
        profilesSelectorViewModel.setProfileId(selectedProfile)
    }

    /**
     * Reads the preference on every call, so it reflects removeTokenData straight away.
     */
    private fun isLogged() = !preferenceService.getPreference(PreferenceService.TOKEN)
        .isNullOrEmpty()

    /**
     * Defaults to false when the flag was never stored.
     */
    private fun hasMaxDevices() =
        preferenceService.getPreference(PreferenceService.MAX_DEVICES_REACHED, false)

    private fun chooseNavigation() {
        // Device removal needs both the client's device count check and the stored max-devices
        // flag.
        if (clientProvider.hasDeviceCountCheck() && hasMaxDevices()) {
            navigator.goToRemoveDevices()
        } else {
            if (clientConfigurationProvider.useProfile()) {
                navigator.goToProfileSelector("", false, true)
            } else {
                navigator.goToMain()
            }
        }
    }

    override fun loadTexts() { }

    companion object{
        /**
         * The TOKEN extra is always written, empty by default, which tokenLoginProvider treats as
         * no token.
         */
        fun getIntent(context: Context, token: String = ""): Intent {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(TOKEN,token)
            return intent
        }
        /**
         * The delay in milliseconds before each delayed navigation.
         */
        const val NAVIGATE_TIMEOUT = 1000L
        const val TOKEN = "TOKEN"
    }
}
