/*
 * Supplies the navigation actions that lead from the new-password screen to its success or its
 * error screen; each factory wraps a fixed action ID and carries no arguments.
 */
package com.normevik.fragments.passwordRecovery

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.normevik.R

/**
 * The private constructor leaves only the companion factories for callers to use.
 */
class NewPasswordFragmentDirections private constructor() {
    companion object {
        fun actionNewPasswordFragmentToPasswordChangeSuccessFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_newPasswordFragment_to_PasswordChangeSuccessFragment)

        fun actionNewPasswordFragmentToPasswordChangeErrorFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_newPasswordFragment_to_PasswordChangeErrorFragment)
    }
}
