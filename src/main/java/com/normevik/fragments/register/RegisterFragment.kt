/*
 * Drives a registration form with an email-or-phone field, two password fields, a terms checkbox
 * and a Next button, set up in onViewCreated by styling, configuring views and then attaching
 * listeners. Every text change restores the normal input colors and recomputes whether Next is
 * enabled. The password watcher also updates three requirement dots and the three flags that gate
 * the button. Pressing Next runs a second check on email format and password match, marks failing
 * fields in the error style, and navigates to email confirmation only when both checks pass.
 */
package com.normevik.fragments.register

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.normevik.R
import com.normevik.activities.RegisterActivity
import com.normevik.databinding.FragmentRegisterBinding
import com.normevik.dialogs.SimpleMessageDialog
import com.normevik.fragments.FragmentBase
import com.galnevex.common.domain.containsSpecialCharacters
import com.galnevex.common.domain.containsUpperCase
import com.galnevex.common.domain.isEmailValid

class RegisterFragment : FragmentBase<FragmentRegisterBinding>() {

    /**
     * Requirement flags written only by the password watcher and read by
     * enableNextButtonIfProceed; they start false, so Next stays disabled until a typed password
     * satisfies all three.
     */
    private var firstRequirementEnabled: Boolean = false
    private var secondRequirementEnabled: Boolean = false
    private var thirdRequirementEnabled: Boolean = false

    override fun getResourceLayout(): Int = R.layout.fragment_register

    override fun bindViewModel() {
    }

    override fun subscribe() {
    }

    /**
     * Order matters: styles are applied before configureViews, whose enableNextButtonIfProceed
     * call sets the initial disabled state before any listener exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStyles()
        configureViews()
        configureListeners()
    }

    private fun applyStyles() {

        styles.applyButtonStyle(binding.btNext)

        binding.etEmailOrPhone.background = styles.backgroundInputStyle()
        binding.etEmailOrPhone.setTextColor(appResource.getColor(binding.root.context.getString(styles.getTextColorEditText())))

        binding.etPasswordLayout.background = styles.backgroundInputStyle()
        // The layout wrapper carries the input background, so the inner password field is made
        // transparent to avoid drawing a second background on top of it.
        binding.etPassword.background = ColorDrawable(Color.TRANSPARENT)
        binding.etPassword.setTextColor(appResource.getColor(binding.root.context.getString(styles.getTextColorEditText())))

        binding.etConfirmPasswordLayout.background = styles.backgroundInputStyle()
        binding.etConfirmPassword.background = ColorDrawable(Color.TRANSPARENT)
        binding.etConfirmPassword.setTextColor(appResource.getColor(binding.root.context.getString(styles.getTextColorEditText())))

    }

    private fun configureViews() {
        binding.toolbarLayout.tbBackButton.setOnClickListener {
            showLeaveRegistrationProcessDialog()
        }

        // The terms string is parsed as HTML so its markup renders as styled text; tapping it
        // opens the terms screen through the listener set in configureListeners.
        val termsAcceptedMessage = Html.fromHtml(
            resources.getString(R.string.read_terms_and_condicions),
            Html.FROM_HTML_MODE_COMPACT
        )
        binding.acceptTermsMessage.text = termsAcceptedMessage

        enableNextButtonIfProceed()

    }

    private fun configureListeners() {
        // Each text watcher does its work in onTextChanged; the before/after callbacks are
        // intentionally empty.
        binding.etEmailOrPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Any edit clears the error styling left by a failed Next press on all three
                // fields, not only the one being edited.
                setInputColor()

                enableNextButtonIfProceed()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                setInputColor()

                // Requirements: at least 8 characters, an uppercase letter and a special character
                s.toString().let { password ->

                    val requirementsBinding = binding.requirementsLayout
                    // Each if-expression both records its flag and yields the dot color, so the
                    // flag and the dot color always change together. For example, a 7-character
                    // password sets firstRequirementEnabled to false and tints the first dot
                    // lightTextColor.
                    requirementsBinding.firstRequirementDot.setColorFilter(
                        if (password.length >= 8) {
                            firstRequirementEnabled = true
                            ContextCompat.getColor(
                                requirementsBinding.root.context,
                                R.color.colorAccent
                            )
                        } else {
                            firstRequirementEnabled = false
                            ContextCompat.getColor(
                                requirementsBinding.root.context,
                                R.color.lightTextColor
                            )
                        }
                    )

                    requirementsBinding.secondRequirementDot.setColorFilter(
                        if (password.containsUpperCase()) {
                            secondRequirementEnabled = true
                            ContextCompat.getColor(
                                requirementsBinding.root.context,
                                R.color.colorAccent
                            )
                        } else {
                            secondRequirementEnabled = false
                            ContextCompat.getColor(
                                requirementsBinding.root.context,
                                R.color.lightTextColor
                            )
                        }
                    )

                    requirementsBinding.thirdRequirementDot.setColorFilter(
                        if (password.containsSpecialCharacters()) {
                            thirdRequirementEnabled = true
                            ContextCompat.getColor(
                                requirementsBinding.root.context,
                                R.color.colorAccent
                            )
                        } else {
                            thirdRequirementEnabled = false
                            ContextCompat.getColor(
                                requirementsBinding.root.context,
                                R.color.lightTextColor
                            )
                        }
                    )

                }

                // Runs after the flags are updated, so the button state reflects the password just
                // typed.
                enableNextButtonIfProceed()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                setInputColor()

                enableNextButtonIfProceed()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Checking or unchecking the terms box is one of the enable conditions, so it recomputes
        // the button state too.
        binding.acceptTermsCheckbox.setOnCheckedChangeListener { _, _ ->
            enableNextButtonIfProceed()
        }

        binding.acceptTermsMessage.setOnClickListener {
            findNavController().navigate(R.id.action_register_fragment_to_terms_of_use_fragment)
        }

        // The button is only enabled when the fields are non-empty, the terms are accepted and the
        // password flags are set; this click handler adds the email and match checks on top of
        // that.
        binding.btNext.setOnClickListener {

            if (newUserMeetsRequirements()) {

                // The typed field texts are passed as navigation arguments through the generated
                // directions, which place them into the destination's Bundle.
                findNavController().navigate(
                    RegisterFragmentDirections.actionRegisterFragmentToEmailConfirmationFragment(
                        username = binding.etEmailOrPhone.text.toString(),
                        password = binding.etPassword.text.toString(),
                        firstName = binding.etEmailOrPhone.text.toString()
                    )
                )
            }

        }

    }

    /**
     * Checks run in order and stop at the first failure, so an invalid email hides a password
     * mismatch until the next press. Example: a valid email with "Abcdefg!" and "Abcdefg?" marks
     * both password fields red and shows the mismatch message.
     */
    private fun newUserMeetsRequirements(): Boolean {
        if (!binding.etEmailOrPhone.text.toString().isEmailValid()) {
            setErrorColor(listOf(binding.etEmailOrPhone))
            showErrorMessage(R.string.register_wrong_email_message)
            return false
        } else if (binding.etPassword.text.toString() !=
            binding.etConfirmPassword.text.toString()
        ) {
            setErrorColor(listOf(binding.etPassword, binding.etConfirmPassword))
            showErrorMessage(R.string.register_passwords_not_match_message)
            return false
        }

        return true
    }

