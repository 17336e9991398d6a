/*
 * Runs the registration flow inside a navigation host. At startup it loads the register navigation
 * graph into the host, and the back button then behaves differently depending on which fragment is
 * showing. initializeView must run before any back press, because it sets the lateinit navHost
 * field.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.normevik.R
import com.normevik.databinding.ActivityRegisterBinding
import com.normevik.fragments.register.RegisterFragment
import com.normevik.fragments.register.TermsOfUseFragment

class RegisterActivity : ActivityBase<ActivityRegisterBinding>() {

    private lateinit var navHost: NavHostFragment

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, RegisterActivity::class.java)
        }
    }

    override fun initializeView() {
        // The cast throws if the layout's fragment with this id is not a NavHostFragment, so the
        // layout must declare one.
        navHost = (supportFragmentManager.findFragmentById(R.id.register_nav_host) as NavHostFragment)
        val graph = navHost.navController.navInflater.inflate(R.navigation.nav_graph_register)
        navHost.navController.graph = graph
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Only the first child fragment of the host is checked; when the host has no children, the
        // back press falls through to the default behavior.
        val currentFragment: Fragment? = navHost.childFragmentManager.fragments.firstOrNull()
        when (currentFragment) {
            is RegisterFragment -> {
                currentFragment.showLeaveRegistrationProcessDialog()
            }
            is TermsOfUseFragment -> {
                navHost.navController.popBackStack()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun getResourceLayout(): Int = R.layout.activity_register

    override fun bindViewModel() {}

    override fun subscribe() {}

    override fun loadTexts() {}
}
