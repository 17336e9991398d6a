/*
 * Binds one live-channel card in a rail, or the special "show more" tile, and redraws it when the
 * channel's program list arrives. drawItem stores the element and either uses its current event
 * directly (future or past event searches) or asks the view model to fetch programs. onAttached
 * subscribes to those results, and every path ends in bindElement, which redraws the whole card
 * from the stored element. That stored element is the shared state: an arriving program list is
 * applied only when its channel matches it, and onDetached drops the subscription so a detached
 * card is not redrawn.
 */
package com.normevik.holders.rails.child

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.normevik.R
import com.normevik.databinding.LiveCustomCardViewBinding
import com.normevik.skin.UISkinMobileManager
import com.normevik.ui.rails.RailsAdapter
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.core.event.observeEvent
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.utils.isFutureFromNow
import com.galnevex.core.viewmodels.ProgramHolderViewModel
import timber.log.Timber

class ItemsChildLiveViewHolder(
    private val binding: LiveCustomCardViewBinding,
    getExtraInfoUseCase: GetExtraInfoUseCase,
    getChannelScheduleUseCase: GetChannelScheduleUseCase,
    getCurrentProgramsUseCase: GetCurrentProgramsUseCase,
    railsAssetInterface: RailsAdapter.RailsAssetInterface,
    val skinManager: UISkinMobileManager,
    private val clientConfigurationProvider: ClientConfigurationProvider,
) : ItemsChildViewHolder(binding.root, railsAssetInterface) {
    /**
     * Element currently shown; set by drawItem and read by the observer and bindElement, null
     * until the first bind.
     */
    private var abstractMediaElement: AbstractMediaElement? = null
    /**
     * Built per holder from the injected use cases; its program results are observed with this
     * holder as lifecycle owner.
     */
    val viewModel = ProgramHolderViewModel(
        getExtraInfoUseCase,
        getChannelScheduleUseCase,
        getCurrentProgramsUseCase
    )

    override fun onAttached() {
        super.onAttached()
        // Clears any subscription left from an earlier attach, so a repeated attach does not
        // register a second observer and redraw twice per result.
        removeObservers()
        // Stops RecyclerView from reusing this holder for another position while it is attached.
        setIsRecyclable(false)
        viewModel.getPrograms().observeEvent(this) {
            // Results can arrive for a channel the holder no longer shows, so they are applied
            // only when the first program's channelId equals the current element's id; an empty
            // list is ignored.
            if (it.isNotEmpty() && it.firstOrNull()?.channelId == abstractMediaElement?.id) {
                abstractMediaElement?.events = it
                bindElement()
                // Asks the view model to reload, passing the ghost flag with null treated as
                // false.
                viewModel.doReloadProgram(abstractMediaElement?.isGhostChannel ?: false)
            }
        }
    }

    override fun onDetached() {
        removeObservers()
        super.onDetached()
    }

    override fun drawItem(item: AbstractMediaElement) {
        abstractMediaElement = item
        // The "show more" tile is marked by a reserved id from resources; it gets no program
        // lookup and is only drawn.
        if (item.id != binding.root.context.getString(R.string.more_asset_id_string)) {
            // Event search results already carry their event, so it becomes the sole entry of
            // events and nothing is fetched; if currentEvent is null the existing events are kept.
            if (item.searchType == SearchCategory.SearchType.FUTURE_EVENTS || item.searchType == SearchCategory.SearchType.PAST_EVENTS) {
                item.currentEvent?.let {
                    item.events = listOf(it)
                }
            } else {
                // Programs are fetched asynchronously: the card is drawn now from whatever events
                // it already has and redrawn when the observer receives a matching list. A null id
                // is sent as an empty string.
                viewModel.getProgram(item.id ?: "", item.isGhostChannel ?: false)
            }
        }
        binding.programImage.clipToOutline = true
        bindElement()
    }

    private fun bindElement() {
        binding.apply {
            logo.clipToOutline = true
            mainImageMoreAsset.clipToOutline = true
            programImage.clipToOutline = true
            channelUnsubscribed.clipToOutline = true
            linearLayoutLiveCard.clipToOutline = true
            // Nothing is drawn while no element is stored.
            abstractMediaElement?.let { item ->
                programImage.setImageResource(skinManager.thumbnail)
                val isMoreAssest =
                    item.id == root.resources.getString(R.string.more_asset_id_string)
                // The more tile shows only its main image with a show-more description and hides
                // the live card, progress, title and ghost icon.
                if (isMoreAssest) {
                    Timber.d("ItemsChildLiveViewHolder_MoreAsset: $item")
                    mainImageMoreAsset.isVisible = true
                    linearLayoutLiveCard.isVisible = false
                    progressAndTitleLayout.isVisible = false
                    mainImageMoreAsset.contentDescription =
                        root.resources.getString(R.string.show_more)
                    iconGhost.isVisible = false
                } else {
                    mainImageMoreAsset.isVisible = false
                    linearLayoutLiveCard.isVisible = true
                    progressAndTitleLayout.isVisible = true
                    // Regular cards show the ghost icon only when the client configuration enables
                    // the feature.
                    iconGhost.isVisible = clientConfigurationProvider.ghostChannelFeatureEnable()
                }
                logo.setParams(
                    root.resources.getDimension(R.dimen.live_custom_card_view_image_view_width_middle)
                        .toInt(),
                    root.resources.getDimension(R.dimen.live_custom_card_view_image_view_height_middle)
                        .toInt(),
                    ImageView.ScaleType.FIT_CENTER
                )
                binding.logo.setLogo(item.imageResources.channelLogoImage, item.title)
                channelDial.text = item.dial.toString()
                channelDialUnsubscribed.text = item.dial.toString()
                // The overlay is hidden only for the more tile or for a channel that is subscribed
                // and not ghost; for example, a subscribed ghost channel still shows it. The dial
                // container takes the opposite visibility.
                channelUnsubscribed.isVisible =
                    !((isSubscribed(item) && !isGhost(item)) || isMoreAssest)
                channelDialContainer.isVisible = !channelUnsubscribed.isVisible
                if (item.events.isNotEmpty()) {
                    // Only the last event in the list is shown.
                    val event = item.events.last()
                    event.run {
                        // Image source is the event's channelImage, else the element's; if both
                        // are null or empty, or the URL fails to load, the event's default image
                        // is used.
                        if (imageResources.channelImage.isNullOrEmpty() && item.imageResources.channelImage.isNullOrEmpty()) {
                            loadDefaultProgramImage(event)
                        } else {
                            programImage.bindImageFromUrl(
                                imageResources.channelImage.ifNullOrEmptyDefault(item.imageResources.channelImage
                                ), placeholder = skinManager.thumbnail
                            ) {
                                loadDefaultProgramImage(event)
                            }
                        }
                        catchupButton.isVisible = isCatchupEnabled()
                        // A pay-per-view event that has not yet ended hides the unsubscribed
                        // overlay and shows the pay-per-view button, overriding the visibility set
                        // above.
                        if (!ppvId.isNullOrEmpty() && event.end.isFutureFromNow()) {
                            channelUnsubscribed.visibility = View.GONE
                            payPerViewButton.visibility = View.VISIBLE
                        }
                        // Start and end are joined as "start - end", each converted with
                        // changeToUSFormat when the client uses US time format.
                        val time = if (clientConfigurationProvider.hasUSTimeFormat()) {
                            "${DateUtils.changeToUSFormat(getFormattedStart())} - ${
                                DateUtils.changeToUSFormat(
                                    getFormattedEnd()
                                )
                            }"
                        } else {
                            "${getFormattedStart()} - ${getFormattedEnd()}"
                        }
                        programStartEndTime.text = time
                        progress.progress = getProgressPercentage()
                        programTitle.text = title
                        // The parental pin icon appears only for events at the LEVEL_X rating.
                        parentalPin.isVisible = (prLevel == ParentalRatingLevels.LEVEL_X.value)
                        // The progress bar is hidden for future and past event search results.
                        progress.isVisible =
                            item.searchType != SearchCategory.SearchType.FUTURE_EVENTS && item.searchType != SearchCategory.SearchType.PAST_EVENTS
                        programImage.contentDescription = title
                    }
                } else {
                    // With no events yet, the card shows the element's own default image and
                    // title, with no catchup button or pin.
                    parentalPin.isVisible = false
                    loadDefaultAssetImage(item)
                    catchupButton.isVisible = false
                    programTitle.text = item.title
                }
                iconGhost.setImageResource(
                    if (isGhost(item)) R.drawable.ic_stb_white else R.drawable.ic_live_ghost
                )
                // Clicks open the item only for subscribed, non-ghost channels, with subtype
                // defaulting to "VOD". The base class bind may replace this listener afterwards
                // for other asset types.
                root.setOnClickListener {
                    if (!isGhost(item) && isSubscribed(item)) {
                        railsAssetInterface.onItemClick(
                            item,
                            item.subtype ?: "VOD"
                        )
                    }
                }
            }
        }
    }

    private fun isGhost(item: AbstractMediaElement): Boolean {
        return (item.isGhostChannel == true)
    }

    private fun isSubscribed(item: AbstractMediaElement): Boolean {
        return (item.assetStatus == AssetStatus.LOGGED_ALLOWED)
    }

    private fun removeObservers() {
        viewModel.getPrograms().removeObservers(this)
    }

    /**
     * Posted to the view's message queue so loading runs after the current pass; it shows the
     * vertical thumbnail while loading and the regular skin thumbnail if the default image fails.
     */
    fun loadDefaultProgramImage(item: Program) {
        binding.programImage.post {
            binding.programImage.bindImageFromUrl(item.imageResources.defaultImage,
                placeholder = skinManager.thumbnailVertical,
                resourceNotLoaded = {
                    binding.programImage.setImageResource(skinManager.thumbnail)
                })
        }
    }

    /**
     * Same loading as loadDefaultProgramImage, but from the element's default image; used when the
     * element has no events.
     */
    fun loadDefaultAssetImage(item: AbstractMediaElement) {
        binding.programImage.post {
            binding.programImage.bindImageFromUrl(item.imageResources.defaultImage,
                placeholder = skinManager.thumbnailVertical,
                resourceNotLoaded = {
                    binding.programImage.setImageResource(skinManager.thumbnail)
                })
        }
    }

}
