/*
 * Builds the navigation requests that leave the rails screen: each factory returns a NavDirections
 * whose actionId picks the destination and whose arguments Bundle carries the values. Two actions
 * are private data classes that pack their fields into a Bundle each time arguments is read. The
 * other factories hand off to NavGraphMainDynamicDirections. The private constructor stops the
 * class itself from being instantiated, so callers go only through the companion.
 */
package com.normevik.ui.rails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.normevik.NavGraphMainDynamicDirections
import com.normevik.R
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.media.SubscriptionType
import java.io.Serializable

class RailsFragmentDirections private constructor() {
    /**
     * Navigates to home with a hub id and a section type that defaults to HOME, unlike
     * RailsFragmentArgs, whose default is TVOD.
     */
    private data class ActionHomeToHome(
        val hubId: String = "",
        val MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.HOME
    ) : NavDirections {
        /**
         * A fresh Bundle is built on every read, using the same hub_id and MENU_SECTION_TYPE keys
         * that RailsFragmentArgs.fromBundle reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("hub_id", this.hubId)
            if (Parcelable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
                result.putParcelable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MenuSectionTypes::class.java)) {
                result.putSerializable("MENU_SECTION_TYPE", this.MENUSECTIONTYPE as Serializable)
            }
            return result
        }

        override val actionId: Int get() {
            return R.id.action_home_to_home
        }
    }

    /**
     * Opens the catalog; category is the only argument without a default, so every caller must
     * supply it.
     */
    private data class ActionRailsToCatalog(
        val externalId: String = "",
        val categoryTitle: String = "",
        val assetType: String = "",
        val subscriptionType: SubscriptionType = SubscriptionType.NONE,
        val category: Category,
        val parentId: String? = "null"
    ) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("external_id", this.externalId)
            result.putString("category_title", this.categoryTitle)
            result.putString("asset_type", this.assetType)
            if (Parcelable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
                result.putParcelable("subscription_type", this.subscriptionType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
                result.putSerializable("subscription_type", this.subscriptionType as Serializable)
            }
            // If the subscription type is neither Parcelable nor Serializable, it is silently left
            // out, but a category of neither kind makes reading arguments throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
                result.putParcelable("category", this.category as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
                result.putSerializable("category", this.category as Serializable)
            } else {
                throw UnsupportedOperationException(Category::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // parent_id is always written, even when null, because putString accepts a null value;
            // its default is the literal text "null", not a null reference.
            result.putString("parent_id", this.parentId)
            return result
        }

        override val actionId: Int get() {
            return R.id.action_rails_to_catalog
        }
    }

    companion object {
        /**
         * Returns the private action type as NavDirections, so callers can neither see nor build
         * it directly.
         */
        fun actionHomeToHome(hubId: String = "", MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.HOME): NavDirections {
            return ActionHomeToHome(hubId, MENUSECTIONTYPE)
        }

        fun actionRailsToCatalog(
            externalId: String = "",
            categoryTitle: String = "",
            assetType: String = "",
            subscriptionType: SubscriptionType = SubscriptionType.NONE,
            category: Category,
            parentId: String? = "null"
        ): NavDirections {
            return ActionRailsToCatalog(externalId, categoryTitle, assetType, subscriptionType, category, parentId)
        }

        /**
         * This and the following factories only delegate to the graph-wide directions, forwarding
         * their arguments unchanged.
         */
        fun globalActionToFavourites(favouritesSectionType: String = ""): NavDirections {
            return NavGraphMainDynamicDirections.globalActionToFavourites(favouritesSectionType)
        }

        fun actionToHome(hubId: String = "", MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.HOME): NavDirections {
            return NavGraphMainDynamicDirections.actionToHome(hubId, MENUSECTIONTYPE)
        }

        fun actionToEpg(): NavDirections {
            return NavGraphMainDynamicDirections.actionToEpg()
        }

        /**
         * Defaults the section type to LIVE_TV before forwarding.
         */
        fun actionToLive(MENUSECTIONTYPE: MenuSectionTypes = MenuSectionTypes.LIVE_TV): NavDirections {
            return NavGraphMainDynamicDirections.actionToLive(MENUSECTIONTYPE)
        }

        fun actionToDownloads(): NavDirections {
            return NavGraphMainDynamicDirections.actionToDownloads()
        }

        fun actionGlobalCompanionApp(): NavDirections {
            return NavGraphMainDynamicDirections.actionGlobalCompanionApp()
        }
    }
}