    /**
     * Next is enabled only when all three fields have text, the terms box is checked and all three
     * password requirement flags are true; any one missing keeps it disabled.
     */
    private fun enableNextButtonIfProceed() {
        binding.btNext.isEnabled = binding.etEmailOrPhone.text.isNullOrEmpty().not() &&
            binding.etPassword.text.isNullOrEmpty().not() &&
            binding.etConfirmPassword.text.isNullOrEmpty().not() &&
            binding.acceptTermsCheckbox.isChecked &&
            firstRequirementEnabled &&
            secondRequirementEnabled &&
            thirdRequirementEnabled

    }

    /**
     * Restores the normal hint, text and background styling and the normal end-icon tint, undoing
     * what setErrorColor applied.
     */
    private fun setInputColor() {
        val hintTextColor = appResource.getColor(binding.root.context.getString(R.string.grey))
        val textColor = appResource.getColor(binding.root.context.getString(styles.getTextColorEditText()))

        binding.etEmailOrPhone.setHintTextColor(hintTextColor)
        binding.etEmailOrPhone.setTextColor(textColor)
        binding.etEmailOrPhone.background = styles.backgroundInputStyle()

        binding.etPassword.setHintTextColor(hintTextColor)
        binding.etPassword.setTextColor(textColor)
        binding.etPassword.background = ColorDrawable(Color.TRANSPARENT)

        binding.etConfirmPassword.setHintTextColor(hintTextColor)
        binding.etConfirmPassword.setTextColor(textColor)
        binding.etConfirmPassword.background = ColorDrawable(Color.TRANSPARENT)

        // The end-icon tint is reset separately because setErrorColor replaces it with the error
        // selector for the password fields.
        binding.etPasswordLayout.setEndIconTintList(
            ContextCompat.getColorStateList(
                binding.root.context,
                R.color.selector_toggle_password_color
            ))

        binding.etConfirmPasswordLayout.setEndIconTintList(
            ContextCompat.getColorStateList(
                binding.root.context,
                R.color.selector_toggle_password_color
            ))
    }

    /**
     * Applies the error color and the KO background to each given field. Password fields also get
     * the error tint on their layout's end icon, matched by reference against the binding's views.
     */
    private fun setErrorColor(fieldWithErrors: List<EditText>) {
        val errorColor = appResource.getColor(binding.root.context.getString(R.string.red))

        for (fieldWithError in fieldWithErrors) {
            fieldWithError.setHintTextColor(errorColor)
            fieldWithError.setTextColor(errorColor)
            fieldWithError.background = styles.backgroundKOInputStyle()

            if (fieldWithError == binding.etPassword) {
                binding.etPasswordLayout.setEndIconTintList(
                    ContextCompat.getColorStateList(
                        binding.root.context,
                        R.color.selector_toggle_password_error_color
                    ))
            }
            if (fieldWithError == binding.etConfirmPassword) {
                binding.etConfirmPasswordLayout.setEndIconTintList(
                    ContextCompat.getColorStateList(
                        binding.root.context,
                        R.color.selector_toggle_password_error_color
                    ))
            }
        }

    }

    /**
     * Asks for confirmation before leaving; only accepting the dialog calls finishAffinity on the
     * hosting activity, which is cast to RegisterActivity.
     */
    fun showLeaveRegistrationProcessDialog() {
        SimpleMessageDialog.createInstance(
            title = getString(R.string.leave_registration_dialog_title),
            message = getString(R.string.leave_registration_dialog_message),
            positiveButtonText = getString(R.string.leave_registration_dialog_positive_button_text),
            negativeButtonText = getString(R.string.leave_registration_dialog_negative_button_text),
            onAcceptListener = {
                (activity as RegisterActivity).finishAffinity()
            }
        ).show(childFragmentManager, "SimpleMessageDialogTag")
    }
}
