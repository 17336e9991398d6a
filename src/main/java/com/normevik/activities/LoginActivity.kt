/*
 * Drives the sign-in screen by choosing one of three entry paths: a username and password form, a
 * WebView page loaded from the environment's SSOUrl, or a button that starts the HaloAuthInterface
 * flow. Credentials or tokens go to LoginActivityViewModel, and the activity reacts to the
 * LiveData that view model publishes. A login response flows through stateLogin to initLibrary and
 * then stateInit, where an optional Flutter tutorial may run before chooseNavigation and
 * processLoginSuccess pick the next screen by product count. With one product, postDevicesBran
 * follows, and its result in stateDevices opens the main screen or plays the asset kept from
 * stateLiveInfo. The fields login, selectedEnvironment and assetVideoPlayer carry state between
 * these asynchronous callbacks, so later observers rely on earlier ones having run.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.normevik.R
import com.normevik.databinding.ActivityLoginBinding
import com.normevik.notifications.NotificationsInterface
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.FirebaseInterface
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.colorParts
import com.galnevex.common.domain.generateHmac
import com.galnevex.common.domain.hide
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.authentication.HaloAuthInterface
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.cms.EnvironmentItem
import com.galnevex.common.domain.cms.toEnvironmentItem
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.Product
import com.galnevex.common.domain.login.evergent.EvergentLoginParams
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import com.galnevex.core.event.EventObserver
import com.galnevex.core.viewmodels.LoginActivityViewModel
import com.galnevex.core.viewmodels.ProfileSelectorFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.webviewclients.EvergentWebViewClient
import com.galnevex.network.cloud.utils.buildUri
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : ActivityBase<ActivityLoginBinding>() {

    private val viewModel: LoginActivityViewModel by viewModel()

    private val profilesSelectorViewModel: ProfileSelectorFragmentViewModel by viewModel()

    /**
     * True once the SSOUrl page has been loaded or restored from saved state; while it is set,
     * checkEvergentWebViewVisibility skips loadEvergentLogin, so the WebView is not reloaded on
     * resume or after an error.
     */
    private var loginWebViewIsInitialized = false

    /**
     * Created only when SHOW_TUTORIAL is true and registered in FlutterEngineCache under
     * tutorialEngineId, so navigateToTutorial can open a FlutterActivity on it; onDestroy checks
     * isInitialized before touching it.
     */
    private lateinit var tutorialEngine: FlutterEngine

    private val firebase : FirebaseInterface by inject()

    /**
     * Asset received from stateLiveInfo when there is exactly one product; it is kept until
     * stateDevices reports "0" and decides between the main screen and playback.
     */
    private lateinit var assetVideoPlayer: IAsset

    /**
     * Re-read from preferences by each visibility check; its SSOUrl and TutorialUrl decide the
     * login path, the bypass rules and whether the tutorial is shown.
     */
    private var selectedEnvironment: EnvironmentItem? = null

    /**
     * Required start of the username: the focus listener and mUserTextWatcher reset the field to
     * this value whenever its text does not begin with it.
     */
    private val loginPrefix = ""

    private val notifications: NotificationsInterface by inject()

    /**
     * Request code for the tutorial FlutterActivity, matched again in onActivityResult.
     */
    private var tutorialActivityCode = 0

    private val tutorialEngineId = "TUTORIAL_ENGINE"

    /**
     * Latest login result, assigned in stateInit and processLoginSuccess; stateLiveInfo and
     * onActivityResult read it, so one of those two must have run first or the lateinit access
     * throws.
     */
    private lateinit var login: Login;

    companion object {
        /**
         * Intent extra key; initializeView shows its string value as an error message when the
         * extra is present and non-empty.
         */
        const val ERROR_MESSAGE = "ERROR_MESSAGE"
        const val INVALID_TERMINAL_LOGIN = "INVALID_TERMINAL_LOGIN"

        fun getIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    override fun initializeView() {
        // Starts the tutorial engine early so its Dart code is already running when stateInit
        // later pushes a route to it.
        loadTutorialIfNecessary()
        configureClickListeners()
        setToolbarLogo()
        applyStyles()
        // Runs after the watchers are attached, so the login button starts disabled unless both
        // fields already hold text.
        checkFieldsForEmptyValues()
        binding.tvLoginForgot.hide()
        configureLoginMethod()
        // getString yields null when there are no extras or no such key, and isNullOrEmpty filters
        // out both that case and an empty message.
        intent.extras?.getString(ERROR_MESSAGE).let {
            if (!it.isNullOrEmpty()) {
                showErrorMessage(it)
            }
        }
    }

    private fun loadTutorialIfNecessary() {
        if (
            preferenceService.getPreference(
                PreferenceService.SHOW_TUTORIAL, true
            )
        ) {
            tutorialEngine = FlutterEngine(this)
            // The engine runs the default Dart entrypoint before it is cached, so the
            // FlutterActivity later attaches to an engine that is already running.
            tutorialEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
            FlutterEngineCache.getInstance().put(tutorialEngineId, tutorialEngine)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the WebView's history so onCreate can restore the loaded page instead of
        // fetching it again.
        binding.loginWebview.saveState(outState)
    }

    override fun bindViewModel() {
        // Don't bind viewModel for this activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset first so a fresh start loads the page; a restored WebView already holds its page,
        // so the flag is set to stop loadEvergentLogin from running.
        loginWebViewIsInitialized = false
        if (savedInstanceState != null) {
            binding.loginWebview.restoreState(savedInstanceState)
            loginWebViewIsInitialized = true
        }
    }

    override fun onResumeActivity() {
        super.onResumeActivity()
        // Every return to the screen empties both fields and re-runs the login-method check;
        // clearing fires the watchers, which restore the input colors and disable the login
        // button.
        binding.etUser.text.clear()
        binding.etPassword.text?.clear()
        configureLoginMethod()
    }

    private fun configureClickListeners() {
        binding.btLogin.setOnClickListener {
            // Disabled to block repeated submits; setUIErrorState, or an edit that leaves both
            // fields filled, enables it again.
            binding.btLogin.isEnabled = false
            // The username is trimmed, but the password is sent exactly as typed.
            viewModel.doLogin(
                binding.etUser.text.toString().trim(),
                binding.etPassword.text.toString()
            )
            hideKeyboard()
        }

        binding.btSignUp.setOnClickListener {
            navigator.goToSignUp()
        }

        binding.tvLoginForgot.setOnClickListener {
            // Dynamic-content clients always use the native screen; otherwise remember() chooses
            // between the configured link and that screen.
            if (clientProvider.isAppManagerDynamicContent) {
                navigator.goToRememberPassword()
            } else {
                remember()
            }
        }

        binding.btRegister.setOnClickListener {
            register()
        }

        binding.etUser.addTextChangedListener(mUserTextWatcher)
        // Gaining focus with text that lacks loginPrefix replaces the whole content with the
        // prefix.
        binding.etUser.setOnFocusChangeListener { v, hasFocus ->
            if (!binding.etUser.text.startsWith(loginPrefix) && hasFocus) {
                binding.etUser.setText(loginPrefix)
            }
        }

        binding.etPassword.addTextChangedListener(mTextWatcher)
    }

    private fun applyStyles() {
        styles.applyButtonStyle(binding.btLogin)
        styles.applyButtonTransparentStyle(binding.btRegister)
        styles.applyRegisterStyle(binding.constraintAreYouNew)
        binding.etUser.background = styles.backgroundInputStyle()
        binding.etUser.setTextColor(
            appResource.getColor(
                applicationContext.getString(styles.getTextColorEditText())
            )
        )
        binding.etPasswordLayout.background = styles.backgroundInputStyle()
        // The input background sits on the layout while the field itself stays transparent;
        // setInputColor restores this same pairing after an error.
        binding.etPassword.background = ColorDrawable(Color.TRANSPARENT)
        binding.etPassword.setTextColor(
            appResource.getColor(
                applicationContext.getString(styles.getTextColorEditText())
            )
        )
        // Hides the question label when its text resource is empty.
        if (binding.tvQuestionNewUser.text.isEmpty()) {
            binding.tvQuestionNewUser.visibility = View.GONE
        }
        if (clientProvider.isGuigo) {
            binding.accessISP.visibility = View.VISIBLE
        }
        // Dynamic-content clients get a styled sign-up button and lose the welcome description.
        if (clientProvider.isAppManagerDynamicContent) {
            binding.btSignUp.visibility = View.VISIBLE
            styles.applySignUpStyle(binding.btSignUp)
            binding.tvWelcomeDescription.visibility = View.GONE
        }
    }

    private fun setToolbarLogo() {
        val toolbarLogoUrl =
            applicationContext?.let { appResource.getImage(it.getString(R.string.toolbar)) }
        // The logo is bound only when the resource lookup gives a non-empty URL; otherwise the
        // logo view is left untouched.
        if (!toolbarLogoUrl.isNullOrEmpty()) {
            binding.toolbar.imageToolbar.toolbarLogo.bindImageFromUrl(toolbarLogoUrl)
        }
    }

    override fun subscribe() {
        viewModel.state.observe(this) {
            when (it) {
                ViewState.LOADING -> showLoading()
                // On ERROR the SSOUrl check runs again, which shows the WebView when needed and
                // loads it only if it has not been loaded yet.
                ViewState.ERROR -> {
                    hideLoading()
                    checkEvergentWebViewVisibility()
                }

                ViewState.IDLE -> {
                    // do nothing
                }
                else -> {}
            }
            if (it !is ViewState.LOADING) {
                hideLoading()
            }
        }
        viewModel.stateLogin.observe(this) {
            // With a login bypass and no Halo login, the response goes to initLibrary without any
            // flag check when hasEvergentLogin is false or the environment has no SSOUrl; every
            // other case only continues on success.
            if (clientProvider.hasLoginBypass() && !clientProvider.hasHaloLogin()) {
                if (!clientProvider.hasEvergentLogin()) {
                    viewModel.initLibrary(it)
                    return@observe
                } else if (selectedEnvironment?.SSOUrl.isNullOrEmpty()) {
                    viewModel.initLibrary(it)
                    return@observe
                }
            }
            // The flags are tested in this order and only the first true one acts; a response with
            // none of them set changes nothing on screen.
            if (it.isLoginResponseWithSuccess) {
                viewModel.initLibrary(it)
            } else if (it.isLoginResponseWithErrorBouquet) {
                setUIErrorState(R.string.subscription_error)
            } else if (it.isLoginResponseWithErrorHouseholdDisabled) {
                setUIErrorState(R.string.household_disabled_error)
            } else if (it.isLoginResponseWithErrorHouseholdInactive) {
                setUIErrorState(R.string.household_inactive_error)
            } else if (it.isHouseHoldSuspended) {
                setUIErrorState(R.string.household_inactive_error)
            } else if (it.isMaxTerminalsPerHouseHold) {
                setUIErrorState(R.string.max_terminals_exceeded)
                // Besides showing the message, this opens the device-removal screen only when the
                // client enables the device-count check and MAX_DEVICES_REACHED was stored as
                // true.
                if (clientProvider.hasDeviceCountCheck() &&
                    preferenceService.getPreference(PreferenceService.MAX_DEVICES_REACHED, false)
                ) {
                    navigator.goToRemoveDevices()
                }
            } else if (it.isLoginInvalidCredentials) {
                setUIErrorState(R.string.user_error)
            } else if (it.isLoginResponseWithErrorInvalidUverseService) {
                setUIErrorState(R.string.user_error_uversePrimary)
            }
        }
        profilesSelectorViewModel.profiles.observe(this) {
            // An empty profile list is reported as a process error; otherwise the first profile is
            // selected, and its result arrives through setProfileIdMobileStatus.
            if (it.isEmpty()) {
                showErrorMessage(getString(R.string.process_error))
            } else {
                profilesSelectorViewModel.setProfileId(it.first())
            }
        }

        profilesSelectorViewModel.setProfileIdMobileStatus.observe(this) {
            // A non-null status stores the selection, resets the view state, opens the main screen
            // and finishes this activity, so back does not return to login.
            it?.let { data ->
                profilesSelectorViewModel.setSingleton(data)
                profilesSelectorViewModel.refreshState(ViewState.IDLE)
                navigator.goToMain()
                finish()
            }
        }

        viewModel.settings.observe(this) {
            // Saves the favorites list id, or an empty string when there is none, and then the
            // "selected_rating" preference value, using the fixed default when that preference is
            // missing.
            savePreferences(favs = it.favoritesList?.originalId ?: "")
            val parentalRating = (it.preferences?.find {
                it.preferenceId == "selected_rating"
            })?.preferenceValue ?: "12"

            preferenceService.savePreference(
                PreferenceService.PARENTAL_RATING,
                parentalRating
            )
        }

        viewModel.stateLiveInfo.observe(this, EventObserver {
            // Runs once per event. An asset whose uri and mediaUid are both empty has nothing to
            // play; the two branches differ only when there are no products, where the first opens
            // the main screen and the second plays the asset according to its type.
            if (it.uri.isEmpty() && it.mediaUid.isEmpty()) {
                when (checkProducts(login.products)) {
                    1 -> {
                        // Kept so that stateDevices can decide on playback once the device call
                        // reports "0".
                        assetVideoPlayer = it
                        savePreferences(
                            idProduct = login.products?.get(0)?.idProduct,
                            idAccount = login.products?.get(0)?.idAccount,
                            identifier = login.products?.get(0)?.identifier
                        )
                        viewModel.postDevicesBran()
                    }

                    0 -> {
                        navigator.goToMain()
                    }

                    else -> {
                        login.products?.let { products ->
                            navigator.goToProducts(
                                products = products,
                                asset = null
                            )
                        }
                    }
                }
            } else {
                when (checkProducts(login.products)) {
                    1 -> {
                        assetVideoPlayer = it
                        savePreferences(
                            idProduct = login.products?.get(0)?.idProduct,
                            idAccount = login.products?.get(0)?.idAccount,
                            identifier = login.products?.get(0)?.identifier
                        )
                        viewModel.postDevicesBran()
                    }

                    0 -> {
                        // Types other than "VOD" and "LIVE" lead to no navigation.
                        when (it.type) {
                            "VOD" -> {
                                navigator.goToVideo(
                                    asset = it,
                                    isLive = false
                                )
                            }

                            "LIVE" -> {
                                navigator.goToVideo(
                                    asset = it,
                                    isLive = true
                                )
                            }
                        }
                    }

                    else -> {
                        login.products?.let { products ->
                            navigator.goToProducts(
                                products = products,
                                asset = it
                            )
                        }
                    }
                }
            }
        })
        // "0" continues to the main screen or to playback, the other recognised code is passed to
        // the device-removal screen, and any other value is ignored.
        viewModel.stateDevices.observe(this) { it ->
            if (it == "0") {
                // The isInitialized check covers the processLoginSuccess path, which posts the
                // device call without storing any live-info asset.
                if (!::assetVideoPlayer.isInitialized ||
                    (assetVideoPlayer.uri.isEmpty() && assetVideoPlayer.mediaUid.isEmpty())
                ) {
                    navigator.goToMain()
                } else {
                    when (assetVideoPlayer.type) {
                        "VOD" -> {
                            navigator.goToVideo(
                                asset = assetVideoPlayer,
                                isLive = false
                            )
                        }

                        "LIVE" -> {
                            navigator.goToVideo(
                                asset = assetVideoPlayer,
                                isLive = true
                            )
                        }
                    }
                }
            } else if (it == "authentication_1141") {
                navigator.goToRemoveDevices(it)
            }
        }
        viewModel.stateInit.observe(this) {
            // Stored first because onActivityResult needs it after the tutorial. The tutorial
            // shows only when the environment has a TutorialUrl and SHOW_TUTORIAL is still true,
            // the same flag that made loadTutorialIfNecessary create the engine.
            login = it
            if (!selectedEnvironment?.TutorialUrl.isNullOrEmpty() &&
                preferenceService.getPreference(PreferenceService.SHOW_TUTORIAL, true)
            ) {
                navigateToTutorial(selectedEnvironment?.TutorialUrl ?: "")
            } else {
                chooseNavigation(it)
            }
        }
    }

    private fun navigateToTutorial(url: String) {
        // Cleared before launch so later logins skip the tutorial; the route is pushed to the
        // cached engine before the FlutterActivity attaches to it through tutorialEngineId.
        preferenceService.savePreference(PreferenceService.SHOW_TUTORIAL, false)
        tutorialEngine.getNavigationChannel().pushRoute(url)
        val intent = Intent(FlutterActivity.withCachedEngine(tutorialEngineId).build(this))
        startActivityForResult(intent, tutorialActivityCode)
    }

    /**
     * Mirrors the bypass rule in the stateLogin observer: bypass clients without hasEvergentLogin,
     * or with it but no SSOUrl, go straight to profile selection, and all others go through
     * processLoginSuccess.
     */
    private fun chooseNavigation(login: Login) {
        if (clientProvider.hasLoginBypass()) {
            if (!clientProvider.hasEvergentLogin()) {
                navigator.goToProfileSelector("", false, true)
            } else if (selectedEnvironment?.SSOUrl.isNullOrEmpty()) {
                navigator.goToProfileSelector("", false, true)
            } else {
                processLoginSuccess(login)
            }
        } else {
            processLoginSuccess(login)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the tutorial with any result code resumes the navigation that stateInit
        // postponed, using the login stored there.
        if (requestCode == tutorialActivityCode) {
            viewModel.refreshState(ViewState.LOADING)
            chooseNavigation(login)
        }
    }

    /**
     * Shared error path: it shows the message, turns the inputs red and enables the login button
     * again so the user can retry.
     */
    private fun setUIErrorState(id: Int) {
        showErrorMessage(getString(id))
        setErrorColor()
        binding.btLogin.isEnabled = true
    }

    private fun processLoginSuccess(loginResponse: Login) {
        login = loginResponse
        // Example: one product saves its ids, requests settings (handled by the settings observer)
        // and posts the device call (handled by stateDevices); three products open the product
        // picker; null or none go to profiles or to the main screen.
        when (checkProducts(loginResponse.products)) {
            1 -> {
                savePreferences(
                    idProduct = loginResponse.products?.get(0)?.idProduct,
                    idAccount = loginResponse.products?.get(0)?.idAccount,
                    identifier = loginResponse.products?.get(0)?.identifier
                )
                viewModel.getSettingsList()
                viewModel.postDevicesBran()
            }

            0 -> {

                if (clientProvider.useProfile()) {
                    profilesSelectorViewModel.getProfiles()
                } else {
                    navigator.goToMain()
                }
            }

            else -> {
                loginResponse.products?.let { products ->
                    navigator.goToProducts(
                        products = products,
                        asset = null
                    )
                }
            }
        }

        // The session-start analytic event is saved on every branch, in a coroutine tied to this
        // activity's lifecycle.
        lifecycleScope.launch {
            mkAnalytic.saveSessionStartEvent(
                event = AnalyticEventSave(
                    eventName = AnalyticEventType.SESSION_START.eventName
                )
            )
        }

    }

    private fun savePreferences(
        idProduct: String? = null,
        idAccount: String? = null,
        identifier: String? = null,
        favs: String? = null
    ) {
        // Only non-null arguments are written, so a call that passes just favs leaves the stored
        // product, account and identifier untouched.
        idProduct?.let {
            preferenceService.savePreference(
                PreferenceService.IDPRODUCT, it
            )
        }
        idAccount?.let {
            preferenceService.savePreference(
                PreferenceService.IDACCOUNT, it
            )
        }
        identifier?.let {
            preferenceService.savePreference(
                PreferenceService.IDENTIFIER, it
            )
        }

        favs?.let {
            preferenceService.savePreference(
                PreferenceService.SETTINGS_TOKEN, it
            )
        }
    }


    /**
     * Returns the number of products, or 0 if there are none
     */
    private fun checkProducts(products: List<Product>?) =
        if (products.isNullOrEmpty()) {
            // Null and empty both count as zero; a list of two gives 2, which takes the else
            // branch in every caller.
            0
        } else {
            products.size
        }

    override fun loadTexts() {

    }


    protected fun setErrorColor() {
        // Marks both inputs as invalid with red hint and text, the KO background and the error
        // tint on the password toggle; setInputColor undoes all of this on the next edit.
        val errorColor = appResource.getColor(applicationContext.getString(R.string.red))
        binding.etUser.setHintTextColor(errorColor)
        binding.etPassword.setHintTextColor(errorColor)
        binding.etUser.setTextColor(errorColor)
        binding.etPassword.setTextColor(errorColor)
        binding.etUser.background = styles.backgroundKOInputStyle()
        binding.etPassword.background = styles.backgroundKOInputStyle()
        binding.etPasswordLayout.setEndIconTintList(
            ContextCompat.getColorStateList(
                this,
                R.color.selector_toggle_password_error_color
            ))
    }

    protected fun setInputColor() {
        // Called from both watchers on every edit, so any error styling clears as soon as the user
        // types.
        binding.etUser.setTextColor(
            appResource.getColor(
                applicationContext.getString(styles.getTextColorEditText())
            )
        )
        binding.etPassword.setTextColor(
            appResource.getColor(
                applicationContext.getString(styles.getTextColorEditText())
            )
        )
        val hintColor = appResource.getColor(applicationContext.getString(R.string.grey))
        binding.etUser.setHintTextColor(hintColor)
        binding.etPassword.setHintTextColor(hintColor)
        binding.etUser.background = styles.backgroundInputStyle()
        binding.etPassword.background = ColorDrawable(Color.TRANSPARENT)
        binding.etPasswordLayout.setEndIconTintList(
            ContextCompat.getColorStateList(
                this,
                R.color.selector_toggle_password_color
            ))
    }

    private fun register() {
        navigator.goToWebView(clientProvider.registerLink)
    }

    private fun remember() {
        // A null or empty forgotten-password link falls back to the native screen; otherwise the
        // link opens in a WebView.
        clientProvider.forgottenPassLink.let { link ->
            if (link.isNullOrEmpty()) {
                navigator.goToRememberPassword()
            } else {
                navigator.goToWebView(link)
            }
        }
    }

    protected fun checkFieldsForEmptyValues() {
        val username = binding.etUser.text.toString()
        val password = binding.etPassword.text.toString()
        // Enables login only when both fields are non-empty; spaces count here even though the
        // username is trimmed when sent.
        binding.btLogin.setEnabled(username.isNotEmpty() && password.isNotEmpty())
    }

    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            // Of the password watcher's three callbacks, only this one acts.
            setInputColor()
            checkFieldsForEmptyValues()
        }
    }

    private val mUserTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            setInputColor()
            // Calling setText here fires this watcher again; the new text begins with loginPrefix,
            // so the nested call does not reset it once more, and the cursor is then moved to the
            // end.
            if (editable.toString().startsWith(loginPrefix).not()) {
                binding.etUser.setText(loginPrefix)
                Selection.setSelection(
                    binding.etUser.text,
                    binding.etUser.text.length
                )
            }
            checkFieldsForEmptyValues()
        }
    }

    private fun configureLoginMethod() {
        // hasEvergentLogin takes precedence when both checks are true; when neither is true, the
        // layout's default form is left as it is.
        if (clientProvider.hasEvergentLogin()) {
            checkEvergentWebViewVisibility()
        } else if (clientProvider.hasHaloLogin()) {
            checkHaloLoginVisibility()
        }
    }

    private fun checkEvergentWebViewVisibility() {
        // Read again on every call so an environment newly stored in preferences is picked up.
        selectedEnvironment = preferenceService.environment?.value?.toEnvironmentItem()
        // When hasEvergentLogin is false or there is no SSOUrl, nothing here changes and the
        // current views stay visible.
        if (clientProvider.hasEvergentLogin() &&
            !selectedEnvironment?.SSOUrl.isNullOrEmpty()
        ) {
            binding.loginWebview.visibility = View.VISIBLE
            binding.loginLayoutContainer.visibility = View.GONE
            binding.loginHalo.visibility = View.GONE
            selectedEnvironment?.let {
                if (!loginWebViewIsInitialized) {
                    loadEvergentLogin(it)
                }
            }
        }
    }

    private fun checkHaloLoginVisibility() {
        selectedEnvironment = preferenceService.environment?.value?.toEnvironmentItem()
        binding.loginHalo.visibility = View.VISIBLE
        // Highlights the two configured substrings of the info message in the accent color.
        binding.loginInfoMessage.colorParts(
            mapOf(
                getString(R.string.login_info_message_highlighted_1) to R.color.login_info_accent_color,
                getString(R.string.login_info_message_highlighted_2) to R.color.login_info_accent_color
            )
        )
        binding.loginWebview.visibility = View.GONE
        binding.loginLayoutContainer.visibility = View.GONE
        binding.btnHaloLogin.setOnClickListener {
            // The environment is read when the button is tapped, so a null environment makes the
            // tap do nothing.
            selectedEnvironment?.let { loadHaloLogin(it) }
        }
    }

    private fun loadEvergentLogin(selectedEnvironment: EnvironmentItem) {
        // The locale falls back to "en" when the language is null or empty, and country is sent
        // empty.
        val params = mutableMapOf(
            "tenantId" to selectedEnvironment.tenantId,
            "callbackUri" to "https://app-gateway.example/htmlapp/client/index.html",
            "country" to "",
            "locale" to provideLocale.getLanguage(this).ifNullOrEmptyDefault("en")
        )
        // The key is an HMAC, using the client's salt, of the JSON of the four entries above; it
        // is computed before "key" is added, so it does not cover itself, and it is then sent
        // along with them.
        params["key"] = gson.toJson(params).toString().generateHmac(clientProvider.loginHashSalt())

        val webSettings = binding.loginWebview.settings
        webSettings.javaScriptEnabled = true
        // Caching is disabled so each load fetches the page again.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Locale saved when the page is loaded; both mapped formats fall back to US English when
        // no mapping exists.
        val lastLocale = provideLocale.getSavedLocale(this).toString()
        // When the WebView reaches callbackUri, the client hands back a pair: its second value
        // becomes authCode, and its first value goes to doLoginWithWebView together with the built
        // parameters.
        binding.loginWebview.webViewClient = EvergentWebViewClient(
            interceptUrl = params["callbackUri"].orEmpty(),
            onInterceptCallback = { urlToken ->
                val mediakindLoginParams = EvergentLoginParams(
                    authCode = urlToken.second,
                    mediakindLocale = provideLocale.mapToLocalizedLanguageFloored(lastLocale)
                        .ifNullOrEmptyDefault("en_US"),
                    authHost = selectedEnvironment.AuthUrl.orEmpty(),
                    tenantId = selectedEnvironment.tenantId,
                    mediakindHost = selectedEnvironment.host,
                    locale = provideLocale.mapToLocalizedLanguage(lastLocale)
                        .ifNullOrEmptyDefault("en-US")
                )
                viewModel.doLoginWithWebView(urlToken.first, mediakindLoginParams)
            }
        )

        val uri = buildUri(selectedEnvironment.SSOUrl.orEmpty(), params)
        binding.loginWebview.loadUrl(uri.toString())
        // Set after loading so later visibility checks keep the current page.
        loginWebViewIsInitialized = true
    }

    private fun loadHaloLogin(selectedEnvironment: EnvironmentItem) {
        // Resolved from Koin on each call; the callback turns the id token into login parameters
        // for the environment's host and tenant.
        val haloLogin: HaloAuthInterface by inject()
        haloLogin.login { idToken ->
            val mediakindLoginParams = MediakindLoginParams(
                deviceType = clientProvider.deviceType,
                deviceId = clientProvider.secureId,
                host = selectedEnvironment.host,
                accessToken = idToken,
                tenantId = selectedEnvironment.tenantId
            )
            viewModel.doLoginWithHalo(mediakindLoginParams)
        }
    }

    override fun onDestroy() {
        if (::tutorialEngine.isInitialized) {
            // The cache entry is removed only if it still points to this engine, since another
            // instance may have stored its own engine under the same id.
            if (FlutterEngineCache.getInstance().get(tutorialEngineId) === tutorialEngine) {
                FlutterEngineCache.getInstance().remove(tutorialEngineId)
            }
            tutorialEngine.destroy()
        }
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first walks the WebView's history and leaves the screen only when there is none.
        if (binding.loginWebview.canGoBack()) {
            binding.loginWebview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getResourceLayout(): Int {
        return R.layout.activity_login
    }
}
