/*
 * Lets the user type a new password twice and submits it through the activity-shared
 * PasswordRecoveryViewModel. The reset button validates the pair, and the keyboard Done action on
 * the second field reuses that click. When passwordChangedSuccess changes, the model is reset and
 * the user is sent to the success or error screen.
 */
package com.normevik.fragments.passwordRecovery

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.normevik.R
import com.normevik.databinding.FragmentNewPasswordBinding
import com.normevik.fragments.FragmentBase
import com.normevik.platform.hideKeyboard
import com.galnevex.core.viewmodels.PasswordRecoveryViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NewPasswordFragment : FragmentBase<FragmentNewPasswordBinding>() {

    private val viewModel: PasswordRecoveryViewModel by sharedViewModel()

    override fun getResourceLayout() = R.layout.fragment_new_password
    override fun bindViewModel() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addListeners()
    }

    override fun subscribe() {
        // Values are reset before navigating; only true counts as success, so false or null lead
        // to the error screen.
        viewModel.passwordChangedSuccess.observe(viewLifecycleOwner) { success ->
            viewModel.resetValues()
            if (success == true) {
                findNavController().navigate(NewPasswordFragmentDirections.actionNewPasswordFragmentToPasswordChangeSuccessFragment())
            } else {
                findNavController().navigate(NewPasswordFragmentDirections.actionNewPasswordFragmentToPasswordChangeErrorFragment())
            }
        }
    }

    private fun addListeners() {
        binding.resetPasswordButton.setOnClickListener {
            val password = binding.etPassword.text.toString()
            val repeatedPassword = binding.etRepeatedPassword.text.toString()
            // Both must match and be non-empty; for example, two empty fields are equal but still
            // show the mismatch error.
            if (password != repeatedPassword || password.isEmpty() || repeatedPassword.isEmpty()) {
                showErrorMessage(R.string.passwords_are_not_equals)
            } else {
                viewModel.changePassword(password)
            }
        }
        // Next moves focus to the repeat field; returning true consumes the action, while false
        // lets any other action proceed as usual.
        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.etRepeatedPassword.requestFocus()
                true
            } else false
        }
        binding.etRepeatedPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requireActivity().hideKeyboard()
                // Clicking the button programmatically keeps validation and submission in one
                // place.
                binding.resetPasswordButton.performClick()
                true
            } else false
        }
        binding.toolbarBackButton.backButtonToolbar.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                findNavController().popBackStack()
            }
        }
    }
}
