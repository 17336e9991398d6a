/*
 * Builds the navigation action from the password recovery screen to the email-sent screen. The
 * companion's factory wraps a boolean in a private data class, which supplies the target action id
 * and a Bundle that carries the flag.
 */
package com.normevik.fragments.passwordRecovery

import android.os.Bundle
import androidx.navigation.NavDirections
import com.normevik.R

class AskPasswordRecoveryFragmentDirections private constructor() {
  public companion object {
    public fun actionAskPasswordRecoveryFragmentToEmailSentFragment(fromRecoverPass: Boolean =
        false): NavDirections = ActionAskPasswordRecoveryFragmentToEmailSentFragment(fromRecoverPass)
  }

  private data class ActionAskPasswordRecoveryFragmentToEmailSentFragment(
    public val fromRecoverPass: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() =
        com.normevik.R.id.action_askPasswordRecoveryFragment_to_emailSentFragment

    /**
     * A new Bundle is built on each read, with the flag stored under from_recover_pass.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("from_recover_pass", this.fromRecoverPass)
      return result
    }
  }
}
