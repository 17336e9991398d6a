/*
 * Shows the email-confirmation step of registration. When the view is created it fills two texts
 * from HTML string resources, wires up the back and resend taps, and asks the view model to send
 * the confirmation email using the username and password from the fragment arguments. Results come
 * back through two LiveData streams observed in subscribe. On an ERROR view state it shows a
 * generic error. On a send-email result it shows either a message or the server's error text,
 * depending on the status. The sendingEmail flag links the resend tap to both observers.
 */
package com.normevik.fragments.register

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.RegisterActivity
import com.normevik.databinding.FragmentEmailConfirmationBinding
import com.normevik.fragments.FragmentBase
import com.galnevex.core.viewmodels.RegisterViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmailConfirmationFragment : FragmentBase<FragmentEmailConfirmationBinding>() {

    companion object {
        const val USERNAME_KEY = "username"
        const val PASSWORD_KEY = "password"
    }

    private val viewModel: RegisterViewModel by viewModel()
    /**
     * Set only by a resend request and cleared when an observer reports an outcome.
     */
    private var sendingEmail = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
        configureListeners()
        sendConfirmationEmail()
    }

    override fun getResourceLayout(): Int {
        return R.layout.fragment_email_confirmation
    }

    override fun subscribe() {
        viewModel.state.observe(viewLifecycleOwner, Observer {
            if (it is ViewState.ERROR) {
                showErrorMessage(R.string.process_error)
                // Clearing the flag here lets the user tap resend again after a failed request.
                sendingEmail = false
            }
        })

        viewModel.getSendConfiramtionEmail().observe(viewLifecycleOwner, Observer { it ->
            if ((it.response.status == "SUCCESS")) {
                // The first send in onViewCreated never sets sendingEmail, so only a resend shows
                // this message.
                if (sendingEmail) (context as ActivityBase<*>).showMessage(R.string.email_confirmation_new_email_sent)
            } else {
                // A null server message falls back to an empty string.
                showErrorMessage(it.response.msg ?: "")
            }
            // Cleared for success and failure alike, so the next resend tap is accepted.
            sendingEmail = false
        })
    }

    override fun bindViewModel() {}

    private fun configureViews() {
        binding.apply {
            emailConfirmationMessage.text = Html.fromHtml(
                resources.getString(R.string.email_confirmation_message),
                Html.FROM_HTML_MODE_COMPACT
            )

            notReceiveEmailMessage.text = Html.fromHtml(
                resources.getString(R.string.not_received_email_confirmation_message),
                Html.FROM_HTML_MODE_COMPACT
            )
        }
    }

    private fun configureListeners() {
        binding.apply {
            toolbarLayout.tbBackButton.setOnClickListener {
                (activity as RegisterActivity).onBackPressed()
            }
            btBackToLogin.setOnClickListener {
                (activity as RegisterActivity).onBackPressed()
            }
            notReceiveEmailMessage.setOnClickListener {
                resendConfirmationEmail()
            }
        }
    }

    private fun sendConfirmationEmail() {
        // Missing arguments come back as null and are passed on to the view model unchanged.
        viewModel.sendConfirmationEmail(arguments?.getString(USERNAME_KEY), arguments?.getString(PASSWORD_KEY));
    }

    private fun resendConfirmationEmail() {
        // Taps made while a resend is outstanding are ignored, so repeated taps issue only one
        // request.
        if (sendingEmail.not()) {
            sendingEmail = true
            viewModel.resendConfirmationEmail(arguments?.getString(USERNAME_KEY));
        }
    }
}
