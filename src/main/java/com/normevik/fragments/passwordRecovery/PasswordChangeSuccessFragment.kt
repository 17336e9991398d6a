/*
 * Shows the screen reached after a password change succeeds, with the same flow as the error
 * screen. Either way of leaving resets the shared recovery view model, opens login and then
 * finishes the hosting activity.
 */
package com.normevik.fragments.passwordRecovery

import android.os.Bundle
import android.view.View

import com.normevik.R
import com.normevik.databinding.FragmentPasswordChangeSuccessBinding
import com.normevik.fragments.FragmentBase
import com.galnevex.core.viewmodels.PasswordRecoveryViewModel
import com.galnevex.core.viewmodels.ViewState

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PasswordChangeSuccessFragment : FragmentBase<FragmentPasswordChangeSuccessBinding>() {
    override fun getResourceLayout(): Int = R.layout.fragment_password_change_success

    /**
     * Shared at activity scope, so this holds the same recovery view model instance as the other
     * fragments in that activity.
     */
    private val viewModel: PasswordRecoveryViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addListeners()
    }

    override fun subscribe() {
        // Any state but LOADING, including later changes, hides the loading indicator; observation
        // stops with the fragment's view.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it is ViewState.LOADING) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Same sequence as the button listener: reset the values first, then open login, then finish
     * the activity.
     */
    fun onBackPressed() {
        viewModel.resetValues()
        navigator.goToLogin(null, true)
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
     * Intentionally has no bindings; the loading state is handled in subscribe.
     */
    override fun bindViewModel() {
    }
}
