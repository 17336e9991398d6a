/*
 * Carries the rails screen's two navigation arguments, a hub id and a menu section type, into and
 * out of a Bundle. toBundle writes them under fixed keys, and fromBundle reads the same keys back.
 * When a key is absent, fromBundle falls back to the constructor defaults, so the keys "hub_id"
 * and "MENU_SECTION_TYPE" must stay the same in both methods.
 */
package com.normevik.ui.rails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import java.io.Serializable

data class RailsFragmentArgs(
    val hubId: String = "",
    val MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.TVOD
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("hub_id", this.hubId)
        // The section type is stored as Parcelable if its class allows it, otherwise as
        // Serializable; if it is neither, the key is left out and fromBundle later yields the TVOD
        // default.
        if (Parcelable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
            result.putParcelable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
            result.putSerializable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RailsFragmentArgs {
            // Setting this class loader lets the Bundle restore the section-type object when it is
            // read back.
            bundle.classLoader = RailsFragmentArgs::class.java.getClassLoader()
            var hubId: String
            hubId = if (bundle.containsKey("hub_id")) {
                // A present key holding null is rejected rather than defaulted; only a missing key
                // gives the empty string.
                bundle.getString("hub_id") ?: throw IllegalArgumentException("Argument \"hub_id\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            var MENUSECTIONTYPE: MenuSectionTypes
            MENUSECTIONTYPE = if (bundle.containsKey("MENU_SECTION_TYPE")) {
                if (Parcelable::class.java.isAssignableFrom(MenuSectionTypes::class.java) || Serializable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
                    // The value is cast back without checking which of the two ways it was stored,
                    // and a stored null throws.
                    bundle.get("MENU_SECTION_TYPE") as MenuSectionTypes? ?: throw IllegalArgumentException("Argument \"MENU_SECTION_TYPE\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(MenuSectionTypes::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // This matches the constructor default, so a Bundle without the key still yields
                // TVOD.
                MenuSectionTypes.TVOD
            }
            return RailsFragmentArgs(hubId, MENUSECTIONTYPE)
        }
    }
}
