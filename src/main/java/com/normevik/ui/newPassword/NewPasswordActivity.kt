/*
 * Drives a password-change screen that either collects old, new and confirmation passwords in a
 * form or, when the client has Evergent login and the stored environment has an SSO
 * change-password URL, hides the form and opens a signed change-password page in a WebView. Text
 * watchers push each field into NewPasswordViewModel, and subscribe() reacts to its enableButton,
 * failureEvent, successEvent and accountInfo outputs. With password recovery requirements on, a
 * local length, upper-case and special-character check also drives the reset button. The WebView
 * page loads only if selectedEnvironment is already set when accountInfo delivers a token.
 */
package com.normevik.ui.newPassword

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.webkit.WebSettings
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.databinding.ActivityNewPasswordBinding
import com.normevik.utils.LocalBroadcastComponent
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.containsSpecialCharacters
import com.galnevex.common.domain.containsUpperCase
import com.galnevex.common.domain.generateHmac
import com.galnevex.common.domain.hide
import com.galnevex.common.domain.show
import com.galnevex.common.domain.cms.EnvironmentItem
import com.galnevex.common.domain.cms.toEnvironmentItem
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.core.event.EventObserver
import com.galnevex.core.viewmodels.newPassword.NewPasswordViewModel
import com.galnevex.core.webviewclients.EvergentWebViewClient
import com.galnevex.network.cloud.domain.UpdatePasswordException
import com.galnevex.network.cloud.utils.buildUri
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewPasswordActivity : ActivityBase<ActivityNewPasswordBinding>() {

    /**
     * Filled from preferences in checkEvergentWebViewVisibility. While it is null, a token
     * arriving through accountInfo is ignored and no page loads.
     */
    private var selectedEnvironment: EnvironmentItem? = null

    private val viewModel: NewPasswordViewModel by viewModel()

    companion object {
        // Preference key under which onSuccessNewPassword stores the new password text.
        const val PASSWORD = "password"

        fun getIntent(context: Context): Intent {
            return Intent(context, NewPasswordActivity::class.java)
        }
    }

    override fun getResourceLayout(): Int {
        return R.layout.activity_new_password
    }

    /**
     * Reads the password from the field, not the view model, so it stores whatever the field holds
     * when success arrives. The activity finishes only in the hasCustomMessageSB branch; otherwise
     * it stays open after the toast.
     */
    private fun onSuccessNewPassword() {
        val password = binding.etNewPassword.text.toString()
        preferenceService.savePreference(PASSWORD, password)

        if (clientProvider.hasCustomMessageSB()) {
            showMessage(R.string.password_udapted)
            finish()
        } else {
            showSuccessToast(resources.getString(R.string.password_udapted))
        }
        setSuccessColor()
    }

    /**
     * Handles UpdatePasswordException. A null message falls back to user_error only in the
     * hasCustomMessageSB branch; the broadcast branch replaces a null code with an empty string
     * and passes the message unchanged.
     */
    private fun onFailureNewPassword(code: String?, message: String?) {
        if (clientProvider.hasCustomMessageSB()) {
            showErrorMessage(message ?: resources.getString(R.string.user_error))
        } else {
            LocalBroadcastComponent.sendBroadcastMessage(
                "INTENT_ERROR",
                code ?: "",
                message
            )
        }
        setErrorColor()
    }

    /**
     * Handles any other throwable, which carries no server code or message, so only the generic
     * user_error text is shown.
     */
    private fun onThrowNewPassword() {
        if (clientProvider.hasCustomMessageSB()) {
            showErrorMessage(R.string.user_error)
        } else {
            showErrorToast(resources.getString(R.string.user_error))
        }
        setErrorColor()
    }

    override fun loadTexts() {
        //nothing
    }

    override fun initializeView() {
        applyStylesButtons()

        setToolbarLogo()

        // The same flag gates extendedRequirementsListener in the new-password watcher, so the
        // dots are never updated while this layout stays hidden.
        if (clientProvider.hasPasswordRecoveryRequirements()) {
            showPasswordRequirementsLayout()
        }

        // Runs last, so it can hide the form set up above and show the WebView instead.
        checkEvergentWebViewVisibility()
    }

    private fun setToolbarLogo() {
        // The toolbar string is a lookup key for appResource.getImage. If the result is null or
        // empty, the logo is left unchanged.
        val toolbarLogoUrl =
            applicationContext?.getString(R.string.toolbar)?.let { appResource.getImage(it) }
        if (!toolbarLogoUrl.isNullOrEmpty())
            binding.titleToolbar.imageToolbar.toolbarLogo.bindImageFromUrl(toolbarLogoUrl)
    }

    private fun applyStylesButtons() {
        with(binding) {
            styles.applyButtonStyle(btResetPassword)
        }
    }

    override fun bindViewModel() {
        binding.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                viewModel.setNewPasswordRepeat(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // onTextChanged runs before afterTextChanged. Both the local requirement check and the
        // enableButton observer write btResetPassword.isEnabled, so whichever runs last decides
        // the button state.
        binding.etNewPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (clientProvider.hasPasswordRecoveryRequirements())
                    extendedRequirementsListener(p0?.toString() ?: "")
            }

            override fun afterTextChanged(p0: Editable?) {
                viewModel.setNewPassword(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        })

        binding.etOldPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                viewModel.setOldPassword(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // Starts the change with the values the three watchers have already pushed into the view
        // model.
        binding.btResetPassword.setOnClickListener { viewModel.changePassword() }
    }

    override fun subscribe() {
        viewModel.enableButton.observe(this) { enabled ->
            binding.btResetPassword.isEnabled = enabled
        }

        // UpdatePasswordException passes its code and message to onFailureNewPassword; every other
        // throwable goes to onThrowNewPassword.
        viewModel.failureEvent.observe(this, EventObserver<Throwable> {
            when (it) {
                is UpdatePasswordException -> onFailureNewPassword(it.code, it.message)
                else -> onThrowNewPassword()
            }
        })

        viewModel.successEvent.observe(this, EventObserver<Unit> {
            onSuccessNewPassword()
        })
        // A page is loaded only when the response carries a non-null token and selectedEnvironment
        // is set.
        viewModel.accountInfo.observe(this) { loginResponse ->
            loginResponse.evergentToken?.let { evergentToken ->
                selectedEnvironment?.let { environment ->
                    loadEvergentChangePassword(environment, evergentToken)
                }
            }
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first walks the WebView's history and runs the default behaviour only when that
        // history is empty, which is always the case in form mode.
        if (binding.changePasswordWebview.canGoBack()) {
            binding.changePasswordWebview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Turns both the hint and the typed text of all three fields red. setSuccessColor turns them
     * back to white, so a later success clears an earlier failure.
     */
    private fun setErrorColor() {
        val textColorRed: Int = resources.getColor(R.color.red)
        binding.etOldPassword.setHintTextColor(textColorRed)
        binding.etNewPassword.setHintTextColor(textColorRed)
        binding.etConfirmPassword.setHintTextColor(textColorRed)

        binding.etOldPassword.setTextColor(textColorRed)
        binding.etNewPassword.setTextColor(textColorRed)
        binding.etConfirmPassword.setTextColor(textColorRed)
    }

    private fun setSuccessColor() {
        val textColorWhite: Int = resources.getColor(R.color.white)
        binding.etOldPassword.setHintTextColor(textColorWhite)
        binding.etNewPassword.setHintTextColor(textColorWhite)
        binding.etConfirmPassword.setHintTextColor(textColorWhite)

        binding.etOldPassword.setTextColor(textColorWhite)
        binding.etNewPassword.setTextColor(textColorWhite)
        binding.etConfirmPassword.setTextColor(textColorWhite)
    }

    /**
     * Results of the last extendedRequirementsListener run. They start false and change only when
     * that listener runs, so before the first keystroke they block the local enable check.
     */
    private var firstRequirementEnabled = false
    private var secondRequirementEnabled = false
    private var thirdRequirementEnabled = false

    /**
     * Clone copies the container's current constraints, so only the old-password field's top link
     * changes. It is pinned to the bottom of tvWelcome with zero margin and then applied.
     */
    private fun showPasswordRequirementsLayout() {
        showViewDefaultToolbar("Account")

        binding.requirementsLayout.root.show()
        binding.toolbarBackButton.root.show()
        binding.tvDescription.hide()
        binding.titleToolbar.loginBarLayout.hide()
        binding.tvWelcome.text = getString(R.string.reset_password)
        binding.btResetPassword.text = getString(R.string.save_new_password)

        val set = ConstraintSet()
        set.clone(binding.constraintContainer)
        set.connect(
            binding.etOldPasswordLayout.id,
            ConstraintSet.TOP,
            binding.tvWelcome.id,
            ConstraintSet.BOTTOM,
            0
        )
        set.applyTo(binding.constraintContainer)
    }

    /**
     * Each rule sets its flag and tints its dot accent when met or light grey when not. For
     * example, "abcdefg" (7 characters) leaves the first dot grey and "abcdefgh" (8) turns it
     * accent. The button check then runs after every edit.
     */
    private fun extendedRequirementsListener(text: String) {
        val firstRequirementDot = binding.requirementsLayout.firstRequirementDot
        val color = if (text.length >= 8) {
            firstRequirementEnabled = true
            ContextCompat.getColor(binding.requirementsLayout.root.context, R.color.colorAccent)
        } else {
            firstRequirementEnabled = false
            ContextCompat.getColor(binding.requirementsLayout.root.context, R.color.lightTextColor)
        }
        firstRequirementDot.setColorFilter(color)

        val secondRequirementDot = binding.requirementsLayout.secondRequirementDot
        val secondRequirementColor = if (text.containsUpperCase()) {
            secondRequirementEnabled = true
            ContextCompat.getColor(binding.requirementsLayout.root.context, R.color.colorAccent)
        } else {
            secondRequirementEnabled = false
            ContextCompat.getColor(binding.requirementsLayout.root.context, R.color.lightTextColor)
        }
        secondRequirementDot.setColorFilter(secondRequirementColor)

        val thirdRequirementDot = binding.requirementsLayout.thirdRequirementDot
        val thirdRequirementColor = if (text.containsSpecialCharacters()) {
            thirdRequirementEnabled = true
            ContextCompat.getColor(binding.requirementsLayout.root.context, R.color.colorAccent)
        } else {
            thirdRequirementEnabled = false
            ContextCompat.getColor(binding.requirementsLayout.root.context, R.color.lightTextColor)
        }
        thirdRequirementDot.setColorFilter(thirdRequirementColor)

        enableNextButtonIfProceed()
    }

    /**
     * Requires both the new and confirmation fields to be non-empty and all three requirement
     * flags to be true.
     */
    private fun enableNextButtonIfProceed() {
        binding.btResetPassword.isEnabled = !binding.etNewPassword.text.isNullOrEmpty() &&
                !binding.etConfirmPassword.text.isNullOrEmpty() &&
                firstRequirementEnabled && secondRequirementEnabled && thirdRequirementEnabled
    }

    /**
     * Reads the environment fresh from preferences each time. The WebView replaces the form only
     * when both conditions hold, and the token request is answered later through accountInfo.
     */
    private fun checkEvergentWebViewVisibility() {
        selectedEnvironment = preferenceService.environment?.value?.toEnvironmentItem()
        if (clientProvider.hasEvergentLogin() && !selectedEnvironment?.SSOChangePasswordUrl.isNullOrEmpty()) {
            binding.changePasswordWebview.isVisible = true
            binding.changePasswordLayout.isGone = true

            binding.toolbarBackButton.toolbarTitle.isGone = true
            binding.toolbarBackButton.toolbarLogoImg.isVisible = true

            // Never null here, because a null environment makes the URL check above fail.
            selectedEnvironment?.let {
                viewModel.getEvergentToken()
            }
        }
    }

    private fun loadEvergentChangePassword(
        selectedEnvironment: EnvironmentItem,
        evergentToken: String
    ) {
        // mutableMapOf keeps insertion order, so the JSON below always lists the entries in this
        // order. Country is sent empty, and the locale falls back to "en" when the language is
        // null or empty.
        val queryMap = mutableMapOf(
            "accessToken" to evergentToken,
            "tenantId" to selectedEnvironment.tenantId,
            "callbackUri" to "https://callback.example/index.html",
            "country" to "",
            "locale" to this.provideLocale.getLanguage(this).ifNullOrEmptyDefault("en")
        )
        // The JSON is built before "key" is added, so the HMAC, salted with loginHashSalt, covers
        // only the five entries above. The key is then added to the same map and sent along with
        // them.
        val jsonContent = gson.toJson(queryMap).toString()
        queryMap["key"] = jsonContent.generateHmac(clientProvider.loginHashSalt())

        with(binding.changePasswordWebview) {
            settings.apply {
                javaScriptEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            // The client gets the callback URI from the map; its lambda simulates a tap on the
            // toolbar back button.
            webViewClient = EvergentWebViewClient(queryMap["callbackUri"].orEmpty()) {
                binding.toolbarBackButton.root.callOnClick()
            }
        }

        // All six map entries, including the HMAC key, become query parameters; a null base URL is
        // replaced by an empty string.
        val uri = buildUri(selectedEnvironment.SSOChangePasswordUrl.orEmpty(), queryMap)
        binding.changePasswordWebview.loadUrl(uri.toString())
    }
}
