/*
 * Converts the live screen's menu section type between a navigation Bundle and a typed object,
 * using the key MENU_SECTION_TYPE in both directions. toBundle stores the value as Parcelable or
 * Serializable, depending on which one MenuSectionTypes implements. fromBundle reads the value
 * back and falls back to LIVE_TV when the key is absent.
 */
package com.normevik.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import java.io.Serializable

/**
 * When no argument is given, the screen opens on LIVE_TV.
 */
data class LiveFragmentArgs(
    val MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.LIVE_TV
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both is stored as Parcelable. If
        // it implements neither, the Bundle stays empty, and fromBundle then yields LIVE_TV.
        if (Parcelable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
            result.putParcelable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
            result.putSerializable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LiveFragmentArgs {
            // The class loader is set so that the stored value can be restored with this app's
            // classes.
            bundle.classLoader = LiveFragmentArgs::class.java.classLoader
            val __MENUSECTIONTYPE : MenuSectionTypes
            if (bundle.containsKey("MENU_SECTION_TYPE")) {
                if (Parcelable::class.java.isAssignableFrom(MenuSectionTypes::class.java) ||
                    Serializable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
                    // A key that is present with a null value throws, whereas a missing key falls
                    // back to the default.
                    __MENUSECTIONTYPE = bundle.get("MENU_SECTION_TYPE") as MenuSectionTypes?
                            ?: throw IllegalArgumentException("Argument \"MENU_SECTION_TYPE\" is marked as non-null but was passed a null value.")
                } else {
                    // This branch runs only when the key exists but MenuSectionTypes implements
                    // neither interface.
                    throw UnsupportedOperationException(MenuSectionTypes::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __MENUSECTIONTYPE = MenuSectionTypes.LIVE_TV
            }
            return LiveFragmentArgs(__MENUSECTIONTYPE)
        }
    }
}
