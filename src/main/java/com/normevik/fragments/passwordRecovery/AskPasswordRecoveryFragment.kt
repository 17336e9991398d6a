/*
 * Lets a user ask for password recovery by email, through a view model shared with other screens.
 * On view creation it resets the stored email, wires the input and buttons, and applies dynamic
 * styles when the client configuration asks for them. A tap on the button checks the email, then
 * calls remember or askPasswordRecovery depending on two configuration flags. subscribe watches
 * the view model's state to show loading or errors, and watches email to move to the email-sent
 * screen once it is set.
 */
package com.normevik.fragments.passwordRecovery

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.normevik.R
import com.normevik.fragments.FragmentBase
import com.normevik.databinding.FragmentAskPasswordRecoveryBinding
import com.normevik.platform.hideKeyboard
import com.galnevex.common.domain.isEmailValid
import com.galnevex.core.viewmodels.PasswordRecoveryViewModel
import com.galnevex.core.viewmodels.ViewState
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AskPasswordRecoveryFragment : FragmentBase<FragmentAskPasswordRecoveryBinding>() {

    override fun getResourceLayout(): Int = R.layout.fragment_ask_password_recovery

    private val viewModel: PasswordRecoveryViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.resetMail()

        addListeners()

        if (clientConfigurationProvider.isAppManagerDynamicContent) {
            applyStyles()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated and again on each resume, so these texts replace the uppercase
        // send label that applyStyles puts on the button.
        loadTexts()
    }

    private fun loadTexts() {
        binding.passwordRecoveryTitle.text =
            resources.getString(R.string.recover_password_title)
        binding.passwordRecoveryDescription.text =
            resources.getString(R.string.recover_password_description)
        binding.userEt.hint = resources.getString(R.string.email_text)
        binding.getCodeButton.text =
            resources.getString(R.string.recover_password_get_code)
    }

    override fun bindViewModel() {}

    override fun subscribe() {
        // LOADING shows the loader, ERROR shows the error and then hides the loader, and any other
        // state only hides the loader.
        viewModel.state.observe(viewLifecycleOwner) { setState ->
            if (setState == ViewState.LOADING) {
                showLoading()
            } else if (setState == ViewState.ERROR) {
                showError()
            }
            when (setState) {
                is ViewState.LOADING -> showLoading()
                else -> hideLoading()
            }
        }
        // Any non-null email navigates with fromRecoverPass set to true; a null value does
        // nothing.
        viewModel.email.observe(viewLifecycleOwner) { email ->
            if (email != null) {
                findNavController().navigate(
                    AskPasswordRecoveryFragmentDirections.actionAskPasswordRecoveryFragmentToEmailSentFragment(
                        true
                    )
                )
            }
        }
    }

    private fun applyStyles() {
        styles.applyButtonStyle(binding.getCodeButton)
        binding.userEt.background = styles.backgroundInputStyle()
        // The style gives a string resource id; its text is resolved and then passed to
        // appResource to get the colour.
        binding.userEt.setTextColor(appResource.getColor(resources.getString(styles.getTextColorEditText())))
        binding.getCodeButton.text =
            resources.getText(R.string.send).toString().uppercase(Locale.ROOT)
    }

    private fun addListeners() {
        binding.getCodeButton.setOnClickListener {
            val email = binding.userEt.text.toString()
            if (email.isEmailValid()) {
                // remember is used only when both flags are on; if either is off, the request goes
                // to askPasswordRecovery.
                if (clientConfigurationProvider.isPasswordRecoveryEnabled && clientConfigurationProvider.isPasswordRememberEnabled) {
                    viewModel.remember(email)
                } else {
                    viewModel.askPasswordRecovery(email)
                }
            } else {
                showErrorMessage(R.string.email_not_valid)
            }
        }

        // The Done key hides the keyboard and then runs the button's click handler, so the same
        // email check applies. It returns true to consume only that action.
        binding.userEt.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    requireActivity().hideKeyboard()
                    binding.getCodeButton.performClick()
                    true
                }
                else -> false
            }
        }

        binding.userEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // unused
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // unused
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Re-checks the whole field on each change, so the button is enabled only while
                // the text is a valid email; an empty field disables it.
                binding.getCodeButton.isEnabled = binding.userEt.text.toString().isEmailValid()
            }
        })

        binding.toolbarBackButton.backButtonToolbar.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // Clears the shared view model values before leaving for login.
                viewModel.resetValues()
                navigator.goToLogin(null, true)
            }
        }
    }

    private fun showError() {
        // The red flash on the field runs only with dynamic content, but the error message always
        // appears.
        if (clientConfigurationProvider.isAppManagerDynamicContent) {
            setEtEmailWrong()
        }
        showErrorMessage(R.string.email_not_valid)
    }

    /**
     * Turns the field red at once, keeps it red for half the duration, then fades back over the
     * other half. With the default 2000, that is 1000 ms held and a 1000 ms fade.
     */
    private fun setEtEmailWrong(
        @ColorRes errorColor: Int = R.color.red,
        duration: Int = 2000
    ) {
        val durationPart = duration.toLong() / 2
        val errorColorInt = ContextCompat.getColor(requireContext(), errorColor)
        // The colour is read before it is overwritten, so the fade goes back to what was shown
        // before the error.
        val textColorDefault = binding.userEt.currentTextColor
        binding.userEt.setTextColor(errorColorInt)
        // withAlpha(20) keeps the background tint faint, 20 out of 255, while the text gets the
        // full colour.
        binding.userEt.backgroundTintList = ColorStateList.valueOf(errorColorInt).withAlpha(20)
        ValueAnimator.ofObject(ArgbEvaluator(), errorColorInt, textColorDefault).apply {
            this.duration = durationPart
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                binding.userEt.setTextColor(animatedValue)
                binding.userEt.backgroundTintList =
                    ColorStateList.valueOf(animatedValue).withAlpha(20)
            }
            // The start delay is what holds the error colour before the fade begins.
            startDelay = durationPart
            start()
        }
    }
}
