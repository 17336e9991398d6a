/*
 * Serves as the common base for the app's data-bound activities: onCreate inflates the layout
 * given by getResourceLayout and then runs the subclass hooks onCreatedActivity, bindViewModel,
 * initializeView, subscribe and loadTexts in a fixed order, with window, styling, top bar, locale,
 * text direction and network observation steps placed between them. While resumed, the activity
 * listens for local broadcasts that send the user to login or show error snack bars. From onCreate
 * to onDestroy it also receives duplex notifications and turns them into top banners, emergency
 * alert dialogs or video screens, a logout, or a channel cache clear. Subclasses also get shared
 * helpers for snack bars, toasts, the loading overlay, toolbar and bottom bar, Chromecast menu
 * buttons, and navigation, dialog and Chromecast analytics events. A process-wide uncaught
 * exception handler is installed in onCreate and put back in onDestroy while it is still the
 * current one.
 */
package com.normevik.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.mirovio.mkplayer.cast.MKPCastManager
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.chromecast.CastToDeviceDialog
import com.normevik.chromecast.ChromecastUtils
import com.normevik.connection.NetworkStatusCallbacks
import com.normevik.connection.NetworkStatusHelper
import com.normevik.providers.ContentProviderLiveData
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.DeviceUtils
import com.normevik.utils.LocalBroadcastComponent
import com.normevik.widgets.CustomDuplexEASDialog
import com.normevik.widgets.CustomDuplexNotification
import com.normevik.widgets.CustomSnackBar
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ErrorHelperProvider
import com.galnevex.common.domain.Navigator
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.RTLUtilsInterface
import com.galnevex.common.domain.animPushDownBottomBar
import com.galnevex.common.domain.animPushUpBottomBar
import com.galnevex.common.domain.hide
import com.galnevex.common.domain.setMaxLines
import com.galnevex.common.domain.show
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.authentication.HaloAuthInterface
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.exceptions.OfflineException
import com.galnevex.common.domain.internetResolver.InternetResolverInterface
import com.galnevex.common.domain.styles.AppResource
import com.galnevex.core.connection.NetworkStatus
import com.galnevex.core.utils.classNameFromCanonical
import com.galnevex.core.viewmodels.ActivityBaseViewModel
import com.galnevex.core.viewmodels.ExtraInfoAssetViewModel
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.network.cloud.repository.AnalyticRepository
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.mediakind.duplexNotifications.DuplexNotification
import com.galnevex.network.mediakind.duplexNotifications.DuplexNotificationsManager
import com.galnevex.network.mediakind.duplexNotifications.EASAlertType
import com.galnevex.network.mediakind.duplexNotifications.OnMessageReceivedListener

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import timber.log.Timber

/**
 * This class is responsible to be the base class of any activity, where all general configurations are set up to be one
 * of them transparent on the code base of this project.
 *
 * @param T extends of [ViewDataBinding] binding
 */
abstract class ActivityBase<T : ViewDataBinding> : AppCompatActivity(), OnMessageReceivedListener {

    /**
     * Set in onCreate from getResourceLayout(). Reading it earlier throws, since it is lateinit.
     */
    lateinit var binding: T

    /**
     * Koin resolves the navigator lazily on first use and passes this activity as its parameter,
     * so it is bound to this screen rather than shared.
     */
    val navigator: Navigator by inject { parametersOf(this) }
    val preferenceService: PreferenceService by inject()
    val styles: StylesUtils by inject()
    /**
     * Registers this activity as its listener in onCreate and removes it in onDestroy;
     * isInternetAvailable reconnects or disconnects it as connectivity changes.
     */
    private val duplexNotificationsManager: DuplexNotificationsManager by inject()
    val provideLocale: ProvideLocale by inject()
    val appResource: AppResource by inject()
    val errorHelperProvider: ErrorHelperProvider by inject()
    val clientProvider: ClientConfigurationProvider by inject()
    val skinManager: UISkinMobileManager by inject()
    val rtlUtils: RTLUtilsInterface by inject()

    /**
     * Built by CastButtonFactory in onCreateOptionsMenu and again in changeTopBar; it stays null
     * until the menu exists.
     */
    var castButton: MenuItem? = null
    /**
     * The menu item that opens CastToDeviceDialog; ChromecastUtils.enableDisableCastButtons
     * toggles it together with castButton after each dialog action.
     */
    var fakeCastButton: MenuItem? = null

    internal val extraInfoAssetViewModel: ExtraInfoAssetViewModel by viewModel()
    val internetResolverInterface: InternetResolverInterface by inject()

    /**
     * Optional reset callback that subclasses assign; clearStateInstance calls it, and does
     * nothing while it is null.
     */
    protected var clearState: (() -> (Unit))? = null

    val gson: Gson by inject()
    /**
     * Receives the navigation, dialog and Chromecast analytics events that this class builds.
     */
    val mkAnalytic : IAnalytic by inject()

    /**
     * Runs the logout and channel cache clearing asked for by duplex messages; its state drives
     * the loading overlay once setupLogoutObserver has registered an observer.
     */
    private val activityBaseViewModel: ActivityBaseViewModel by viewModel()

    private val analyticRepository: AnalyticRepository by inject()

    fun clearStateInstance() {
        clearState?.let { it() }
    }

    /**
     * Observed in onCreate only when the client has a no-wifi screen, while its callbacks are set
     * again on each onResume.
     */
    private val connectionLiveData: NetworkStatusHelper by inject()

