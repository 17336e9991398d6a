/*
 * Binds one live-channel asset into a card and then fills it with the current or selected
 * programme from an injected view model. bind() resets the views and subscribes through init(),
 * then sets the lock overlay, logo and progress bar from the asset. onAttach() moves the holder's
 * own lifecycle to RESUMED and asks the view model for the asset's programmes. Emitted events
 * reach loadEventInfo(), which fills the card and then ends observation. The lateinit fields are
 * set in bind(), so bind() must run before onAttach() or subscribe().
 */
package com.normevik.holders

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer

import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.HolderChannelBinding
import com.normevik.platform.isEktGroup
import com.normevik.platform.visible
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.channel.isEmptyAbstractMediaElement
import com.galnevex.common.domain.styles.AppResource
import com.galnevex.core.event.observeEvent
import com.galnevex.core.viewmodels.ProgramHolderViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Acts as its own LifecycleOwner, so the view model's events are observed per card rather than per
 * screen; showProgressBar only toggles the progress view's visibility.
 */
class ProgramChannelViewHolder(private val onItemClick: (item: IAsset) -> Unit, private val binding:
HolderChannelBinding, private val showProgressBar: Boolean = true) : AssetViewHolder(binding.root), KoinComponent,
    LifecycleOwner {

    private val viewModel: ProgramHolderViewModel by inject()
    private val appResource: AppResource by inject()
    private val styles: StylesUtils by inject()

    /**
     * Assigned in bind(); onAttach() and the observer callback throw if they run before any
     * bind().
     */
    private lateinit var assetLive: AssetLive
    private lateinit var mainScope: CoroutineScope
    private lateinit var lifecycleRegistry: LifecycleRegistry

    // Resolved once, on first access, to the registry created by init()
    override val lifecycle: Lifecycle by lazy { lifecycleRegistry }

    /**
     * Reaching RESUMED is what lets the observer registered in init() start receiving events; no
     * programme request is made for an empty asset.
     */
    override fun onAttach() {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        if (!assetLive.isEmptyAbstractMediaElement())
            viewModel.getProgram(assetLive.idAsset)
    }

    /**
     * init() runs before assetLive is assigned; this is harmless because the observer only reads
     * assetLive when it is called back, and the registry is still INITIALIZED here.
     */
    override fun bind(item: IAsset) {
        init()
        mainScope = MainScope()
        // Any IAsset that is not an AssetLive throws ClassCastException at this cast.
        assetLive = item as AssetLive;

        binding.root.setOnClickListener { onItemClick(item) }
        // Only LOGGED_ALLOWED and GUEST count as unlocked; every other status gets the locked
        // look, drawn either as the header-plus-overlay style or the background-plus-lock-icon
        // style, depending on the client flag.
        if (assetLive.status == AssetStatus.LOGGED_ALLOWED || assetLive.status == AssetStatus.GUEST) {
            if (clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {
                binding.unsubscribedHeader.visibility = View.GONE
                binding.channelOverlay.visibility = View.GONE
            } else {
                binding.channelOverlay.background = null
                binding.cardView.foreground = null
                binding.assetOverlay.foreground = null
                binding.iconLock.visibility = View.GONE
            }
        } else {
            if (clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {
                binding.unsubscribedHeader.visibility = View.VISIBLE
                binding.channelOverlay.visibility = View.VISIBLE
            } else {
                binding.channelOverlay.background = styles.overlayChannel()
                binding.iconLock.visibility = View.VISIBLE

            }
        }
        // The argument is a fixed string, so the same one of the two logo views is hidden for
        // every item.
        if ("directTV".isEktGroup()) {
            binding.channelImageView.visibility = View.GONE
        } else {
            binding.channelImageViewEkt.visibility = View.GONE
        }
        // isNotBlank already implies isNotEmpty. Both logo views receive the image, while
        // visibility decides which one shows.
        if (assetLive.images.channelLogoImage.isNotEmpty() && assetLive.images.channelLogoImage.isNotBlank()){
            binding.channelImageView.bindImageFromUrl(assetLive.images.channelLogoImage)
            binding.channelImageViewEkt.bindImageFromUrl(assetLive.images.channelLogoImage)
            if (!"directTV".isEktGroup()) {
                binding.channelImageView.visibility = View.VISIBLE
            }
            binding.channelTitleFallback.visibility = View.GONE
        }
        else {
            // Without a logo URL, the asset title is shown as text in place of the image.
            binding.channelImageView.visibility = View.GONE
            binding.channelTitleFallback.visibility = View.VISIBLE
            binding.channelTitleFallback.text = item.titleAsset
        }

        binding.channelProgress.visibility = if (showProgressBar) View.VISIBLE else View.GONE
    }

    /**
     * Events are bound to this holder's lifecycle. A PAST or FUTURE programme already on the asset
     * takes priority over the first event. With no such programme and an empty list, nothing is
     * shown and observation stays open.
     */
    fun subscribe() {
        viewModel.getPrograms().observeEvent(this as LifecycleOwner, Observer { events ->
            assetLive.events = events
            if (assetLive.program?.programType == ProgramType.PAST ||
                assetLive.program?.programType == ProgramType.FUTURE
            ) {
                assetLive.program?.let {
                    loadEventInfo(it)
                }
            } else if (!assetLive.events.isEmpty()) {
                loadEventInfo(assetLive.events.first())
            }
        })
    }

    /**
     * Stores the chosen programme on the asset before rendering; the accent tint is looked up by a
     * colour name read from string resources.
     */
    private fun loadEventInfo(event: Program) {
        assetLive.setProgram(event)
        val context = containerView.context
        with(binding) {
            channelProgress.progressTintList =
                ColorStateList.valueOf(appResource.getColor(context.getString(R.string.colorAccent)))
            channelProgress.secondaryProgressTintList =
                ColorStateList.valueOf(appResource.getColor(context.getString(R.string.colorAccent)))
            channelProgress.progress = event.getProgressPercentage()
            if (event.title.isNotEmpty())
                channelTextView.text = event.title
            if (clientConfigurationProvider.hasShortenedChannelTitle()) {
                channelTextView.maxLines = 2
                channelTextView.ellipsize = TextUtils.TruncateAt.END
            }
            channelTimeView.text = event.getFormattedStartAndEnd()
            channelTimeView.visibility = View.VISIBLE
            // The description text is set but the view stays hidden.
            channelDescriptionView.visible(false)
            channelDescriptionView.text = event.shortDescription
            // Because of the ||, a non-empty URL always replaces the logo, even if it is only
            // whitespace.
            if (event.imageResources.channelLogoImage.isNotEmpty() || !event.imageResources.channelLogoImage.isBlank()) {
                channelImageView.bindImageFromUrl(event.imageResources.channelLogoImage)
            }
            // Poster fallback order: the programme's mini-info image, then the channel image, then
            // the default poster named in resources, then the bundled thumbnail drawable.
            val defPoster = context.getString(R.string.default_poster)
            var defPosterS = appResource.getImage(defPoster)
            if (event.imageResources.miniInfoImage.isBlank()) {
                if (assetLive.images.channelImage.isBlank()) {
                    if (defPosterS.isNotEmpty()) {

                        eventImageView.bindImageFromUrl(defPosterS)
                    } else {
                        eventImageView.setImageResource(R.drawable.thumbnail_default)
                    }
                } else {
                    eventImageView.bindImageFromUrl(assetLive.images.channelImage)
                }
            } else {
                eventImageView.bindImageFromUrl(event.imageResources.miniInfoImage)
            }

        }
        // Stop observing once the event info has been shown
        mainScope.cancel()
        // DESTROYED makes the registry drop its observers, so only the first delivered event fills
        // the card until the next bind().
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Detaching leaves the lifecycle state as it is.
     */
    override fun onDetach() {
    }

    /**
     * Clears content left by a recycled item (progress 0, "no info" title, hidden time and
     * description), then creates a fresh registry in INITIALIZED and registers the observer.
     */
    fun init() {
        styles.initAssetViewHolder(binding.eventImageView)
        binding.channelProgress.progress = 0
        binding.channelTextView.setText(R.string.no_info)
        binding.channelTimeView.visibility = View.GONE
        binding.channelDescriptionView.visibility = View.GONE
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        subscribe()
    }
}
