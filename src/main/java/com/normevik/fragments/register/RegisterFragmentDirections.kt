/*
 * Builds NavDirections for the two actions leaving the register screen. The terms action carries
 * no arguments, while the email-confirmation action packs three strings into its Bundle. Instances
 * come only from the companion factories, since the constructor is private.
 */
package com.normevik.fragments.register

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normevik.R

class RegisterFragmentDirections private constructor() {
  private data class ActionRegisterFragmentToEmailConfirmationFragment(
    public val username: String = "",
    public val password: String = "",
    public val firstName: String = ""
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_register_fragment_to_email_confirmation_fragment

    /**
     * A fresh Bundle is built on each read; firstName is stored under the key "first_name", while
     * the other two keys match their property names.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("username", this.username)
        result.putString("password", this.password)
        result.putString("first_name", this.firstName)
        return result
      }
  }

  public companion object {
    public fun actionRegisterFragmentToTermsOfUseFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_register_fragment_to_terms_of_use_fragment)

    public
        /**
         * Every argument defaults to an empty string, so omitted values still reach the Bundle as
         * "" rather than being left out.
         */
        fun actionRegisterFragmentToEmailConfirmationFragment(username: String = "",
        password: String = "", firstName: String = ""): NavDirections =
        ActionRegisterFragmentToEmailConfirmationFragment(username, password, firstName)
  }
}
