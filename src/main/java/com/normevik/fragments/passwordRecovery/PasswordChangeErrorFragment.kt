/*
 * Shows the screen reached when a password change fails. Both the back handler and the on-screen
 * button reset the shared recovery view model, open login and then finish the hosting activity.
 */
package com.normevik.fragments.passwordRecovery

import android.os.Bundle
import android.view.View

import com.normevik.R
import com.normevik.databinding.FragmentPasswordChangeErrorBinding
import com.normevik.fragments.FragmentBase
import com.galnevex.core.viewmodels.PasswordRecoveryViewModel
import com.galnevex.core.viewmodels.ViewState

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PasswordChangeErrorFragment : FragmentBase<FragmentPasswordChangeErrorBinding>() {
    override fun getResourceLayout(): Int = R.layout.fragment_password_change_error

    /**
     * Koin's sharedViewModel scopes this to the hosting activity, so fragments in that activity
     * get the same instance.
     */
    private val viewModel: PasswordRecoveryViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addListeners()
    }

    override fun subscribe() {
        // Tied to the view lifecycle, so no updates arrive after the view is destroyed; every
        // state other than LOADING hides the indicator.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it is ViewState.LOADING) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Repeats the button listener's three steps in the same order, so change both together.
     */
    fun onBackPressed() {
        viewModel.resetValues()
        navigator.goToLogin(null, true)
        // The safe call does nothing if the fragment is no longer attached to an activity.
        activity?.finish()
    }

    private fun addListeners() {
        binding.backToLoginButton.setOnClickListener {
            viewModel.resetValues()
            navigator.goToLogin(null, true)
            activity?.finish()
        }
    }

    /**
     * Makes no bindings; the only view model use is the state observer in subscribe.
     */
    override fun bindViewModel() {
    }
}
