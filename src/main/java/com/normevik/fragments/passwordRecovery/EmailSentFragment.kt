/*
 * Shows the confirmation screen reached after a password recovery email is requested, and lets the
 * user resend the email, continue or go back. It shares one PasswordRecoveryViewModel with the
 * other recovery screens through Koin's activity-scoped sharedViewModel, so the email entered
 * earlier is available here. onViewCreated wires the click handlers, restyles the layout when
 * dynamic content is on, and flags a pending message when fromRecoverPass is set. subscribe turns
 * loading state into the spinner, and emailSent or shownMessage into the confirmation banner.
 */
package com.normevik.fragments.passwordRecovery

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.databinding.FragmentEmailSentBinding
import com.normevik.fragments.FragmentBase
import com.galnevex.core.event.observeEventAndUnsubscribe
import com.galnevex.core.viewmodels.PasswordRecoveryViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EmailSentFragment : FragmentBase<FragmentEmailSentBinding>() {

    private val viewModel: PasswordRecoveryViewModel by sharedViewModel()

    /**
     * Read once on first use; false when there are no arguments or the key is absent.
     */
    private val fromRecoverPass by lazy {
        arguments?.getBoolean("from_recover_pass") ?: false
    }

    override fun getResourceLayout() = R.layout.fragment_email_sent
    override fun bindViewModel() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addListeners()
        if (clientConfigurationProvider.isAppManagerDynamicContent()) {
            applyStyles()
        }

        if (fromRecoverPass) {
            // Marks the message as pending in the shared model; the shownMessage observer in
            // subscribe then shows the confirmation.
            viewModel.setShownMessage()
        }
    }

    override fun subscribe() {
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            if (viewState is ViewState.LOADING) showLoading() else hideLoading()
        }
        // Any non-null emailSent, for example after a resend, shows the banner.
        viewModel.emailSent.observe(viewLifecycleOwner) { if (it != null) showEmailSentOk() }
        viewModel.shownMessage.observeEventAndUnsubscribe(viewLifecycleOwner) { showEmailSentOk() }
    }

    private fun addListeners() {
        binding.continueButton.setOnClickListener {
            if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                // With dynamic content the button reads go back to login, so it closes the
                // activity instead of moving on to code validation.
                activity?.finish()
            } else {
                findNavController().navigate(EmailSentFragmentDirections.actionEmailSentFragmentToValidateCodeFragment())
            }
        }
        binding.tvSendEmailAgain.setOnClickListener {
            // Resend does nothing while no email is held in the shared model; remember is used
            // only when both the recovery and remember flags are enabled.
            viewModel.email.value?.let { email ->
                if (clientConfigurationProvider.isPasswordRecoveryEnabled() &&
                    clientConfigurationProvider.isPasswordRememberEnabled()
                ) {
                    viewModel.remember(email)
                } else {
                    viewModel.askPasswordRecovery(email, true)
                }
            }
        }

        binding.toolbarBackButton.backButtonToolbar.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    private fun applyStyles() {
        binding.ivEmailSent.visibility = View.GONE
        binding.tvCodeSentTitle.apply {
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            setText(R.string.email_confirmation_title)
        }
        binding.tvEmailReview.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

        binding.continueButton.apply {
            styles.applyButtonStyle(this)
            // The button is re-anchored below the text container: its bottom constraint is cleared
            // and its top is tied to llTextsContainer with this margin. The cast assumes the
            // parent is a ConstraintLayout.
            val proportion = resources.getDimension(R.dimen.email_sent_button_margin_top).toInt()
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                topToBottom = binding.llTextsContainer.id
                topMargin = proportion
            }
            text = resources.getText(R.string.go_back_to_login)

        }
    }

    /**
     * Needs the host to be an ActivityBase, because both calls go through that cast.
     */
    private fun showEmailSentOk() {
        (context as ActivityBase<*>).showMessage(R.string.email_sent)
        (context as ActivityBase<*>).showMessageWithTile(
            R.string.email_sent,
            R.string.email_confirmation_new_email_sent,
            R.drawable.ic_tic_white
        )
    }
}
