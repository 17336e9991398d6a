/*
 * Carries the navigation arguments for the email confirmation screen as a data class that converts
 * to and from a Bundle. toBundle writes each field under a string key, and fromBundle reads them
 * back under the same keys, with empty-string defaults.
 */
package com.normevik.fragments.register

import android.os.Bundle
import androidx.navigation.NavArgs

data class EmailConfirmationFragmentArgs(
  val username: String = "",
  val password: String = "",
  val firstName: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("username", this.username)
    result.putString("password", this.password)
    // Stored under "first_name", not the property name, and fromBundle must read the same key.
    result.putString("first_name", this.firstName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EmailConfirmationFragmentArgs {
      // Sets the bundle's class loader to this class's loader for unparcelling its contents.
      bundle.classLoader = EmailConfirmationFragmentArgs::class.java.classLoader
      val __username: String
      // An absent key yields the empty default, but a key that is present with a null value throws
      // IllegalArgumentException. The same rule holds for password and first_name.
      if (bundle.containsKey("username")) {
        __username = bundle.getString("username") ?: throw IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.")
      } else {
        __username = ""
      }
      val __password: String
      if (bundle.containsKey("password")) {
        __password = bundle.getString("password") ?: throw IllegalArgumentException("Argument \"password\" is marked as non-null but was passed a null value.")
      } else {
        __password = ""
      }
      val __firstName: String
      if (bundle.containsKey("first_name")) {
        __firstName = bundle.getString("first_name") ?: throw IllegalArgumentException("Argument \"first_name\" is marked as non-null but was passed a null value.")
      } else {
        __firstName = ""
      }
      return EmailConfirmationFragmentArgs(__username, __password, __firstName)
    }
  }
}
