/*
 * Moves the three arguments of a profile screen between a typed object and a Bundle. toBundle
 * writes them under fixed string keys and fromBundle reads them back under the same keys, so the
 * two methods must stay in step. The two flags are optional and default to false on both paths,
 * while profileToEdit is required and non-null. ProfileDomain is stored as a Parcelable or else as
 * a Serializable, and both methods throw UnsupportedOperationException if it is neither.
 */
package com.normevik.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.galnevex.common.domain.login.ProfileDomain
import java.io.Serializable

data class ProfileFragmentArgs(
  val profileEdition: Boolean = false,
    val profileCreate: Boolean = false,
    val profileToEdit: ProfileDomain
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("profile_edition", this.profileEdition)
        result.putBoolean("profile_create", this.profileCreate)
        // Parcelable is tested first, so a type that implements both interfaces is written as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
            result.putParcelable("profile_to_edit", this.profileToEdit as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
            result.putSerializable("profile_to_edit", this.profileToEdit as Serializable)
        } else {
            throw UnsupportedOperationException(ProfileDomain::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileFragmentArgs {
            // Setting the class loader lets the stored ProfileDomain be rebuilt with this app's
            // classes when it is read below.
            bundle.setClassLoader(ProfileFragmentArgs::class.java.classLoader)
            val __profileEdition : Boolean
            // A missing key yields false, matching the constructor default; for example, a Bundle
            // holding only profile_to_edit gives (false, false, profile).
            if (bundle.containsKey("profile_edition")) {
                __profileEdition = bundle.getBoolean("profile_edition")
            } else {
                __profileEdition = false
            }
            val __profileCreate : Boolean
            if (bundle.containsKey("profile_create")) {
                __profileCreate = bundle.getBoolean("profile_create")
            } else {
                __profileCreate = false
            }
            // Unlike the flags, a missing profile is an error rather than falling back to a
            // default.
            if (!bundle.containsKey("profile_to_edit")) {
                throw IllegalArgumentException("Required argument \"profile_to_edit\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ProfileDomain::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ProfileDomain::class.java)) {
                throw UnsupportedOperationException(ProfileDomain::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            val __profileToEdit : ProfileDomain?
            __profileToEdit = bundle.get("profile_to_edit") as ProfileDomain?
            if (__profileToEdit == null) {
                throw IllegalArgumentException("Argument \"profile_to_edit\" is marked as non-null but was passed a null value.")
            }
            return ProfileFragmentArgs(__profileEdition, __profileCreate, __profileToEdit)
        }
    }
}
