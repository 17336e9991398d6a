/*
 * Binds a live-channel search result to a card: channel dial, title, images, start and end times,
 * progress bar, ghost icon and unsubscribed overlay. bind stores the item and subscribes to the
 * program list from a ProgramHolderViewModel. For past or future event searches it shows the
 * item's own current event at once; for other searches it asks the view model for programs by id.
 * When programs arrive, the observer replaces the item's events, then refreshes progress, title,
 * times and images through bindImage. A "more" id read from resources turns the card into a
 * placeholder.
 */
package com.normevik.holders

import android.view.View
import com.normevik.R
import com.normevik.databinding.LiveCustomCardViewBinding
import com.normevik.platform.BaseLifecycleViewHolder
import com.normevik.platform.visible
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.isEmptyAbstractMediaElement
import com.galnevex.core.event.observeEvent
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.viewmodels.ProgramHolderViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomLiveSearchCardViewHolder(
    getExtraInfoUseCase: GetExtraInfoUseCase,
    getChannelScheduleUseCase: GetChannelScheduleUseCase,
    getCurrentProgramsUseCase: GetCurrentProgramsUseCase,
    private val onItemClick: (AbstractMediaElement) -> Unit,
    private val binding: LiveCustomCardViewBinding,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : BaseLifecycleViewHolder<AbstractMediaElement>(binding.root) {

    /**
     * Shared state for the click listener and the program observer, so both act on the last bound
     * item; reading it before the first bind throws.
     */
    private lateinit var element: AbstractMediaElement

    public override fun onAttached() {
        super.onAttached()

        // The strip is the title's pixel text size plus 15, so a 40px title gives a 55px strip.
        if (clientConfigurationProvider.isAppManagerDynamicContent) {
            val titleSize = binding.unsubscribedHeaderTitle.textSize.toInt()
            binding.unsubscribedBackground.layoutParams.height = titleSize + 15
        }

        // Keeps the RecyclerView from reusing this holder for another item while it is attached.
        setIsRecyclable(false)
    }

    /**
     * One view model per holder; its results reach the views only through the observer added in
     * subscribe.
     */
    private val viewModel = ProgramHolderViewModel(
        getExtraInfoUseCase,
        getChannelScheduleUseCase,
        getCurrentProgramsUseCase
    )

    public override fun bind(item: AbstractMediaElement) {
        val moreAssetString =
            containerView.context.getString(R.string.more_asset_id_string)
        element = item
        // Registers the observer before any program request is made below.
        subscribe()
        binding.root.setOnClickListener {
            onItemClick(element)
        }

        binding.channelDial.text = element.dial.toString()
        binding.catchupButton.visibility = View.GONE

        // Event searches turn currentEvent into a one-item event list and show its times without a
        // lookup. Other searches fetch by id, skipping empty ids and the "more" id, which is
        // compared ignoring case here.
        if (element.searchType == SearchCategory.SearchType.FUTURE_EVENTS ||
            element.searchType == SearchCategory.SearchType.PAST_EVENTS
        ) {
            element.currentEvent?.let { element.events = listOf(it) }
            showStartEndTime(element)
        } else {
            element.id?.let {
                if (it.isNotEmpty() && !it.equals(moreAssetString, true))
                    viewModel.getProgram(it)
            }
        }

        if (clientConfigurationProvider.isAppManagerDynamicContent) {
            // This exact match switches to the placeholder: live card, overlay, title and progress
            // area and ghost icon are hidden.
            if (element.id == moreAssetString) {
                binding.mainImageMoreAsset.visible(true)
                binding.linearLayoutLiveCard.visible(false)
                binding.channelUnsubscribed.visible(false)
                binding.progressAndTitleLayout.visible(false)
                binding.iconGhost.visibility = View.GONE
            } else {
                binding.programTitle.text = element.title

                // An empty channel image and a failed load both fall back to the default asset
                // image.
                if (element.imageResources.channelImage != "") {
                    binding.programImage.bindImageFromUrl(
                        element.imageResources.channelImage
                    ) {
                        loadDefaultAssetImage(element)
                    }
                } else {
                    loadDefaultAssetImage(element)
                }


                binding.logo.setLogo(element.imageResources.channelLogoImage, element.title)

                // The overlay is hidden here unless the status is LOGGED_NOT_ALLOWED; in that case
                // it keeps whatever visibility it had.
                if (element.assetStatus != AssetStatus.LOGGED_NOT_ALLOWED) {
                    binding.channelUnsubscribed.visible(false)
                }

                binding.progress.visibility = View.GONE
            }
        }
    }

    /**
     * Uses only the first event. Start shows day and time outside dynamic-content mode and only
     * HH:mm inside it; end is always HH:mm. The US-format setting uses the program's own formatted
     * strings instead. Times of 0 or less are left out: start 0 with end 13:30 gives "13:30" with
     * no separator. If both are left out, the text view keeps its old value.
     */
    private fun showStartEndTime(item: AbstractMediaElement) {
        val builder = StringBuilder()
        val start = item.events.firstOrNull()
        start?.let { program ->
            if (program.start > 0) {
                val simpleDateFormatStart =
                    if (!clientConfigurationProvider.isAppManagerDynamicContent)
                        SimpleDateFormat("EEE. d MMM. | HH:mm", Locale.getDefault())
                    else
                        SimpleDateFormat("HH:mm", Locale.getDefault())
                if (clientConfigurationProvider.hasUSTimeFormat()) {
                    builder.append(DateUtils.changeToUSFormat(program.getFormattedStart()))
                } else {
                    builder.append(simpleDateFormatStart.format(Date(program.start)))
                }
            }

            if (program.end > 0) {
                if (builder.isNotEmpty()) {
                    builder.append(" - ")
                }
                val simpleDateFormatEnd = SimpleDateFormat("HH:mm", Locale.getDefault())
                if (clientConfigurationProvider.hasUSTimeFormat()) {
                    builder.append(DateUtils.changeToUSFormat(program.getFormattedEnd()))
                } else {
                    builder.append(simpleDateFormatEnd.format(Date(program.end)))
                }
            }

            if (builder.isNotEmpty()) {
                binding.programStartEndTime.text = builder
            }
        }
    }

    private fun subscribe() {
        // An empty list leaves the existing events in place, such as the currentEvent set in bind.
        // Progress comes from the current event in the list, or 0 if none is current.
        viewModel.getPrograms().observeEvent(this@CustomLiveSearchCardViewHolder, { programs ->
            val hasPrograms = programs.isNotEmpty()

            if (hasPrograms) {
                element.events = programs

                binding.progress.progress =
                    element.events.find { it.isCurrentEvent() }?.getProgressPercentage()
                        ?: 0
            }

            // Only a current first event shows the bar.
            binding.progress.visibility =
                if (shouldShowProgressBar(element)) View.VISIBLE else View.GONE
            val program = element.events.firstOrNull()
            // With no events, the title falls back to the element's own title.
            binding.programTitle.text = program?.title ?: element.title
            if (clientConfigurationProvider.hasStartEndTimeOnSearchLive()) {
                showStartEndTime(element)
            }
            bindImage()
        })
    }

    /**
     * With no events, the image is left as it is. The icon, overlay and enabled state are still
     * updated.
     */
    private fun bindImage() {
        element.events.firstOrNull()?.let { program ->
            if (program.imageResources.channelImage.isNotEmpty()) {
                binding.programImage.bindImageFromUrl(
                    program.imageResources.channelImage
                ) {
                    loadDefaultProgramImage(program)
                }
            } else {
                loadDefaultProgramImage(program)
            }
        }
        binding.iconGhost.setImageResource(
            if (isGhost(element))
                R.drawable.ic_stb_white
            else
                R.drawable.ic_live_ghost
        )

        // The "more" placeholder card never shows the unsubscribed overlay
        val showUnSubscribed = if (!(isSubscribed(element) && !isGhost(element))) {
            val moreAssetId =
                containerView.context.getString(R.string.more_asset_id_string)
            val id = element.id ?: ""
            id != moreAssetId
        } else {
            false
        }

        binding.channelUnsubscribed.visibility =
            if (showUnSubscribed) View.VISIBLE else View.GONE

        // This depends only on the feature flag. isGhost only chooses which drawable the icon
        // shows.
        binding.iconGhost.visibility =
            if (clientConfigurationProvider.ghostChannelFeatureEnable()) View.VISIBLE else View.GONE

        // Unsubscribed or ghost cards stop taking clicks; nothing in this class sets isEnabled
        // back to true.
        if (!(isSubscribed(element) && !isGhost(element))) {
            binding.root.isEnabled = false
        }
    }

    /**
     * Judged by the last event; with no events the channel is not a ghost.
     */
    private fun isGhost(item: AbstractMediaElement): Boolean {
        return item.events.lastOrNull()?.isGhostChannel ?: false
    }

    /**
     * Only LOGGED_ALLOWED counts as subscribed; every other status shows as unsubscribed.
     */
    private fun isSubscribed(item: AbstractMediaElement): Boolean {
        return item.assetStatus == AssetStatus.LOGGED_ALLOWED
    }

    private fun shouldShowProgressBar(item: AbstractMediaElement): Boolean {
        return item.events.firstOrNull()?.isCurrentEvent() ?: false
    }

    /**
     * Posting defers the load to the view's message queue. The default image loads with
     * thumbnail_default as its placeholder, and the same drawable is set if that load fails.
     */
    fun loadDefaultProgramImage(item: Program) {
        binding.programImage.post {
            binding.programImage.bindImageFromUrl(
                item.imageResources.defaultImage,
                R.drawable.thumbnail_default
            ) {
                binding.programImage.setImageResource(R.drawable.thumbnail_default)
            }
        }
    }

    /**
     * Same fallback as loadDefaultProgramImage, but it takes the default image from the element.
     */
    fun loadDefaultAssetImage(item: AbstractMediaElement) {
        binding.programImage.post {
            binding.programImage.bindImageFromUrl(
                item.imageResources.defaultImage,
                R.drawable.thumbnail_default
            ) {
                binding.programImage.setImageResource(R.drawable.thumbnail_default)
            }
        }
    }
}
