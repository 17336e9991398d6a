/*
 * Hosts the password-recovery navigation graph in a NavHostFragment. The host, controller and
 * inflated graph are lazy and are resolved on first use. That happens when initializeView assigns
 * the graph, so the host fragment must already be in the layout. Back from the first recovery step
 * leaves for the login screen instead of popping.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.normevik.R
import com.normevik.databinding.ActivityPasswordRecoveryBinding
import com.normevik.fragments.passwordRecovery.AskPasswordRecoveryFragment

class PasswordRecoveryActivity : ActivityBase<ActivityPasswordRecoveryBinding>() {

    companion object {
        fun getIntent(context:Context) : Intent {
            return Intent(context, PasswordRecoveryActivity::class.java)
        }
    }

    /**
     * The cast throws if no NavHostFragment with this id is in the inflated layout.
     */
    private val navHost by lazy {
        supportFragmentManager.findFragmentById(R.id.password_recovery_nav_host_fragment) as NavHostFragment
    }

    private val navController by lazy {
        navHost.navController
    }

    private val navGraph by lazy {
        navController.navInflater.inflate(R.navigation.nav_graph_password_recovery)
    }

    override fun loadTexts() {}

    override fun subscribe() {}

    override fun bindViewModel() {}

    override fun getResourceLayout(): Int {
        return R.layout.activity_password_recovery
    }

    override fun initializeView() {
        // Assigning the graph navigates to its start destination.
        navController.graph = navGraph
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val current = navHost.childFragmentManager.primaryNavigationFragment
        val fragments = navHost.childFragmentManager.fragments
        // Leaving the first recovery step returns to the login screen
        if (fragments.firstOrNull() is AskPasswordRecoveryFragment) {
            // Finishing afterwards removes recovery from the back stack, so back from login does
            // not return here.
            navigator.goToLogin(null, true)
            finish()
        } else
            super.onBackPressed()
    }
}
