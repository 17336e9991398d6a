package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.RailType
import com.example.kmmlibrarysample.entity.domain.common.OMViewSectionItem
import com.example.kmmlibrarysample.entity.domain.common.VOPage
import com.example.kmmlibrarysample.extension.parseUri
import com.example.kmmlibrarysample.helper.Controller
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKFeed(
    @SerialName("Id") val id: String? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("Uri") val uri: String? = null,
    @SerialName("FeedType") val feedType: String? = null,
    @SerialName("NavigationTargetUri") val navigationTargetUri: String? = null,
    @SerialName("Layout") val layout: String? = null,
    @SerialName("ShowcardAspectRatio") val showCardAspectRatio: String? = null,
    @SerialName("Items") val items: List<MKFeedItem>? = null
) {
    fun toDomain(): OMViewSectionItem {
        val type = if (uri != null) uri.parseUri() else null
        // Special rails get a fixed name; any other rail keeps the feed name
        val railName = when (type) {
            RailType.ChannelFavorites -> "FAVOURITE_CHANNELS"
            RailType.ContinueWatching -> "CONTINUE_WATCHING"
            RailType.VODFavorites -> "FAVOURITES"
            RailType.Events -> "EVENTS"
            RailType.Purchases -> "PURCHASES"
            else -> name
        }
        // The name is compared case-insensitively, so "Carousel" or "carousel" gives "CAROUSEL",
        // while a null or any other name gives "LIST".
        val renderer = if (name?.lowercase(Locale.ROOT) == "carousel") {
            name.uppercase(Locale.ROOT)
        } else {
            "LIST"
        }
        // Only known categories keep their own layout
        val displayType = if (Controller.categoryList.contains(navigationTargetUri)) {
            // This layout can still be null when the feed carries none, because only the target's
            // membership in the list is checked.
            layout
        } else "Gallery"
        // A missing name becomes an empty string here, and the uri passed on is the navigation
        // target, not the feed's own uri.
        return OMViewSectionItem(
            id = id,
            feedType = renderer,
            name = name ?: "",
            uri = navigationTargetUri,
            layout = displayType,
            showcardAspectRatio = showCardAspectRatio
        )
    }

    fun toPageDomain(): VOPage {
        val renderer = if (name?.lowercase(Locale.ROOT) == "carousel") {
            name.uppercase(Locale.ROOT)
        } else {
            "LIST"
        }
        // Only known categories keep their own layout
        val displayType = if (Controller.categoryList.contains(navigationTargetUri)) {
            layout
        } else "Gallery"
        return VOPage(
            id = id,
            description = id,
            name = name,
            layout = displayType,
            showcardAspectRatio = showCardAspectRatio,
            uri = navigationTargetUri)
    }

    fun filterContent(): List<MKFeedItem> {
        return items?.filter { it.filterItem() } ?: emptyList()
    }
}
