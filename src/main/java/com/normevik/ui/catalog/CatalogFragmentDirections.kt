/*
 * Builds the navigation actions that leave the catalog screen. One action opens another catalog
 * screen and carries its arguments in a private data class, which packs them into a Bundle on
 * request. The other factories hand the call on unchanged to the shared global actions in
 * NavGraphMainDynamicDirections. Callers pass the returned NavDirections to a navigation
 * controller, which reads actionId and arguments.
 */
package com.normevik.ui.catalog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.normevik.NavGraphMainDynamicDirections
import com.normevik.R
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.media.SubscriptionType
import java.io.Serializable

/**
 * The constructor is private, so instances come only from the companion factories.
 */
class CatalogFragmentDirections private constructor() {
  /**
   * Holds the values for a catalog-to-catalog move. Only category has no default, so every caller
   * must supply it.
   */
  private data class ActionCatalogToCatalog(
    val externalId: String = "",
    val categoryTitle: String = "",
    val assetType: String = "",
    val subscriptionType: SubscriptionType = SubscriptionType.NONE,
    val category: Category,
    val parentId: String? = "null"
  ) : NavDirections {
    /**
     * Names the navigation-graph action that this object triggers.
     */
    override val actionId: Int = R.id.action_catalog_to_catalog

    override val arguments: Bundle
      get() {
        // The getter builds a new Bundle on each read, so it always reflects the current property
        // values.
        val result = Bundle()
        result.putString("external_id", this.externalId)
        result.putString("category_title", this.categoryTitle)
        result.putString("asset_type", this.assetType)
        // The Parcelable check runs before the Serializable one. If SubscriptionType is neither,
        // the key is left out and no error is raised.
        if (Parcelable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
          result.putParcelable("subscription_type", this.subscriptionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
          result.putSerializable("subscription_type", this.subscriptionType as Serializable)
        }
        // Category follows the same order, but here a type that fits neither interface throws
        // instead of being skipped.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
          result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
          result.putSerializable("category", this.category as Serializable)
        } else {
          throw UnsupportedOperationException(Category::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // If not given, parentId is the four-letter text "null", not a null reference, and that
        // text is what gets stored.
        result.putString("parent_id", this.parentId)
        return result
      }
  }

  companion object {
    public fun actionCatalogToCatalog(
      externalId: String = "",
      categoryTitle: String = "",
      assetType: String = "",
      subscriptionType: SubscriptionType = SubscriptionType.NONE,
      category: Category,
      parentId: String? = "null"
    ): NavDirections = ActionCatalogToCatalog(externalId, categoryTitle, assetType, subscriptionType,
        category, parentId)

    /**
     * This and the factories below add no logic of their own and just pass their arguments to the
     * global graph actions.
     */
    public fun globalActionToFavourites(favouritesSectionType: String = ""): NavDirections =
        NavGraphMainDynamicDirections.globalActionToFavourites(favouritesSectionType)

    public fun actionToHome(hubId: String = "", types: MenuSectionTypes = MenuSectionTypes.HOME):
        NavDirections = NavGraphMainDynamicDirections.actionToHome(hubId, types)

    public fun actionToEpg(): NavDirections = NavGraphMainDynamicDirections.actionToEpg()

    public fun actionToLive(types: MenuSectionTypes = MenuSectionTypes.LIVE_TV): NavDirections =
        NavGraphMainDynamicDirections.actionToLive(types)

    public fun actionToDownloads(): NavDirections = NavGraphMainDynamicDirections.actionToDownloads()

    public fun actionGlobalCompanionApp(): NavDirections =
        NavGraphMainDynamicDirections.actionGlobalCompanionApp()
  }
}
