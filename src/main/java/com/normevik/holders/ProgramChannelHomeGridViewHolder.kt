/*
 * Binds a live-channel asset to a home grid card: logo, title, dial, lock icon and progress bar,
 * then the current program's time, image and ghost icon. bind resets the card through init, stores
 * the asset and starts subscribe. onAttach restarts the fetch when the asset's media form is not
 * empty, and onDetach cancels it. subscribe takes the first list the program flow emits, stores it
 * as the asset's events and hands the current event to loadEventInfo. Images fall back from the
 * event image to the channel image, a configured default poster, a remote default image and
 * finally a local drawable.
 */
package com.normevik.holders

import android.view.View
import android.widget.ImageView
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.HolderChannelHomeGridBinding
import com.normevik.platform.isEktGroup
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.channel.isEmptyAbstractMediaElement
import com.galnevex.common.domain.channel.toMediaAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.styles.AppResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProgramChannelHomeGridViewHolder(
    private val onItemClick: (asset: IAsset) -> Unit,
    private val binding: HolderChannelHomeGridBinding,
    private val showProgressBar: Boolean = true,
    private val getProgramFlow: (asset: AssetLive) -> Flow<List<Program>> = { flowOf(emptyList()) },
) : AssetViewHolder(containerView = binding.root), KoinComponent {
    // Set in bind. onAttach, subscribe and the click listener read it, so bind must run first or
    // the lateinit access throws. subscribe also casts it to AssetLive, so any other IAsset fails
    // there.
    private lateinit var assetLive: IAsset

    // Holds the one running program fetch. subscribe cancels the previous job first, so events
    // from an earlier binding cannot overwrite the card later.
    private var programJob: Job? = null

    private val appResource: AppResource by inject()

    private val styles: StylesUtils by inject()

    override fun onAttach() {
        // An empty media asset gets no program fetch on attach.
        if (!assetLive.toMediaAsset().isEmptyAbstractMediaElement())
            subscribe()
    }

    override fun onDetach() {
        // Cancelling here stops a pending fetch from writing into a detached view.
        programJob?.cancel()
        programJob = null
    }

    override fun bind(item: IAsset) {
        // Clears the progress, title and time left by the previous binding before new data
        // arrives.
        init()
        assetLive = item

        with(binding) {
            root.setOnClickListener {
                // Ghost channels, whose last event has isGhostChannel set, ignore clicks.
                if (!isGhost(item = assetLive.toMediaAsset()))
                    onItemClick(item)
            }

            // These branches act only when the overlay setting is off. Allowed and guest assets
            // then lose both overlay foregrounds and the lock, and other statuses show the lock.
            if (assetLive.status == AssetStatus.LOGGED_ALLOWED || assetLive.status == AssetStatus.GUEST) {
                if (!clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {
                    cardViewHome.foreground = null
                    assetOverlayHome.foreground = null
                    iconLockHome.visibility = View.GONE
                }
            } else {
                if (!clientConfigurationProvider.overlayOnChannelsNotSubscribed())
                    iconLockHome.visibility = View.VISIBLE
            }

            subscribe()

            // Exactly one of the two logo views stays visible, chosen by this group check.
            if ("directTV".isEktGroup())
                logo.visibility = View.GONE
            else
                channelImageViewEkt.visibility = View.GONE

            logo.setParams(
                width = root.resources.getDimension(R.dimen.live_custom_card_view_image_view_width_middle).toInt(),
                height = root.resources.getDimension(R.dimen.live_custom_card_view_image_view_height_middle).toInt(),
                scaleType = ImageView.ScaleType.FIT_CENTER
            )
            logo.setLogo(
                logoImage = assetLive.images.channelLogoImage,
                title = assetLive.titleAsset,
            )

            // A blank URL clears the image instead of loading it, so no stale logo stays on a
            // reused card.
            if (assetLive.images.channelLogoImage.isNotEmpty() && assetLive.images.channelLogoImage.isNotBlank()) {
                channelImageViewEkt.bindImageFromUrl(assetLive.images.channelLogoImage)
            } else {
                channelImageViewEkt.setImageDrawable(null)
            }

            channelTextView.text = assetLive.titleAsset
            channelDial.text = "${item.dial}"
            // loadEventInfo later hides the bar again for events that are not live.
            channelProgress.visibility = if (showProgressBar) View.VISIBLE else View.GONE
        }
    }

    fun subscribe() {
        programJob?.cancel()
        // Runs on the main dispatcher because it writes to views. A flow that completes without
        // emitting yields an empty event list.
        programJob = CoroutineScope(Dispatchers.Main).launch {
            val events = getProgramFlow(assetLive as AssetLive).firstOrNull() ?: emptyList()
            (assetLive as AssetLive).events = events

            assetLive.currentEvent?.let {
                loadEventInfo(event = it)
            }
        }
    }

    private fun loadEventInfo(event: Program) {
        // The event also becomes the asset's program. Only LIVE events show progress, and other
        // types hide the bar.
        assetLive.program = event
        with(binding) {
            if (event.programType == ProgramType.LIVE)
                channelProgress.progress = event.getProgressPercentage()
            else
                channelProgress.visibility = View.GONE

            // In US format, start and end are converted separately and joined with " - ".
            channelTimeView.text = if (clientConfigurationProvider.hasUSTimeFormat())
                DateUtils.changeToUSFormat(event.getFormattedStart()) + " - " + DateUtils.changeToUSFormat(event.getFormattedEnd())
            else event.getFormattedStartAndEnd()
            channelTimeView.visibility = View.VISIBLE


            val defaultPoster = appResource.getImage(containerView.context.getString(R.string.default_poster))
            // Fallback order: the event's channelImage, then the asset's channelImage (its failure
            // loads the asset default), then the default poster if it is non-empty, else the
            // program's default image.
            if (event.imageResources.channelImage.isBlank()) {
                if (assetLive.images.channelImage.isBlank())
                    if (defaultPoster.isNotEmpty())
                        eventImageView.bindImageFromUrl(defaultPoster)
                    else
                        loadDefaultProgramImage(event)
                else {
                    eventImageView.bindImageFromUrl(
                        assetLive.images.channelImage,
                        resourceNotLoaded = { loadDefaultAssetImage(assetLive) }
                    )
                }
            } else {
                eventImageView.bindImageFromUrl(
                    event.imageResources.channelImage,
                    resourceNotLoaded = { loadDefaultProgramImage(event) }
                )
            }

            // Ghost channels get the set-top-box drawable. The feature flag alone decides whether
            // the icon is visible.
            iconGhost.setImageResource(
                if (isGhost(assetLive.toMediaAsset()))
                    R.drawable.ic_stb_white
                else R.drawable.ic_live_ghost
            )
            iconGhost.visibility =
                if (clientConfigurationProvider.ghostChannelFeatureEnable()) View.VISIBLE else View.GONE
            // Replaces the channel title set in bind with the event title.
            channelTextView.text = event.title

        }
    }

    private fun isGhost(item: AbstractMediaElement): Boolean {
        // Only the last event counts, and an asset with no events is never a ghost.
        return item.events.lastOrNull()?.isGhostChannel ?: false
    }

    fun init() {
        styles.initAssetViewHolder(binding.eventImageView)
        binding.channelProgress.progress = 0
        binding.channelTextView.setText(R.string.no_info)
        binding.channelTimeView.visibility = View.GONE
    }

    fun loadDefaultProgramImage(item: Program) {
        with(binding) {
            // Posting defers the load until the current callback returns. A failed default load
            // ends on the local thumbnail drawable.
            eventImageView.post {
                eventImageView.bindImageFromUrl(
                    imageUrl = item.imageResources.defaultImage,
                    placeholder = R.drawable.thumbnail_default,
                    resourceNotLoaded = { eventImageView.setImageResource(R.drawable.thumbnail_default) }
                )
            }
        }
    }

    fun loadDefaultAssetImage(item: IAsset) {
        with(binding) {
            // Same fallback as loadDefaultProgramImage, using the asset's default image.
            eventImageView.post {
                eventImageView.bindImageFromUrl(
                    imageUrl = item.images.defaultImage,
                    placeholder = R.drawable.thumbnail_default,
                    resourceNotLoaded = { eventImageView.setImageResource(R.drawable.thumbnail_default) }
                )
            }
        }
    }

}