    /**
     * When a subclass sets this to false, the cast dialog callbacks only refresh the cast buttons
     * and skip the analytics event and the jump to the video screen.
     */
    protected var isChromecastOnActivity = true

    private val profileRepository: ProfileRepository by inject()

    /**
     * Handed to connectionLiveData on every onResume: a switch to mobile data shows an info
     * message, and any change of network type asks for the profile IP status again.
     */
    private val networkStatusCallbacks = object : NetworkStatusCallbacks {
        override fun onMobileDataConnected() {
            val message = getString(R.string.info_switch_wifi_to_lte)
            showMessage(message)
        }

        override fun onChangeNetworkType() {
            getProfileIpStatusOnNetworkStatusChange()
        }
    }

    /**
     * Captured when this activity object is constructed, so it holds whatever default handler
     * existed then, which may be one installed by another ActivityBase; onDestroy puts it back.
     */
    @SuppressLint("ImplicitSamInstance")
    private var defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Runs with the crashing thread as receiver. An OfflineException, either thrown directly or as
     * the immediate cause, first reports the internet as unavailable; one level of cause is
     * checked, so an OfflineException wrapped twice does not match. The throwable is then passed
     * on to the captured handler so normal crash handling still happens.
     */
    @SuppressLint("ImplicitSamInstance")
    private var uncaughtException: (Thread.(Throwable) -> Unit)? = {
        if (it is OfflineException || it.cause is OfflineException) isInternetAvailable(
            false
        )
        defaultHandler?.uncaughtException(this, it)
    }

