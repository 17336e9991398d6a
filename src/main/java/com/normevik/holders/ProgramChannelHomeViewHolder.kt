/*
 * Shows one live channel as a home-screen card and fills it with the channel's current or chosen
 * programme. The holder acts as its own LifecycleOwner, so bind must run first: it resets the
 * views, creates the lifecycle registry and starts observing the view model's programme list.
 * onAttach then asks the view model for the asset's programme and moves the lifecycle to RESUMED.
 * Each programme update goes through loadEventInfo, which updates the asset's program and type and
 * sets the progress, title, time and image views. onDetach cancels the scope and moves the
 * lifecycle to DESTROYED.
 */
package com.normevik.holders

import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.HolderChannelHomeBinding
import com.normevik.platform.isEktGroup
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.channel.isEmptyAbstractMediaElement
import com.galnevex.common.domain.setOnSafeClickListener
import com.galnevex.common.domain.styles.AppResource
import com.galnevex.core.event.observeEvent
import com.galnevex.core.viewmodels.ProgramHolderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProgramChannelHomeViewHolder(
    private val onItemClick: (IAsset) -> Unit,
    private val binding: HolderChannelHomeBinding,
    private val showProgressBar: Boolean = true
) : AssetViewHolder(binding.root), KoinComponent, LifecycleOwner {

    private lateinit var mainScope: CoroutineScope
    private lateinit var assetLive: AssetLive
    private lateinit var lifecycleRegistry: LifecycleRegistry

    private val viewModel: ProgramHolderViewModel by inject()
    private val appResource: AppResource by inject()
    private val styles: StylesUtils by inject()

    /**
     * Resolved on each read, so it must not be read before bind has created
     * lifecycleRegistry, or the lateinit access throws.
     */
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * Relies on bind having run, since it reads the lateinit assetLive and lifecycleRegistry. The
     * programme request is skipped for an empty media element, but the lifecycle still moves to
     * RESUMED.
     */
    override fun onAttach() {
        if (!assetLive.isEmptyAbstractMediaElement()) {
            viewModel.getProgram(assetLive.idAsset)
        }
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetach() {
        mainScope.cancel()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * The cast throws ClassCastException for any IAsset that is not an AssetLive. init runs first
     * so that views reused from an earlier item show the defaults again.
     */
    override fun bind(item: IAsset) {
        init()
        mainScope = MainScope()
        this.assetLive = (item as AssetLive)
        binding.root.setOnSafeClickListener { onItemClick(assetLive) }

        // Only LOGGED_ALLOWED and GUEST count as accessible. Every other status shows either the
        // unsubscribed header and overlay or the styled overlay and lock icon, depending on the
        // client configuration.
        if (assetLive.status == AssetStatus.LOGGED_ALLOWED ||
            assetLive.status == AssetStatus.GUEST
        ) {
            if (clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {
                binding.unsubscribedHeaderFromHome.visibility = View.GONE
                binding.channelOverlayFromHome.visibility = View.GONE
            } else {
                binding.channelOverlayFromHome.background = null
                binding.cardViewHome.foreground = null
                binding.assetOverlayHome.foreground = null
                binding.iconLockHome.visibility = View.GONE
            }
        } else {
            if (clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {
                binding.unsubscribedHeaderFromHome.visibility = View.VISIBLE
                binding.channelOverlayFromHome.visibility = View.VISIBLE
            } else {
                binding.channelOverlayFromHome.background =
                    styles.overlayChannel()
                binding.iconLockHome.visibility = View.VISIBLE
            }
        }

        // A new registry is built on each bind, and it is built before subscribe because subscribe
        // passes this holder as the lifecycle owner.
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED

        subscribe()

        if ("directTV".isEktGroup()) {
            binding.channelImageView.visibility = View.GONE
        } else {
            binding.channelImageViewEkt.visibility = View.GONE
        }
        // The logo is loaded into both image views, and the group check then decides which one
        // stays visible. With no logo, both the fallback title and a hidden main image are shown
        // instead.
        if (assetLive.images.channelLogoImage.isNotEmpty() &&
            !assetLive.images.channelLogoImage.isBlank()
        ) {
            binding.channelImageView.bindImageFromUrl(
                assetLive.images.channelLogoImage
            )
            binding.channelImageViewEkt.bindImageFromUrl(
                assetLive.images.channelLogoImage
            )
            binding.channelImageView.visibility =
                if ("directTV".isEktGroup()) View.GONE else View.VISIBLE
            binding.channelTitleFallback.visibility = View.GONE
        } else {
            binding.channelImageView.visibility = View.GONE
            binding.channelTitleFallback.visibility = View.VISIBLE
            binding.channelTitleFallback.text = item.titleAsset
        }
        binding.channelProgress.visibility =
            if (showProgressBar) View.VISIBLE else View.GONE
    }

    /**
     * A stored PAST or FUTURE program is shown again, not replaced. For example, a PAST program
     * goes to loadEventInfo(program, false), keeps PAST and becomes LIVE_CATCHUP. A null or LIVE
     * program is replaced by the first event, marked LIVE. An empty list leaves the views as init
     * set them.
     */
    fun subscribe() {
        viewModel.getPrograms().observeEvent(this) { programs ->
            assetLive.events = programs

            val program = assetLive.program

            if (program?.programType == ProgramType.PAST || program?.programType == ProgramType.FUTURE) {
                assetLive.program?.let { loadEventInfo(it, false) }
            } else {
                if (assetLive.events.isNotEmpty()) {
                    loadEventInfo(event = assetLive.events.first(), isLive = true)
                }
            }
        }
    }

    /**
     * The stored program is a copy. With isLive its type becomes LIVE, but canShowCatchUp still
     * follows the event's own type. So a first event of type PAST is stored as LIVE with
     * canShowCatchUp true, and the type stays unchanged.
     */
    private fun loadEventInfo(
        event: Program,
        isLive: Boolean,
    ) {
        // Detectar si el EPG event es un canal LIVE_CATCHUP
        assetLive.setProgram(event.copy(
            programType = if (isLive) ProgramType.LIVE else event.programType,
            canShowCatchUp = (event.programType == ProgramType.PAST)
        ))
        if (assetLive.program?.programType == ProgramType.PAST) {
            assetLive.type = "LIVE_CATCHUP"
        }
        binding.channelProgress.apply {
            progressTintList = ColorStateList.valueOf(
                appResource.getColor(containerView.context.getString(R.string.colorAccent))
            )

            secondaryProgressTintList = ColorStateList.valueOf(
                appResource.getColor(containerView.context.getString(R.string.colorAccent))
            )
            progress = event.getProgressPercentage()
        }
        // An empty title keeps the no-info text that init set.
        if (event.title.isNotEmpty())
            binding.channelTextView.text = event.title
        binding.channelTimeView.text = event.getFormattedStartAndEnd()
        binding.channelTimeView.visibility = View.VISIBLE

        if (event.imageResources.channelLogoImage != "" ||
            !event.imageResources.channelLogoImage.isBlank()
        ) {
            binding.channelImageView.bindImageFromUrl(
                event.imageResources.channelLogoImage
            )
        }
        // The event image falls back in order: the event's mini-info image, then the channel
        // image, then the configured default poster URL, then the bundled thumbnail drawable.
        val defImage =
            appResource.getImage(containerView.context.getString(R.string.default_poster))

        if (event.imageResources.miniInfoImage.isBlank()) {
            if (assetLive.images.channelImage.isBlank()) {
                if (defImage.isNotEmpty()) {
                    binding.eventImageView.bindImageFromUrl(defImage)
                } else {
                    binding.eventImageView.setImageResource(
                        R.drawable.thumbnail_default
                    )
                }
            } else {
                binding.eventImageView.bindImageFromUrl(
                    assetLive.images.channelImage
                )
            }
        } else {
            binding.eventImageView.bindImageFromUrl(
                event.imageResources.miniInfoImage
            )
        }
    }

    /**
     * Resets the image style, progress, title and time, so a recycled holder shows no data from
     * its earlier item until a programme arrives.
     */
    fun init() {
        styles.initAssetViewHolder(binding.eventImageView)
        binding.channelProgress.progress = 0
        binding.channelTextView.setText(R.string.no_info)
        binding.channelTimeView.visibility = View.GONE
    }

}
