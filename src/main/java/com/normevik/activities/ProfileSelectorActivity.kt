/*
 * Hosts the profile navigation graph and picks its start screen from the launch extras before
 * attaching the graph to the controller. On back, the profile edition screen is first asked to log
 * in if a logged profile exists. A connectivity check starts on subscribe. Going offline with a
 * stored profile skips straight to the main screen.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.normevik.R
import com.normevik.databinding.ActivityProfileSelectorBinding
import com.normevik.fragments.ProfilesEditionFragment
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.core.viewmodels.ProfileSelectorFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileSelectorActivity : ActivityBase<ActivityProfileSelectorBinding>() {

    /**
     * Assigned in onBackPressed from the current edition fragment and read right after that.
     */
    lateinit var listener: LoginToCompassListener

    val navHost: NavHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.profile_nav_host_fragment) as NavHostFragment
    }
    val navController: NavController by lazy { navHost.navController }
    val navGraph: NavGraph by lazy { navController.navInflater.inflate(R.navigation.nav_graph_profile) }

    private val viewModel: ProfileSelectorFragmentViewModel by viewModel()

    override fun getResourceLayout(): Int = R.layout.activity_profile_selector

    override fun initializeView() {
        // Defaults to the selector screen. Only a true PROFILE_EDITION_FROM_SETTINGS extra
        // switches to the edition screen.
        var startFragmentId = R.id.profile_selector

        if(intent?.extras?.getBoolean("PROFILE_EDITION_FROM_SETTINGS") != null) {
            if (intent?.extras?.getBoolean("PROFILE_EDITION_FROM_SETTINGS",false)!!) {
                startFragmentId = R.id.profile_edition
            }
        }

        // Copies the extra into the companion flag, which outlives this activity instance.
        if(intent?.extras?.getBoolean("PROFILE_LOGGED_DELETED") != null){
                profileLoggedDeleted = intent?.extras?.getBoolean("PROFILE_LOGGED_DELETED",false)!!
        }

        // The start destination has to be set before the graph is assigned, because assigning the
        // graph makes the controller open that destination.
        navGraph.setStartDestination(startFragmentId)
        navController.graph = navGraph
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val currentFragment = navHost.childFragmentManager.fragments[0] as Fragment
        if(currentFragment is ProfilesEditionFragment){
            listener = currentFragment as LoginToCompassListener
            // loginToCompass runs only while a logged profile is held. The default back handling
            // below runs in every case.
            if(ProfileDomain.ProfileLogged.instance != null){
                listener.loginToCompass()
            }
        }
        super.onBackPressed()
    }

    override fun bindViewModel() {
    }

    override fun subscribe() {
        checkForConnection()
    }

    /**
     * Offline with a profile saved in preferences, that profile is pushed into the view model and
     * the user goes to main without choosing one. Online, only the base handling runs.
     */
    override fun isInternetAvailable(isAvailable: Boolean) {
        super.isInternetAvailable(isAvailable)
        val singleton = preferenceService.getProfileDomain()
        if(!isAvailable && singleton != null){
            viewModel.setSingleton(singleton)
            navigator.goToMain()
        }
    }

    override fun loadTexts() {
    }

    companion object {
        var profileLoggedDeleted = false
        fun getIntent(context : Context): Intent {
            return Intent(context, ProfileSelectorActivity::class.java)
        }
    }

    interface LoginToCompassListener{
        fun loginToCompass()
    }
}
