/*
 * Builds navigation directions for the dynamic main graph, where the favourites, home and live
 * actions carry arguments and the others do not. Private data classes pair an action id with a
 * Bundle that is built afresh each time arguments is read. The companion functions are the only
 * way to create them, so callers only ever see NavDirections. The argument keys written here must
 * match the ones the destinations read.
 */
package com.normevik

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import java.io.Serializable

class NavGraphMainDynamicDirections private constructor() {
  /**
   * Because these are data classes, two directions holding equal values compare equal.
   */
  private data class GlobalActionToFavourites(
    val favouritesSectionType: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.global_action_to_favourites

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("favouritesSectionType", this.favouritesSectionType)
        return result
      }
  }

  private data class ActionToHome(
    val hubId: String = "",
    val MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.HOME,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_home

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The hub id is stored under hub_id rather than the property name, so receivers must read
        // that key.
        result.putString("hub_id", this.hubId)
        // Picks the Bundle method at run time from the MenuSectionTypes class. Parcelable is tried
        // before Serializable, and if the type is neither, no MENU_SECTION_TYPE entry is written.
        if (Parcelable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
          result.putParcelable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
          result.putSerializable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Serializable)
        }

        return result
      }
  }

  private data class ActionToLive(
    val MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.LIVE_TV,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_live

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Makes the same run-time choice as ActionToHome, with the same key.
        if (Parcelable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
          result.putParcelable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
          result.putSerializable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Serializable)
        }

        return result
      }
  }

  companion object {
    fun globalActionToFavourites(favouritesSectionType: String = ""): NavDirections =
        GlobalActionToFavourites(favouritesSectionType)

    /**
     * With the defaults, a bare call still supplies both arguments: an empty hub id and HOME.
     */
    fun actionToHome(hubId: String = "", MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.HOME):
        NavDirections = ActionToHome(hubId, MENUSECTIONTYPE)

    fun actionToEpg(): NavDirections = ActionOnlyNavDirections(R.id.action_to_epg)

    fun actionToLive(MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.LIVE_TV): NavDirections =
        ActionToLive(MENUSECTIONTYPE)

    fun actionToDownloads(): NavDirections = ActionOnlyNavDirections(R.id.action_to_downloads)

    fun actionGlobalCompanionApp(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_companionApp)
  }
}
