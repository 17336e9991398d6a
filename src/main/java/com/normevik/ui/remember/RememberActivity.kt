/*
 * Lets a user submit a username or email to request a password reminder, then reports the outcome.
 * Typed text flows through a TextWatcher into the view model, the send button calls remember(),
 * and observers react to the enable state and to success and failure events. On success, a
 * runnable posted on backHandler returns to login after 2000 ms. Both onBackPressed and onDestroy
 * remove that runnable, so it cannot fire after the user has left or after the activity is gone.
 */
package com.normevik.ui.remember

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.databinding.ActivityRememberBinding
import com.normevik.utils.LocalBroadcastComponent
import com.normevik.utils.bindImageFromUrl
import com.galnevex.core.event.EventObserver
import com.galnevex.core.viewmodels.remember.RememberViewModel
import com.galnevex.network.cloud.domain.UpdatePasswordException
import org.koin.androidx.viewmodel.ext.android.viewModel

class RememberActivity : ActivityBase<ActivityRememberBinding>() {

    private val viewModel: RememberViewModel by viewModel()

    /**
     * Holds the return-to-login that is posted after a success, so it can be cancelled later.
     */
    private val backHandler = Handler()
    private val goBackRunnable = Runnable { onBackPressed() }

    override fun initializeView() {
        applyStylesButtons()
        setToolbarLogo()

        binding.etEmail.background = styles.backgroundInputStyle()
        binding.etEmail.setTextColor(appResource.getColor(applicationContext.getString(styles.getTextColorEditText())))
    }

    private fun setToolbarLogo() {
        // A logo is bound only when the resource lookup yields a non-empty URL; a null context or
        // an empty value leaves the toolbar as it is.
        val logo = applicationContext?.let { it -> appResource.getImage(it.getString(R.string.toolbar)) }
        if (!logo.isNullOrEmpty()) {
            binding.toolbar.imageToolbar.toolbarLogo.bindImageFromUrl(logo)
        }
    }

    private fun applyStylesButtons() {
        styles.applyButtonStyle(binding.btSend)
        styles.applyBackgroundActivity(window)
    }

    override fun bindViewModel() {
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each edit pushes the full current text, so the view model always sees the latest
                // value; the button's enabled state comes back through enableButton.
                viewModel.setUsername(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        binding.btSend.setOnClickListener { viewModel.remember() }
    }

    override fun subscribe() {
        viewModel.enableButton.observe(this){
            binding.btSend.isEnabled = it
        }

        // Events are consumed through EventObserver. An UpdatePasswordException has its code and
        // message forwarded as a broadcast, while any other failure shows the generic invalid-user
        // toast.
        viewModel.failureEvent.observe(this, EventObserver{
            if(it is UpdatePasswordException){
                onThrowRemember(it.code, it.message)
            }else{
                onFailureRemember()
            }
        })

        viewModel.successEvent.observe(this, EventObserver{
            onSuccessRemember()
        })
    }

    private fun onSuccessRemember(){
        showSuccessToast(resources.getString(R.string.email_sent))
        backHandler.postDelayed(goBackRunnable, 2000)
    }

    private fun onFailureRemember(){
        showErrorToast(resources.getString(R.string.invalid_user))
        setErrorColor()
    }

    private fun onThrowRemember(code: String?, message: String?){
        // A null code is sent as an empty string.
        LocalBroadcastComponent.sendBroadcastMessage("INTENT_ERROR", code ?: "",message)
        setErrorColor()
    }

    private fun setErrorColor(){
        val red = resources.getColor(R.color.red)
        binding.etEmail.setHintTextColor(red)
        binding.etEmail.setTextColor(red)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Cancels any pending delayed return, so navigation to login happens only once.
        backHandler.removeCallbacks(goBackRunnable)
        navigator.goToLogin(null, true)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_right);
    }

    override fun onDestroy() {
        // Without this, the delayed runnable could call onBackPressed on a destroyed activity.
        backHandler.removeCallbacks(goBackRunnable)
        super.onDestroy()
    }

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, RememberActivity::class.java)
        }
    }

    override fun getResourceLayout(): Int {
        return R.layout.activity_remember
    }

    override fun loadTexts() = Unit

}
