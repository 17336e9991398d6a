/*
 * Renders one channel tile in a list of live channels. bind fills the tile from an AssetLive: dial
 * number, locked or unsubscribed styling, logo or title fallback, and progress bar visibility.
 * When the holder is attached, subscribe waits briefly, reads the channel's program list once and
 * shows the current event's progress and image. The running load is kept in programJob, so
 * onDetach and any later subscribe cancel it first. bind must run before onAttach, because
 * assetLive is lateinit.
 */
package com.normevik.holders

import android.content.res.ColorStateList
import android.view.View
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.HolderFastChannelBinding
import com.normevik.platform.isEktGroup
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.isEmptyAbstractMediaElement
import com.galnevex.common.domain.styles.AppResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * getProgramFlow defaults to a flow that emits one empty list, so without a caller-supplied flow
 * subscribe stores no events.
 */
class ProgramFastChannelViewHolder(
    private val onItemClick: (IAsset) -> Unit,
    private val binding: HolderFastChannelBinding,
    private val showProgressBar: Boolean = true,
    private val getProgramFlow: (AssetLive) -> Flow<List<Program>> = { flowOf(emptyList()) },
) : AssetViewHolder(binding.root), KoinComponent {
    // Set only by bind. onAttach and subscribe read it, so calling either before bind throws
    // UninitializedPropertyAccessException.
    private lateinit var assetLive: AssetLive
    // The single pending program load. subscribe replaces it and onDetach cancels it.
    private var programJob: Job? = null
    private  val appResource: AppResource  by inject()
    private val styles: StylesUtils by inject()

    // Assets that isEmptyAbstractMediaElement reports as empty get no program load.
    override fun onAttach() {
        if(!assetLive.isEmptyAbstractMediaElement()) {
            subscribe()
        }
    }

    override fun onDetach() {
        // Cancelling stops a pending delay or flow read, so a recycled holder is not filled with
        // another channel's event.
        programJob?.cancel()
        programJob = null
        Timber.d("ProgramFastChannelViewHolder_onDetach channelName: ${this.absoluteAdapterPosition}")
    }

    override fun bind(item: IAsset) {
        init()
        // Any item that is not an AssetLive makes this cast throw ClassCastException.
        assetLive = item as AssetLive
        binding.root.setOnClickListener { onItemClick(item) }
        binding.channelDial.text = item.dial.toString()
        when {
            // Holders are reused, so allowed and guest channels explicitly hide or clear any
            // unsubscribed styling left by an earlier bind. Every other status gets either the
            // header plus overlay or the overlay background plus lock icon, depending on the
            // client configuration flag.
            assetLive.status == AssetStatus.LOGGED_ALLOWED || assetLive.status == AssetStatus.GUEST -> {
                if (clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {
                    binding.unsubscribedHeaderFastChannel.visibility = View.GONE
                    binding.channelOverlayFastChannel.visibility = View.GONE
                } else {
                    binding.channelOverlayFastChannel.background = null
                    binding.cardViewFastChannel.foreground = null
                    binding.assetOverlayFastChannel.foreground = null
                    binding.iconLockFastChannel.visibility = View.GONE
                }
            }
            else -> {
                if (clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {
                    binding.unsubscribedHeaderFastChannel.visibility = View.VISIBLE
                    binding.channelOverlayFastChannel.visibility = View.VISIBLE
                } else {
                    binding.channelOverlayFastChannel.background =  styles.overlayChannel()
                    binding.iconLockFastChannel.visibility = View.VISIBLE
                }
            }
        }

        // The group check decides which of the two logo views is hidden. The other one may be
        // shown below.
        if("directTV".isEktGroup()) {
            binding.channelImageView.visibility = View.GONE
        }
        else{
            binding.channelImageViewEkt.visibility = View.GONE
        }

        when {
            // The !! throws NullPointerException if images or channelLogoImage is null. An empty
            // logo goes to the outer else, and a blank one such as "   " goes to the inner else.
            // In both cases the title text replaces the logo.
            assetLive.images?.channelLogoImage?.length!! > 0 -> {
                when {
                    assetLive.images?.channelLogoImage?.isNotBlank()!! -> {
                        binding.channelImageView.bindImageFromUrl(assetLive.images.channelLogoImage)
                        binding.channelImageViewEkt.bindImageFromUrl(assetLive.images.channelLogoImage)
                        if (!"directTV".isEktGroup()) {
                            binding.channelImageView.visibility = View.VISIBLE
                        }
                        binding.channelTitleFallback.visibility = View.GONE
                    }
                    else -> {
                        binding.channelImageView.visibility = View.GONE
                        binding.channelTitleFallback.visibility = View.VISIBLE
                        binding.channelTitleFallback.text = item.titleAsset
                    }
                }
            }
            else -> {
                binding.channelImageView.visibility = View.GONE
                binding.channelTitleFallback.visibility = View.VISIBLE
                binding.channelTitleFallback.text = item.titleAsset
            }
        }
        // The progress value is reset in init and set later by loadEventInfo; this line only
        // controls visibility.
        binding.channelProgress.visibility = if (showProgressBar) View.VISIBLE else View.GONE
    }


    // Runs on the main dispatcher after a 250 ms delay. Only the first list the flow emits is
    // used, and a flow that finishes without emitting yields an empty list.
    fun subscribe() {
        programJob?.cancel()
        programJob = CoroutineScope(Dispatchers.Main).launch {
            delay(250)
            assetLive.events = getProgramFlow(assetLive).firstOrNull().orEmpty()
            assetLive.currentEvent?.let {
                loadEventInfo(it)
            }
        }
    }

    // Stores the event on the asset, tints both progress layers with the accent colour looked up
    // through appResource, and sets the progress from the event. A non-blank event logo replaces
    // the channel logo.
    private fun loadEventInfo(event: Program) {
        assetLive.setProgram(event)
        binding.channelProgress.progressTintList =
            ColorStateList.valueOf(appResource.getColor(containerView.context.getString(R.string.colorAccent)))
        binding.channelProgress.secondaryProgressTintList =
            ColorStateList.valueOf(appResource.getColor(containerView.context.getString(R.string.colorAccent)))
        binding.channelProgress?.progress = event.getProgressPercentage()
        when {
            // The !! throws if the event's imageResources or its logo is null.
            event.imageResources?.channelLogoImage?.isNotBlank()!!  -> {
                binding.channelImageView.bindImageFromUrl(event.imageResources.channelLogoImage)
            }
        }
        val placeholderImage = appResource.getImage(containerView.context.getString(R.string.default_poster)).orEmpty()
        // Image fallback order: the event's channelImage, then the asset's channelImage, then the
        // configured default poster, then the program's default image. A failed URL load falls
        // back to the matching default image.
        when {
            event.imageResources.channelImage.isBlank() -> {
                when {
                    assetLive.images.channelImage.isBlank() -> {
                        when {
                            !placeholderImage.isNullOrEmpty() -> binding.eventImageView.bindImageFromUrl(placeholderImage)
                            else -> {
                                loadDefaultProgramImage(event)
                            }
                        }
                    }
                    else -> {
                        binding.eventImageView.bindImageFromUrl(assetLive.images.channelImage,
                            resourceNotLoaded = {
                                loadDefaultAssetImage(assetLive)
                            }
                        )
                    }
                }
            }
            else -> {
                binding.eventImageView.bindImageFromUrl(event.imageResources.channelImage,
                    resourceNotLoaded = {
                        loadDefaultProgramImage(event)
                    }
                )
            }
        }
    }

    // Called at the start of each bind, so a reused holder shows no previous channel's progress.
    fun init() {
        styles?.initAssetViewHolder(binding.eventImageView)
        binding.channelProgress?.progress = 0
    }
    // Posting defers the load to the view's message queue. If the default URL fails too, the
    // bundled thumbnail_default drawable is shown.
    fun loadDefaultProgramImage(item: Program){
        binding.eventImageView.post {
            binding.eventImageView.bindImageFromUrl(item.imageResources.defaultImage,
                placeholder = R.drawable.thumbnail_default,
                resourceNotLoaded = {
                    binding.eventImageView.setImageResource(R.drawable.thumbnail_default)
                }
            )
        }
    }

    // Same two-step fallback as loadDefaultProgramImage, but it reads the asset's default image.
    fun loadDefaultAssetImage(item: IAsset){
        binding.eventImageView.post {
            binding.eventImageView.bindImageFromUrl(item.images.defaultImage,
                placeholder = R.drawable.thumbnail_default,
                resourceNotLoaded = {
                    binding.eventImageView.setImageResource(R.drawable.thumbnail_default)
                }
            )
        }
    }
}
