/*
 * Supplies the navigation action from the code-validation screen to the new-password screen as a
 * NavDirections value with no arguments.
 */
package com.normevik.fragments.passwordRecovery

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normevik.R

class ValidateCodeFragmentDirections private constructor() {
  companion object {
    fun actionValidateCodeFragmentToNewPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_validateCodeFragment_to_newPasswordFragment)
  }
}
