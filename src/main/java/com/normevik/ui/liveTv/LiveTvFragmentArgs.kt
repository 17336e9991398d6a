/*
 * Carries the single navigation argument for the live TV screen and converts it to and from a
 * Bundle under the key MENU_SECTION_TYPE. toBundle writes the value as Parcelable or Serializable,
 * depending on what MenuSectionTypes implements. fromBundle reads it back and falls back to
 * LIVE_TV when the key is absent.
 */
package com.normevik.ui.liveTv

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import java.io.Serializable

data class LiveTvFragmentArgs(
    val MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.LIVE_TV
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored as Parcelable; if it
        // implements neither, the bundle is returned empty.
        if (Parcelable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
            result.putParcelable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
            result.putSerializable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): LiveTvFragmentArgs {
            // The class loader is set before reading so that the stored value can be unmarshalled
            // with this app's classes.
            bundle.classLoader = LiveTvFragmentArgs::class.java.classLoader
            val __menuSECTIONTYPE : MenuSectionTypes
            if (bundle.containsKey("MENU_SECTION_TYPE")) {
                if (Parcelable::class.java.isAssignableFrom(MenuSectionTypes::class.java) ||
                    Serializable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
                    // A key that is present but holds null throws here, whereas a missing key
                    // falls back to the default.
                    __menuSECTIONTYPE = bundle.get("MENU_SECTION_TYPE") as MenuSectionTypes?
                        ?: throw IllegalArgumentException("Argument \"MENU_SECTION_TYPE\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(MenuSectionTypes::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __menuSECTIONTYPE = MenuSectionTypes.LIVE_TV
            }
            return LiveTvFragmentArgs(__menuSECTIONTYPE)
        }
    }
}