    /**
     * The handler set by handleAllExceptions, compared in onDestroy before restoring defaultHandler.
     */
    private var installedHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Registered in onResume and unregistered in onPause, so only the activity in the foreground
     * reacts to these actions.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "INTENT_TO_LOGIN" -> {
                    // User data is wiped before navigating. Kotlin's nullable equals returns false
                    // for a missing INTENT_CODE, so only the exact INVALID_TERMINAL_LOGIN code
                    // produces the device_removed text; any other code or none gives an empty
                    // message.
                    preferenceService.removeAllUserData()
                    val message: String = if (intent?.getStringExtra("INTENT_CODE")
                            .equals("INVALID_TERMINAL_LOGIN")
                    ) {
                        getString(R.string.device_removed)
                    } else {
                        ""
                    }
                    // Finishing after goToLogin keeps back navigation from returning to a screen
                    // whose user data was just removed.
                    navigator.goToLogin(null, true, message)
                    finish()
                }
                "INTENT_ERROR" -> {
                    val code = intent?.getStringExtra("INTENT_CODE")
                    val defaultMessage = intent?.getStringExtra("INTENT_DEFAULT_MESSAGE")
                    // With simplified messages configured, the code and default message are
                    // ignored and one fixed text shows; otherwise errorHelperProvider maps the
                    // code, with missing extras passed as empty strings.
                    if (clientProvider.showSimplifiedErrorMessage())
                        showErrorMessage(R.string.not_allowed_content)
                    else
                        showErrorMessage(
                            errorHelperProvider.getError(
                                errorCode = code ?: "",
                                defaultMessage = defaultMessage ?: ""
                            )
                        )
                }
                "INTENT_PROFILE_EXISTS" -> {
                    showErrorMessage(R.string.profile_name_in_use)
                }
            }
        }
    }
    /**
     * This method let bind all xml layout elements to a ViewModel
     */
    protected abstract fun bindViewModel()

    /**
     * The layout id given to DataBindingUtil.setContentView in onCreate; its generated binding
     * class must be T.
     */
    protected abstract fun getResourceLayout(): Int

    /**
     * This is required to initialize view with the elements that hasn't linking with a ViewModel
     *
     */
    protected abstract fun initializeView()

    /**
     * This is an optional method required if the activity is extending of [ActivityBase] in order
     * to handle configurations after the content view is set and before the views are initialized in [onCreate]
     */
    /**
     * The asset the screen plays, for screens that play one; null elsewhere.
     */
    open fun getCurrentAsset(): IAsset? = null

    /**
     * Receives the savedInstanceState that onCreate got. When it runs, binding is set, but the top
     * bar is not yet the support action bar and subscribe and loadTexts have not run.
     */
    open fun onCreatedActivity(savedInstanceState: Bundle?) {
    }

    /**
     * This is an optional method required if the activity is extending of [ActivityBase] in order
     * to handle configurations at the end of [onResume]
     */
    open fun onResumeActivity() {
    }

    /**
     * Loads the required texts translations.
     *
     */
    abstract fun loadTexts()

    /**
     * The language stored before attachBaseContext applies the locale, falling back to the device
     * default language when provideLocale returns none; it is set before onCreate runs.
     */
    lateinit var oldPrefLocaleCode: String

    override fun attachBaseContext(newBase: Context?) {
        // When the framework passes a null context, this activity itself is used to read the
        // language and to apply the locale.
        oldPrefLocaleCode = provideLocale.getLanguage(newBase ?: this) ?: Locale.getDefault().language
        super.attachBaseContext(provideLocale.setLocale(newBase ?: this))
    }

    /**
     * This method let subscribe observers from view models after layout is created or recreated.
     *
     */
    protected abstract fun subscribe()

    /**
     * The order matters: binding must exist before any hook or view lookup, the views exist before
     * subscribe attaches observers, and the locale is set again just before loadTexts so the texts
     * resolve in the chosen language.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done before the content view is set, so the window setting is in place from the first
        // frame.
        setHideOverlayWindows()
        setOrientation()
        // From here on binding is set; reading it before this line throws because it is lateinit.
        binding = DataBindingUtil.setContentView(this, getResourceLayout())
        onCreatedActivity(savedInstanceState)
        bindViewModel()
        initializeView()
        styles.applyBackgroundActivity(window)
        // Replaces the process-wide uncaught exception handler; onDestroy restores the earlier
        // one.
        handleAllExceptions()
        subscribe()
        // Runs after subscribe so a layout's toolbar becomes the support action bar only once
        // observers exist.
        setTopBar()
        provideLocale.setLocale(this)
        loadTexts()
        // Direction is refreshed after loadTexts so it follows the locale just applied.
        rtlUtils.refreshDirection(binding.root)
        // Only Available and Unavailable change anything; any other NetworkStatus value is ignored
        // by this observer.
        if (clientProvider.hasNoWifiScreen()) {
            connectionLiveData.observe(this, Observer<NetworkStatus> { status ->
                if (status == NetworkStatus.Available) {
                    isInternetAvailable(true)
                } else if (status == NetworkStatus.Unavailable) {
                    isInternetAvailable(false)
                }
            })
        }
        // Saves the "Open" navigation event; onDestroy saves the matching "Close".
        sendNavigationEvent(open = true)

        // Observes the system auto-rotate setting and reapplies the orientation rule each time it
        // changes while this activity's lifecycle is active.
        ContentProviderLiveData(
            context = this,
            uri = Settings.System.getUriFor(
                Settings.System.ACCELEROMETER_ROTATION
            )
        ).observe(this, Observer {
            setOrientation()
        })

        // From now on onMessageReceived gets duplex messages until onDestroy removes the listener.
        duplexNotificationsManager.addListener(this)
    }

    /**
     * On API 31 (S) and later, asks the window to hide non-system overlay windows; on older
     * versions nothing happens.
     */
    fun setHideOverlayWindows() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            window.setHideOverlayWindows(true)
    }

    /**
     * A VideoActivity is left untouched. Otherwise a tablet with auto-rotation on follows the
     * sensor, while a phone, or a tablet with rotation off, is fixed to portrait.
     */
    fun setOrientation() {
        if (this is VideoActivity) return
        requestedOrientation = when {
            DeviceUtils(context = this).isTablet && isAutoRotationOpen() ->
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Saves the close event and then restores the handler captured at construction, but only while
     * this activity's handler is still the installed one; if a later activity has installed its
     * own, it is left alone.
     */
    override fun onDestroy() {
        super.onDestroy()
        sendNavigationEvent(open = false)
        if (Thread.getDefaultUncaughtExceptionHandler() === installedHandler) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        }
        duplexNotificationsManager.removeListener(this)
        // Reopens any asset that was playing before a level-1 alert took over; see
        // handlePlaybackAssetBeforeLevel1Alert.
        handlePlaybackAssetBeforeLevel1Alert()
    }

    /**
     * The cast manager gets this activity as its context, the network callbacks and broadcast
     * receiver are attached, and the subclass hook runs last so it sees all of them in place.
     */
    override fun onResume() {
        super.onResume()
        MKPCastManager.updateContext(this)
        connectionLiveData.setCallbacks(networkStatusCallbacks)
        registerBroadcast()
        onResumeActivity()
    }

    override fun onPause() {
        super.onPause()
        unRegisterBroadcast()
    }

    /**
     * Both views are optional in the layout. The title is cleared so the action bar shows no
     * activity label, and the back button calls onBackPressed.
     */
    private fun setTopBar() {
        binding.root.findViewById<Toolbar?>(R.id.topbar)?.let { toolbar ->
            title = ""
            setSupportActionBar(toolbar)
        }
        binding.root.findViewById<ImageButton>(R.id.backButtonToolbar)?.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Replaces whatever the container holds; commit only schedules the transaction, and calling it
     * after the activity state is saved throws.
     */
    protected fun initializeFragmentContainer(containerId: Int, fragment: Fragment) {
        val newsFragment = fragment
        supportFragmentManager.beginTransaction().let {
            it.replace(containerId, newsFragment)
            it.commit()
        }
    }

    /**
     * Applies the app's locale again after a configuration change, so the app keeps its chosen
     * language when the system changes one.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        provideLocale.setLocale(this)
    }

    /**
     * Inflates the topbar menu into the options menu; cast items are wired only when the client
     * enables Chromecast.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val toolbar = binding.root.findViewById<Toolbar?>(R.id.topbar)
        menuInflater.inflate(R.menu.topbar, menu)
        if (clientProvider.chromecastEnable()) {
            fakeCastButton = menu.findItem(R.id.fake_media_route_menu_item)
            fakeCastButton?.setOnMenuItemClickListener {
                // With no cast session the connect dialog opens; with a session the exit dialog
                // opens instead.
                if (ChromecastUtils.getSession() == null) {
                    CastToDeviceDialog().createDialog(this) {
                        ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
                        if (isChromecastOnActivity) {
                            // After connecting, the current asset reopens in the video screen and
                            // this activity finishes. Without a current asset, nothing more
                            // happens.
                            val assetLive = this.getCurrentAsset()
                            if (assetLive != null) {

                                // The "open" Chromecast event is built from the asset, which is
                                // non-null here.
                                val saveAnalyticEvent = analyticRepository.setAnalyticsModelChromecastObj(
                                    this.getString(R.string.open),
                                    assetLive
                                )
                                // A standalone IO scope lets the save run on even though finish
                                // follows at once.
                                CoroutineScope(Dispatchers.IO).launch {
                                    mkAnalytic.saveChromecastEvent(saveAnalyticEvent)
                                }

                                // The video screen is opened in live mode when the asset is an
                                // AssetLive.
                                navigator.goToVideo(
                                    assetLive,
                                    isLive = assetLive is AssetLive
                                )
                                finish()
                            }
                        }

                    }?.show()
                } else {
                    CastToDeviceDialog().createExitDialog(this) {
                        ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
                        if (isChromecastOnActivity) {
                            val assetLive = this.getCurrentAsset()

                            // Unlike the connect branch, the "close" event is built even when
                            // getCurrentAsset returns null.
                            val saveAnalyticEvent = analyticRepository.setAnalyticsModelChromecastObj(
                                this.getString(R.string.close),
                                assetLive
                            )
                            CoroutineScope(Dispatchers.IO).launch {
                                mkAnalytic.saveChromecastEvent(saveAnalyticEvent)
                            }
                        }
                    }?.show()
                }
                // Returning true tells the menu that the click was handled.
                true
            }
            // The Cast framework takes over the media route item and shows its device picker when
            // tapped.
            castButton =
                CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
            // Sets the first visibility of both cast items from the current session state.
            ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
        }
        val bottomBar = binding.root.findViewById<BottomNavigationView?>(R.id.bottom_navigation)
        // The My TV item is hidden whichever bottom tab is selected.
        toolbar?.menu?.findItem(R.id.mytv_item)?.apply {
            if (bottomBar?.selectedItemId == R.id.home) {
                preferenceService.getPreference(PreferenceService.TOKEN)
            }
            setVisible(false)
        }
        // Returning true lets the menu be displayed.
        return true
    }

    /**
     * A null tag changes nothing. Otherwise the toolbar menu is rebuilt from scratch, and
     * "menu_home" shows the app bar while hiding the toolbar itself. The cast items are then wired
     * again against toolbar.menu, with the same dialog behaviour as onCreateOptionsMenu.
     */
    open fun changeTopBar(tag: String?) {
        if (tag == null) return
        toolbarClickListener()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.topbar)
        val appbar = binding.root.findViewById<AppBarLayout>(R.id.topbar_layout)
        // Cleared before inflating so repeated calls do not stack duplicate items.
        toolbar.menu.clear()
        menuInflater.inflate(R.menu.topbar, toolbar.menu)
        toolbar?.visibility = View.VISIBLE
        if (tag == "menu_home") {
            appbar?.visibility = View.VISIBLE
            toolbar?.visibility = View.GONE
        }
        toolbar?.menu?.findItem(R.id.mytv_item)?.apply {
            if (tag == "menu_home") {
                preferenceService.getPreference(PreferenceService.TOKEN)
            }
            setVisible(false)
        }

        if (clientProvider.chromecastEnable()) {
            fakeCastButton = toolbar.menu?.findItem(R.id.fake_media_route_menu_item)

            fakeCastButton?.setOnMenuItemClickListener {
                if (ChromecastUtils.getSession() == null) {
                    CastToDeviceDialog().createDialog(this) {
                        ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
                        if (isChromecastOnActivity) {
                            val assetLive = this.getCurrentAsset()
                            if (assetLive != null) {

                                val saveAnalyticEvent = analyticRepository.setAnalyticsModelChromecastObj(
                                    this.getString(R.string.open),
                                    assetLive

                                )
                                CoroutineScope(Dispatchers.IO).launch {
                                    mkAnalytic.saveChromecastEvent(saveAnalyticEvent)
                                }

                                navigator.goToVideo(
                                    assetLive,
                                    isLive = assetLive is AssetLive
                                )
                                finish()
                            }
                        }
                    }?.show()
                } else {
                    CastToDeviceDialog().createExitDialog(this) {
                        ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
                        if (isChromecastOnActivity) {
                            val assetLive = this.getCurrentAsset()

                            val saveAnalyticEvent = analyticRepository.setAnalyticsModelChromecastObj(
                                this.getString(R.string.close),
                                assetLive
                            )
                            CoroutineScope(Dispatchers.IO).launch {
                                mkAnalytic.saveChromecastEvent(saveAnalyticEvent)
                            }
                        }
                    }?.show()
                }
                true
            }

            // Unlike onCreateOptionsMenu, the route button here is set up with the application
            // context on the toolbar's own menu.
            castButton = CastButtonFactory.setUpMediaRouteButton(
                applicationContext, toolbar.menu,
                R.id.media_route_menu_item
            )

            ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
        }
    }

    /**
     * Shows the app bar, back button and title, with the title given as a string resource.
     */
    open fun showViewDefaultToolbar(title: Int) {
        val appbar = binding.root.findViewById<AppBarLayout?>(R.id.topbar_layout)
        val backButton = binding.root.findViewById<ImageButton?>(R.id.backButtonToolbar)
        val titleView = binding.root.findViewById<TextView?>(R.id.toolbar_title)
        appbar?.visibility = View.VISIBLE
        backButton?.visibility = View.VISIBLE
        titleView?.apply {
            visibility = View.VISIBLE
            setText(title)
        }
    }

    /**
     * Same result as the resource overload, with the title given as text.
     */
    open fun showViewDefaultToolbar(title: String) {
        val appbar = binding.root.findViewById<AppBarLayout?>(R.id.topbar_layout)
        val backButton = binding.root.findViewById<ImageButton?>(R.id.backButtonToolbar)
        val titleView = binding.root.findViewById<TextView?>(R.id.toolbar_title)
        backButton?.visibility = View.VISIBLE
        titleView?.apply {
            visibility = View.VISIBLE
            setText(title)
        }
        appbar?.visibility = View.VISIBLE
    }

    /**
     * Hides the app bar, back button and title; any of them missing from the layout is skipped.
     */
    open fun hideViewDefaultToolbar() {
        val appbar = binding.root.findViewById<AppBarLayout?>(R.id.topbar_layout)
        val backButton = binding.root.findViewById<ImageButton?>(R.id.backButtonToolbar)
        val titleView = binding.root.findViewById<TextView?>(R.id.toolbar_title)
        backButton?.visibility = View.GONE
        titleView?.visibility = View.GONE
        appbar?.visibility = View.GONE
    }

    /**
     * Both items are null before a menu has been built, so calls made earlier have no effect.
     */
    protected fun showCastButtons(isVisible: Boolean) {
        fakeCastButton?.isVisible = isVisible
        castButton?.isVisible = isVisible
    }

    /**
     * Layouts without a progress_overlay ignore this call and hideLoading.
     */
    fun showLoading() {
        binding.root.findViewById<FrameLayout?>(R.id.progress_overlay)?.show()
    }

    fun hideLoading() {
        binding.root.findViewById<FrameLayout?>(R.id.progress_overlay)?.hide()
    }

    /**
     * With no focused view there is no window token to use, so nothing happens.
     */
    fun hideKeyboard() {
        val view = this.currentFocus ?: return
        (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
    }

    /**
     * When the client wants snack bars on top, a custom top bar is shown; otherwise a standard
     * bottom Snackbar shows for LENGTH_LONG with up to 5 lines, coloured by the success colour
     * looked up by name through appResource.
     */
    fun showMessage(stringRes: Int, icon: Int? = null) {
        if (clientProvider.useErrorSnackbarOnTop()) {
            showCustomSnackBar(null, null, stringRes, null, isError = false, icon)
        } else {
            findViewById<View>(android.R.id.content)?.let { v ->
                Snackbar.make(
                    v,
                    stringRes,
                    Snackbar.LENGTH_LONG
                ).setMaxLines(5).apply {
                    this.view.setBackgroundColor(
                        appResource.getColor(
                            this@ActivityBase.applicationContext.getString(
                                R.string.colorSuccess
                            )
                        )
                    )
                }.show()
            }
        }
    }

    /**
     * Acts only when top snack bars are configured; with bottom snack bars the call shows nothing.
     */
    fun showMessageWithTile(titleStringRes: Int, messageStringRes: Int, icon: Int? = null) {
        if (clientProvider.useErrorSnackbarOnTop()) {
            showCustomSnackBar(titleStringRes, null, messageStringRes, null, isError = false, icon)
        }
    }

    /**
     * The bottom variant stays for 5 seconds, that is 5000 ms passed as a custom duration, on a
     * red background.
     */
    fun showErrorMessage(stringRes: Int, icon: Int? = null) {
        if (clientProvider.useErrorSnackbarOnTop()) {
            showCustomSnackBar(null, null, stringRes, null, isError = true, icon)
        } else {
            findViewById<View>(android.R.id.content)?.let { v ->
                Snackbar.make(v, stringRes, TimeUnit.SECONDS.toMillis(5).toInt()).setMaxLines(5).apply {
                    this.view.setBackgroundColor(resources.getColor(R.color.red))
                }.show()
            }
        }
    }

    /**
     * Same as the resource overload, taking the message as text.
     */
    fun showErrorMessage(stringRes: String, icon: Int? = null) {
        if (clientProvider.useErrorSnackbarOnTop()) {
            showCustomSnackBar(null, null, null, stringRes, isError = true, icon)
        } else {
            findViewById<View>(android.R.id.content)?.let { v ->
                Snackbar.make(v, stringRes, TimeUnit.SECONDS.toMillis(5).toInt()).setMaxLines(5).apply {
                    this.view.setBackgroundColor(resources.getColor(R.color.red))
                }.show()
            }
        }
    }

    /**
     * Text form of showMessage, with the same top and bottom choice and success colour.
     */
    fun showMessage(message: String, icon: Int? = null) {
        if (clientProvider.useErrorSnackbarOnTop()) {
            showCustomSnackBar(null, null, null, message, isError = false, icon)
        } else {
            findViewById<View>(android.R.id.content)?.let { v ->
                Snackbar.make(v, message, Snackbar.LENGTH_LONG).setMaxLines(5).apply {
                    this.view.setBackgroundColor(
                        appResource.getColor(
                            this@ActivityBase.applicationContext.getString(
                                R.string.colorSuccess
                            )
                        )
                    )
                }.show()
            }
        }
    }

    /**
     * A resource message takes precedence over a text one, and when both are null nothing is
     * shown. A title resource only pairs with a resource message and titleString only with a text
     * one. For example, showMessage(R.string.x) passes message only, so the title is null.
     */
    private fun showCustomSnackBar(
        title: Int?,
        titleString: String?,
        message: Int?,
        messageString: String?,
        isError: Boolean,
        icon: Int? = null
    ) {
        findViewById<View?>(android.R.id.content)?.let { v ->
            // Falls back to the text message when no snack bar is built from the resource
            val customSnackBar =
                message?.let { CustomSnackBar.make(v as ViewGroup, icon, title, it, isError) }
                    ?: messageString?.let {
                        CustomSnackBar.make(v as ViewGroup, icon, titleString, it, isError)
                    }
            // The also block below runs only when a snack bar and its view exist.
            customSnackBar?.view?.apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Top gravity turns the bar into a banner under the status bar, with fade
                    // animation in place of slide.
                    gravity = Gravity.TOP
                }
                customSnackBar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
                apply {
                    findViewById<ImageButton>(R.id.custom_snackbar_button)
                        .setOnClickListener { customSnackBar.dismiss() }
                }
            }?.also {
                customSnackBar.show()
                // Success messages only are reported as dialog events, with the shown text,
                // resolved from the resource when needed, as element name.
                if (!isError) {
                    val displayedMessage =
                        message?.let { v.context.getString(it) } ?: messageString ?: ""
                    sendDialogEvent(elementName = displayedMessage)
                }
            }
        }
    }

    /**
     * Nothing is shown when message is null. The banner's timer comes from the
     * DUPLEX_NOTIFICATION_TIMER preference, defaulting to DEFAULT_DUPLEX_TIMER.
     */
    private fun showNotificationDuplex(
        title: String? = null,
        message: String? = null,
        deepLink: String? = null
    ) {
        findViewById<View?>(android.R.id.content)?.let { v ->
            val duplexNotification =
                if (message != null)
                    CustomDuplexNotification.make(
                        v as ViewGroup,
                        title,
                        message,
                        preferenceService.getPreference(PreferenceService.DUPLEX_NOTIFICATION_TIMER, DEFAULT_DUPLEX_TIMER)
                    )
                else null
            duplexNotification?.view?.apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.TOP
                }
                duplexNotification.animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
                apply {
                    findViewById<ImageButton>(R.id.notification_close_button)
                        .setOnClickListener { duplexNotification.dismiss() }
                }
                val deepLinkButton = findViewById<LinearLayout?>(R.id.btDeepLink)
                // The deep link button is shown and wired only for a non-empty link; a click hands
                // it to the navigator with a DeepLinkInfoHandler for this activity.
                if (!deepLink.isNullOrEmpty()) {
                    deepLinkButton!!.visibility = View.VISIBLE
                    deepLinkButton.setOnClickListener {
                        navigator.getInternalDeeplinkInfo(deepLink, DeepLinkInfoHandler(this@ActivityBase))
                    }
                }

            }?.also {
                duplexNotification.show()
            }
        }
    }

    /**
     * A missing or non-numeric priority becomes -1.
     */
    private fun showDuplexEASLevel2AlertDialog(duplexNotification: DuplexNotification) {
        val priority = duplexNotification.eas?.priority?.toIntOrNull() ?: -1
        // In a VideoActivity, alerts with priority below the channel's EAS2 level are dropped:
        // priority "3" with level 5 returns here. Other activities show every level-2 alert.
        if (this is VideoActivity && priority < getChannelEAS2Level()) return
        //mute the player
        if (this is VideoActivity) toggleMute(mute = true)

        val dialog = CustomDuplexEASDialog.newInstance(duplexNotification) {
            //unMute the player
            if (this is VideoActivity) toggleMute(mute = false)
        }
        dialog.show(supportFragmentManager, "CustomDuplexEASDialogTag")
    }

    /**
     * Nothing happens when the alert has no channel or it cannot be converted to an asset.
     */
    private fun handleDuplexEASLevel1Alert(duplexNotification: DuplexNotification) {
        duplexNotification.eas?.channel?.toDomain(Client.MEDIAKIND)?.let { asset ->
            if (this is VideoActivity) {
                // Remembers what a VideoActivity was playing so onDestroy can reopen it once the
                // alert screen closes this one.
                playbackAssetBeforeLevel1Alert = getCurrentAsset()
            }
            navigator.goToVideo(asset, asset is AssetLive, isDuplexLevel1Alert = true)
        }
    }

    /**
     * Only a VideoActivity that is showing a level-1 alert finishes; everywhere else the end event
     * is ignored.
     */
    private fun handleDuplexEASLevel1CloseEvent() {
        if (this is VideoActivity && isLevel1Alert()) {
            finish()
        }
    }

    private fun sendNavigationEvent(open: Boolean) {
        if (this is InfoCustomImageActivity) return
        // Runs in its own IO scope rather than lifecycleScope, so the close event from onDestroy
        // is still saved.
        CoroutineScope(Dispatchers.IO).launch {
            mkAnalytic.saveNavigationEvent(setAnalyticsParametersForNavigationEvent(open))
        }
    }

    /**
     * Builds the navigation event with action "Open" or "Close".
     */
    private fun setAnalyticsParametersForNavigationEvent(open: Boolean): AnalyticEventSave {
        return AnalyticEventSave().apply {
            eventName = AnalyticEventType.NAVIGATION.eventName
            // canonicalName is null for local and anonymous classes, which leaves name null.
            name = javaClass.canonicalName?.classNameFromCanonical()
            action = if (open) "Open" else "Close"
        }
    }

    /**
     * Tied to lifecycleScope, so the save is cancelled if the activity is destroyed first.
     */
    private fun sendDialogEvent(elementName: String) {
        lifecycleScope.launch {
            mkAnalytic.saveDialogEvent(setAnalyticParametersForDialogEvent(elementName))
        }
    }

    /**
     * The dialog type is fixed to "Toast", even though the events come from snack bars.
     */
    private fun setAnalyticParametersForDialogEvent(elementName: String): AnalyticEventSave {
        return AnalyticEventSave().apply {
            eventName = AnalyticEventType.DIALOG.eventName
            this.elementName = elementName
            dialogType = "Toast"
        }
    }

    /**
     * Uses the message as both error type and error message, with a fixed code and marked as
     * recoverable.
     */
    private fun setAnalyticParametersForErrorEvent(errorMessage: String): AnalyticEventSave {
        return AnalyticEventSave().apply {
            eventName = AnalyticEventType.ERROR.eventName
            this.errorType = errorMessage
            this.errorMessage = errorMessage
            this.errorCode = "application-error"
            this.isRecoverable = true
        }
    }

    /**
     * Assigning selectedItemId triggers the selection listener, so it is set only when the id
     * differs from the current one.
     */
    fun setCheckedBottomNavigation(id: Int) {
        binding.root.findViewById<BottomNavigationView>(R.id.bottom_navigation).apply {
            if (id != selectedItemId) selectedItemId = id
        }
    }

    /**
     * True when the bottom navigation menu contains the epg item; the layout must contain
     * bottom_navigation.
     */
    fun showImageTopBar(): Boolean {
        val menuItem = binding.root.findViewById<BottomNavigationView>(R.id.bottom_navigation)
            .menu
            .findItem(R.id.epg)
        return menuItem != null
    }

    /**
     * Recolours the whole title through a span, from index 0 to its length, with the checked or
     * unchecked colour; an id not in the menu does nothing.
     */
    fun setCheckedTopBar(id: Int, check: Boolean = true) {
        binding.root.findViewById<Toolbar>(R.id.topbar).menu.findItem(id)?.apply {
            SpannableString(this.title).also {
                if (check) it.setSpan(
                    ForegroundColorSpan(styles.applyCheckedColor()),
                    0, it.length, 0
                )
                else it.setSpan(
                    ForegroundColorSpan(styles.applyNotCheckedColor()),
                    0, it.length, 0
                )
                this.title = it
            }
        }
    }

    open fun hideMyTvItem() {
        val toolbar = binding.root.findViewById<Toolbar?>(R.id.topbar)

        toolbar?.menu?.findItem(R.id.mytv_item)?.apply {
            this.setVisible(false)
        }
    }

    /**
     * VISIBLE plays the push-up animation and sets the view visible at start and finish; GONE and
     * INVISIBLE set the value after the push-down animation; any other value is ignored. The
     * layout must contain bottom_navigation.
     */
    open fun showBottomBar(visibility: Int) {
        val view = binding.root.findViewById<BottomNavigationView?>(R.id.bottom_navigation)
        when (visibility) {
            View.VISIBLE -> view!!.animPushUpBottomBar(
                onFinish = {
                    view.visibility = View.VISIBLE
                },
                onStart = {
                    view.visibility = visibility
                }
            )
            View.GONE, View.INVISIBLE -> view!!.animPushDownBottomBar {
                view.visibility = visibility
            }
        }
    }

    open fun showMyTvItem() {
        preferenceService.getPreference(PreferenceService.TOKEN)
    }

    /**
     * Only the My TV item navigates, but every click is reported as handled.
     */
    private fun toolbarClickListener() {
        val toolbar = binding.root.findViewById<Toolbar>(R.id.topbar)
        toolbar.setOnMenuItemClickListener { menuItem ->
            // Handle toolbar menu item click
            when {
                (menuItem.itemId == R.id.mytv_item) -> {
                    navigator.goToMyTv()
                }
            }
            true
        }
    }

    /**
     * The same receiver is registered once per action, and a single unregisterReceiver in onPause
     * removes all three.
     */
    private fun registerBroadcast() {
        LocalBroadcastComponent
            .localBroadCast
            .registerReceiver(broadcastReceiver, IntentFilter("INTENT_ERROR"))
        LocalBroadcastComponent
            .localBroadCast
            .registerReceiver(broadcastReceiver, IntentFilter("INTENT_TO_LOGIN"))
        LocalBroadcastComponent
            .localBroadCast
            .registerReceiver(broadcastReceiver, IntentFilter("INTENT_PROFILE_EXISTS"))
    }

    private fun unRegisterBroadcast() {
        LocalBroadcastComponent.localBroadCast.unregisterReceiver(broadcastReceiver)
    }

    /**
     * Builds a custom toast view with a red background and white text.
     */
    fun showErrorToast(text: String, showOnTop: Boolean = false, showLonger: Boolean = false) {
        val layout: View = inflateToast()
        val layoutElement = layout.findViewById<FrameLayout>(R.id.toast_layout)
        val textElement = layout.findViewById<TextView>(R.id.toast_text)
        layoutElement.setBackgroundColor(resources.getColor(R.color.red))
        textElement.setTextColor(resources.getColor(R.color.white))
        textElement.text = text
        showToast(layout, showOnTop, showLonger)
    }

    /**
     * Same as showErrorToast, with the success colour looked up by name instead of red.
     */
    fun showSuccessToast(text: String, showOnTop: Boolean = false, showLonger: Boolean = false) {
        val layout: View = inflateToast()
        val layoutElement = layout.findViewById<FrameLayout>(R.id.toast_layout)
        val textElement = layout.findViewById<TextView>(R.id.toast_text)
        layoutElement.setBackgroundColor(
            appResource.getColor(
                this@ActivityBase.applicationContext.getString(
                    R.string.colorSuccess
                )
            )
        )
        textElement.setTextColor(resources.getColor(R.color.white))
        textElement.text = text
        showToast(layout, showOnTop, showLonger)
    }

    /**
     * Clipping to the outline makes the content follow the shape of the view's background.
     */
    private fun inflateToast(): View {
        val layout = layoutInflater.inflate(
            R.layout.toast,
            findViewById<ViewGroup>(R.id.toast_layout)
        )
        layout.clipToOutline = true
        return layout
    }

    /**
     * The duration is LENGTH_LONG in every case, and the toast sits 40 px from the top or bottom
     * edge. With showLonger, show is called a second time on the same toast.
     */
    private fun showToast(layout: View, showOnTop: Boolean, showLonger: Boolean) {
        val toastLength: Int = Toast.LENGTH_LONG
        val toastGravity: Int = if (showOnTop) Gravity.TOP else Gravity.BOTTOM
        val toast = Toast(applicationContext).apply {
            duration = toastLength
            setView(layout)
            setGravity(toastGravity, 0, 40)
        }
        toast.show()
        if (showLonger) toast.show()
    }

    /**
     * The system setting is 1 when auto-rotate is on; a missing value reads as 0, which means off.
     */
    private fun isAutoRotationOpen(): Boolean {
        return Settings.System.getInt(
            contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0
        ) == 1
    }

    /**
     * An override that does not call super leaves the duplex connection untouched.
     */
    open fun isInternetAvailable(isAvailable: Boolean) {
        if (isAvailable) duplexNotificationsManager.reconnect()
        else duplexNotificationsManager.disconnect()
    }

    fun checkForConnection() = connectionLiveData.checkAgain()

    /**
     * Replaces the process-wide uncaught exception handler each time an activity of this type is
     * created. onDestroy puts the previous one back while this one is still installed.
     */
    private fun handleAllExceptions() {
        // Wraps the Kotlin lambda as a Java handler and keeps it so onDestroy can tell whether it
        // is still installed.
        installedHandler = uncaughtException?.let { handler ->
            Thread.UncaughtExceptionHandler { thread, e -> handler(thread, e) }
        }
        Thread.setDefaultUncaughtExceptionHandler(installedHandler)
    }

    /**
     * runOnUiThread runs the block at once when called on the main thread and posts it otherwise,
     * so the UI calls below stay on the main thread.
     */
    override fun onMessageReceived(message: DuplexNotification) = runOnUiThread {
        when (message.type) {
            "EAS" -> this.handleDuplexEASAlert(message)
            "DeviceDeleted" ->
                if (!preferenceService.getPreference(PreferenceService.TOKEN).isNullOrEmpty()) {
                    this.setupLogoutObserver()
                    if (clientProvider.hasHaloLogin()) {
                        // Resolved lazily on the next line, so the halo service is only looked up
                        // for clients with halo login.
                        val haloAuthInterface: HaloAuthInterface by inject()
                        haloAuthInterface.logout()
                        activityBaseViewModel.doLogout()
                    } else {
                        activityBaseViewModel.doLogout()
                    }
                }
            "ChannelMapGroupChanged" -> {
                Timber.d("ActivityBase_duplex_onMessageReceived ----------> CHANNEL_MAP_GROUP_CHANGED")
                activityBaseViewModel.clearChannelsCache()
            }
            else ->
                this.showNotificationDuplex(
                    message.title,
                    message.description,
                    message.extrafields?.firstOrNull { it.name == "deep_Link" }?.value
                )
        }
    }

    private fun handleDuplexEASAlert(message: DuplexNotification) {
        // Level 2 opens a dialog, EAN opens the alert channel, and EAT or EOM end a level-1 alert;
        // anything else is only logged.
        when (message.getEASAlertType()) {
            EASAlertType.Level2 -> this.showDuplexEASLevel2AlertDialog(message)
            EASAlertType.EAN -> this.handleDuplexEASLevel1Alert(message)
            EASAlertType.EAT, EASAlertType.EOM -> this.handleDuplexEASLevel1CloseEvent()
            else -> Timber.d("BaseActivity_handleDuplexEASAlert the EAS alert type is not defined on EASAlertType enum.")
        }
    }

    //region Level 1 EAS Alert

    private var playbackAssetBeforeLevel1Alert: IAsset? = null

    /**
     * Called from onDestroy. It reopens the saved asset in live mode when it is an AssetLive, then
     * clears the field so it is reopened once.
     */
    private fun handlePlaybackAssetBeforeLevel1Alert() {
        playbackAssetBeforeLevel1Alert?.let {
            navigator.goToVideo(it, it is AssetLive)
            playbackAssetBeforeLevel1Alert = null
        }
    }

    //endregion

    //region logout

    private fun setupLogoutObserver() {
        // LOADING shows the overlay, LOG_OUT runs the logout and hides it, and any other state
        // only hides it.
        activityBaseViewModel.state.observe(this, Observer {
            when (it) {
                ViewState.LOADING -> showLoading()
                ViewState.LOG_OUT -> {
                    this.logout()
                    hideLoading()
                }
                else -> hideLoading()
            }
        })
    }

    /**
     * All cookies are removed first. Only in the removal callback does the splash screen start,
     * with CLEAR_TASK and NEW_TASK so the whole back stack is dropped; flush then writes the
     * cookie store to storage.
     */
    private fun logout() {
        CookieManager.getInstance().apply {
            removeAllCookies {
                Intent(this@ActivityBase, SplashActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }.also {
                    this@ActivityBase.startActivity(it)
                }
            }
            flush()
        }
    }

    //endregion

    private fun getProfileIpStatusOnNetworkStatusChange() {
        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            profileRepository.getProfileIpStatus()
        }
    }

    companion object {
        /**
         * Used when the duplex timer preference is unset.
         */
        const val DEFAULT_DUPLEX_TIMER = 5
    }
}
