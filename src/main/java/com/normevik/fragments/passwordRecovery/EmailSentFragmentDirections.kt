/*
 * Builds the single navigation action from the email-sent screen to code validation; the private
 * constructor leaves only the companion factory.
 */
package com.normevik.fragments.passwordRecovery

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normevik.R

class EmailSentFragmentDirections private constructor() {
  companion object {
    fun actionEmailSentFragmentToValidateCodeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_emailSentFragment_to_validateCodeFragment)
  }
}
