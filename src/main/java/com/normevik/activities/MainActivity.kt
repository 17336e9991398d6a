/*
 * Hosts the app's main screen: it inflates one of two navigation graphs, shows a bottom navigation
 * bar and keeps that bar, the connection overlay and the cast session in step with app state. A
 * fixed five-item menu is built first, then replaced whenever the view model publishes dynamic
 * menu elements. The observer in subscribe turns view-model states into menu requests, connection
 * checks, error messages, a loading indicator and a possible jump to live TV. On resume, the
 * activity is recreated if the language changed. Each navigation destination that maps to a menu
 * type is saved as a hub analytics event.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.cast.Cast
import com.mirovio.mkplayer.cast.MKPCastManager
import com.normevik.MenuResResources
import com.normevik.R
import com.normevik.analytic.PeriodicAnalyticEventServiceInterface
import com.normevik.chromecast.ExpandedControlsActivity
import com.normevik.databinding.ActivityMainBinding
import com.normevik.navigation.MainNavigationUtils
import com.normevik.ui.downloads.DownloadsFragment
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.home.menu.MenuResElement
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.core.connection.NetworkStatusHelper
import com.galnevex.core.viewmodels.MainActivityViewModel
import com.galnevex.core.viewmodels.ViewState
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivity : ActivityBase<ActivityMainBinding>() {
    private val viewModel: MainActivityViewModel by viewModel()
    private val clientConfigurationProvider: ClientConfigurationProvider by inject()
    /**
     * Lazily built on first use, so the Try Again button's recheck uses the same helper instance
     * for the activity's lifetime.
     */
    private val connectionLiveData: NetworkStatusHelper by lazy { NetworkStatusHelper(internetResolverInterface, this) }
    private val periodicAnalyticEventService: PeriodicAnalyticEventServiceInterface by inject()

    lateinit var navController: NavController
    lateinit var navigationUtils: MainNavigationUtils
    private var shouldGoToDownloads = false

    companion object {
        /**
         * Kept in the companion object, so the value is shared by every instance and survives
         * recreate(); subscribe reads it before jumping to live TV.
         */
        var firstLoad: Boolean = true
        fun getIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // The IDLE case observed in subscribe re-requests the bottom bar elements, so each resume
        // can rebuild the dynamic menu.
        viewModel.refreshState(ViewState.IDLE)
        navigationUtils.changeBottomIcon()
        // A null language counts as the device default.
        val currentLanguage = provideLocale.getLanguage(this) ?: Locale.getDefault().language
        // Compare the saved language with the current one so the activity is rebuilt only when the
        // language actually changed. The saved code is written right after recreate() is
        // requested, so the rebuilt instance sees a match and does not loop.
        if (oldPrefLocaleCode != currentLanguage) {
            recreate()
            oldPrefLocaleCode = currentLanguage
        }
        // Runs on every resume, while the IDLE observer checks the connection only when the
        // no-wifi screen is enabled.
        checkForConnection()
    }

    override fun onCreatedActivity(savedInstanceState: Bundle?) {
        super.onCreatedActivity(savedInstanceState)
        setupCast()
        // The lambda captures this creation's bundle; when the activity starts fresh the bundle is
        // null and the lambda does nothing.
        clearState = { savedInstanceState?.clear() }
        periodicAnalyticEventService.startPeriodicSendEvent()
    }

    private fun setupCast() {
        // The manager is initialized before the message callback below is registered on it.
        MKPCastManager.initialize(
            applicationId = getString(R.string.chromecast_id),
            castNamespace = getString(R.string.chromecast_channel),
            customCastController = ExpandedControlsActivity::class.java,
        )

        // Every message is logged. For a message such as "ErrorEvent : 404,detail", the text after
        // the marker is cut at the first comma, "404" is logged and the session is stopped.
        val messageCallback = Cast.MessageReceivedCallback { _, _, message ->
            Timber.d("MKPCastManager_CastData: $message")
            if (message.contains("ErrorEvent : ")) {
                // The message contains the marker, so the split has a second element and this
                // chain is never null. Any message containing the marker stops the cast session.
                message.split("ErrorEvent : ").getOrNull(1)?.split(",")?.firstOrNull()?.let {
                    Timber.d("MKPCastManager_CastError: $it")
                    MKPCastManager.stopSession()
                }
            }
        }

        // NOTE: Use this callback to handle our custom Message event.
        MKPCastManager.addMessageReceivedCallback(messageCallback)
    }

    override fun initializeView() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        val inflater = navHostFragment.navController.navInflater
        // The configuration flag chooses the graph, and it must be set before MainNavigationUtils
        // and the menu are built below.
        val graph = inflater.inflate(
            if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                R.navigation.nav_graph_main_dynamic_content
            } else {
                R.navigation.nav_graph_main
            },
        )

        navController = navHostFragment.navController
        navHostFragment.navController.graph = graph

        navigationUtils =
            MainNavigationUtils(
                navHostFragment,
                binding.bottomNavigation,
                clientConfigurationProvider,
            )

        // This menu is only a default; it is cleared and rebuilt when the view model emits menu
        // elements.
        buildDefaultBottomNavigationMenu()

        // A caller can pass a "message" extra; a null or empty value shows nothing.
        val message = intent.extras?.getString("message")
        if (!message.isNullOrEmpty()) {
            showErrorMessage(message)
        }

        // Destination ids with no menu type in MenuResResources send no event. The save runs in
        // lifecycleScope, so a pending save is cancelled when the activity is destroyed.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            MenuResResources.getType(destination.id)?.let {
                lifecycleScope.launch {
                    mkAnalytic.saveHubEvent(setAnalyticParametersForHubEvent(getString(MenuResResources.getText(it))))
                }
            }
        }
    }

    /**
     * The hub name is the localized menu title that the destination listener passes in.
     */
    fun setAnalyticParametersForHubEvent(hubName: String): AnalyticEventSave {
        return AnalyticEventSave(eventName = AnalyticEventType.HUB.eventName, hubName = hubName)
    }

    override fun onDestroy() {
        super.onDestroy()

        // isFinishing is false for recreate(), such as the language change in onResume, so the
        // logged profile is destroyed only on a real exit and only when the profile configuration
        // asks for it.
        if (isFinishing && clientConfigurationProvider.getProfileConfiguration().destroyProfileInstanceOnExit) {
            ProfileDomain.ProfileLogged.destroy()
        }
    }

    override fun bindViewModel() {
    }

    /***
     * [buildDefaultBottomNavigationMenu] builds the main navigation menu as hard-coded
     *
     */
    private fun buildDefaultBottomNavigationMenu() {
        // All five items share group 0 and order 0, so they appear in the order they are added.
        binding.bottomNavigation.menu.add(0, R.id.home, 0, R.string.home)
            .setIcon(R.drawable.ic_home)
        binding.bottomNavigation.menu.add(0, R.id.live, 0, R.string.live)
            .setIcon(R.drawable.ic_live_tv)
        binding.bottomNavigation.menu.add(0, R.id.vod, 0, R.string.vod)
            .setIcon(R.drawable.ic_series)
        binding.bottomNavigation.menu.add(0, R.id.search, 0, R.string.search)
            .setIcon(R.drawable.ic_search)
        binding.bottomNavigation.menu.add(0, R.id.settings, 0, R.string.settings)
            .setIcon(R.drawable.ic_settings)

        defineColoursNavigationMenu()
        navigationUtils.showMenu()
    }

    private fun defineColoursNavigationMenu() {
        // Custom tints are applied only when the app colour list has entries; otherwise the view's
        // default tint stays.
        if (appResource.getColorListSize() > 0) {
            styles.colorStateChecked(R.string.lightTextColor, R.string.colorAccent).let {
                binding.bottomNavigation.itemIconTintList = it
                binding.bottomNavigation.setItemTextColor(it)
            }
        }
    }

    /***
     * [buildDynamicBottomNavigationMenu] builds the main navigation selections with dynamic content
     *
     */
    private fun buildDynamicBottomNavigationMenu(sections: List<MenuResElement>) {
        // Clearing drops the default items, and a null tint list lets icons, including custom
        // images, show their own colours.
        binding.bottomNavigation.menu.clear()
        binding.bottomNavigation.itemIconTintList = null
        // Only indexes 0 to 4 are added; with seven sections, the sixth and seventh are dropped.
        sections.forEachIndexed { index, section ->
            // the navigation menu could have at most 5 items
            if (index < 5) {
                binding.bottomNavigation.menu.add(
                    section.groupId,
                    MenuResResources.getId(section.menuType),
                    section.order,
                    MenuResResources.getText(section.menuType),
                ).setIcon(
                    section.customImage ?: MenuResResources.getIcon(
                        section.menuType,
                        clientConfigurationProvider,
                    ),
                )
            }
        }
        navigationUtils.showMenu()
    }

    override fun subscribe() {
        viewModel.state.observe(this, {
            when (it) {
                ViewState.IDLE -> {
                    viewModel.getBottomBarElements()
                    // The connection is rechecked here only when the client uses the no-wifi
                    // screen.
                    if (clientProvider.hasNoWifiScreen()){
                        checkForConnection()
                    }
                }
                ViewState.ERROR -> {
                    // The generic process error is shown only when the no-wifi screen is disabled.
                    if (!clientProvider.hasNoWifiScreen()){
                        showErrorMessage(R.string.process_error)
                    }
                }
                ViewState.LOADING -> showLoading()
                ViewState.SUCCESS -> {
                    // The jump to live TV needs both the shared first-load flag and the profile's
                    // start-event setting.
                    if (firstLoad && clientConfigurationProvider.getProfileConfiguration().hasStartEvent) {
                        navController.navigate(R.id.live_tv)
                    }
                }
                else -> {}
            }
            // Every state except LOADING, including the empty else case, hides the loading
            // indicator.
            if (it !is ViewState.LOADING) {
                hideLoading()
            }
        })
        viewModel.menuElements.observe(this) {
            buildDynamicBottomNavigationMenu(it)
        }
    }

    /**
     * Re-applies titles by item id, so the current language's strings are used. The vod item gets
     * the vod_section string instead of the vod string used when the default menu is built, and
     * ids not listed keep their titles.
     */
    override fun loadTexts() {
        val menu = binding.bottomNavigation
        for (i in 0 until menu.menu.size()) {
            val menuItem = menu.menu.getItem(i)
            when (menuItem.itemId) {
                R.id.epg -> {
                    menuItem.setTitle(R.string.epg) // EPG title
                }

                R.id.home -> {
                    menuItem.setTitle(R.string.home)
                }

                R.id.live -> {
                    menuItem.setTitle(R.string.live)
                }

                // Both live ids share the same title string.
                R.id.live_tv -> {
                    menuItem.setTitle(R.string.live)
                }

                R.id.search -> {
                    menuItem.setTitle(R.string.search)
                }

                R.id.settings -> {
                    menuItem.setTitle(R.string.settings)
                }

                R.id.vod -> {
                    menuItem.setTitle(R.string.vod_section)
                }
            }
        }
    }


    /**
     * The overlay logic runs only for clients with the no-wifi screen; otherwise only the base
     * class handles the change.
     */
    override fun isInternetAvailable(isAvailable: Boolean) {
        super.isInternetAvailable(isAvailable)
        if (clientProvider.hasNoWifiScreen()) {
            if (isAvailable) {
                showNoConnection(false)
                shouldGoToDownloads = false
            } else {
                val navFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                // The first child of the nav host's fragment manager is taken as the screen now
                // shown; when that screen is Downloads, the overlay stays hidden while offline.
                val primaryFragment = navFragment.childFragmentManager.fragments.firstOrNull()
                if (primaryFragment !is DownloadsFragment) {
                    showNoConnection(true)
                }
                if (shouldGoToDownloads) {
                    navController.navigate(R.id.downloads)
                    shouldGoToDownloads = false
                }
            }
        }
    }

    /**
     * The texts are reset on each call so the overlay follows the current language. The overlay
     * and the nav host swap visibility, so exactly one of them is visible.
     */
    fun showNoConnection(show: Boolean) {
        with(binding.noConnection) {
            btnTryAgain.text = getString(R.string.try_again)
            noConnectionDescTitle.text = getString(R.string.no_connection_desc_title)
            noConnectionDesc.text = getString(R.string.no_connection_desc)
        }
        binding.noConnectionLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.navHostFragment.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * A tap asks the connection helper to check again before running the caller's refresh
     * callback.
     */
    fun setOnRefreshListener(onRefresh: () -> Unit) {
        binding.noConnection.btnTryAgain.setOnClickListener {
            connectionLiveData.checkAgain()
            onRefresh()
        }
    }

    override fun getResourceLayout(): Int = R.layout.activity_main
}
