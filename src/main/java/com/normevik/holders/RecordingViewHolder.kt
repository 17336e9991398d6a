/*
 * Fills one recording card from an asset each time the list binds it. init first clears what a
 * reused holder may still show; then the click handler, the locked-content overlay, the logo and
 * poster images, the title, the progress bar or series icon, and the recording-status icon are
 * applied in that order. The overlay style depends on
 * clientConfigurationProvider.overlayOnChannelsNotSubscribed(). styles is resolved lazily through
 * Koin on first use.
 */
package com.normevik.holders

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.HolderRecordingBinding
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.format
import com.galnevex.common.domain.toDate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecordingViewHolder(
        private val onItemClick: (asset: IAsset) -> Unit,
        private val binding: HolderRecordingBinding
) : AssetViewHolder(binding.root),  KoinComponent {
    /**
     * This holder does no work when attached to or detached from the window.
     */
    override fun onAttach() {}
    override fun onDetach() {}
    val styles by inject<StylesUtils>()
    override fun bind(item: IAsset) {
        // Must run first because the later steps only set fields conditionally, so a reused holder
        // would otherwise keep the previous asset's title, time or series icon.
        init()
        binding.root.setOnClickListener { onItemClick(item) }
        // Assets the user cannot watch get an overlay, either as views or as a card foreground
        when (item.status) {
            AssetStatus.LOGGED_ALLOWED, AssetStatus.GUEST -> {
                // The configuration picks one of two overlay mechanisms: the header and overlay
                // views, or a card foreground drawable taken from styles.
                if (clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {
                    binding.unsubscribedHeaderRecording.visibility = View.GONE
                    binding.channelOverlayRecording.visibility = View.GONE
                }else {
                    binding.cardViewHome.foreground =null
                }
            }
            else -> {
                if (clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {
                    binding.unsubscribedHeaderRecording.visibility = View.VISIBLE
                    binding.channelOverlayRecording.visibility = View.VISIBLE
                }else {
                    binding.cardViewHome.foreground = styles.overlayChannel()
                }
            }
        }

        // A whitespace-only logo URL is skipped, leaving the logo view as it was.
        if (item.images.channelLogoImage.isNotEmpty() && item.images.channelLogoImage.isNotBlank()) {
            binding.channelImageView.bindImageFromUrl(item.images.channelLogoImage)
        }
        if (item.images.fullscreenImage.isNotEmpty()) {
            binding.eventImageView.bindImageFromUrl(item.images.fullscreenImage)
        }
        if (item.titleAsset.isNotEmpty()) {
            binding.recordingTextView.setText(item.titleAsset)
        }

        // Assigned only when the item is an AssetRecording, and read only there.
        val bg: Drawable?
        if (item.progressPercentage in 1..99) {

            // Only partly watched items (1 to 99 percent) show progress. At 0 or 100 the code
            // falls through to the series check, so an unstarted item with a series id shows the
            // series icon instead.
            binding.recordingProgress.progress = item.progressPercentage
            binding.recordingTimeView.setText(item.formattedStartAndEnd)

            binding.recordingProgress.visibility = View.VISIBLE
            binding.recordingTimeView.visibility = View.VISIBLE

            // Overwrites the title set above, appending the end date as day/month and hour:minute
            // with a literal bar between them.
            binding.recordingTextView.text =  if (item.endDate != null) item.titleAsset + " - " + (item.endDate?.toDate()?.format("dd/MM '|' HH:mm")) else  item.titleAsset
        }else if (item.serieIDAsset != null && item.serieIDAsset!!.isNotEmpty()) {
            binding.iconSeriesRecording.visibility = View.VISIBLE
        }

        // NONE, DELETED and FAILED set a null drawable, which also clears any icon left from an
        // earlier bind.
        if (item is AssetRecording) {
            when (item.status) {
                RecordingType.NONE -> bg = null
                RecordingType.DELETED -> bg = null
                RecordingType.FAILED -> bg = null
                RecordingType.NEW -> {
                    bg = AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_record_new)
                }
                RecordingType.RECORDED -> {
                    bg = AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_recorded)
                }
                RecordingType.RECORDING -> {
                    bg = AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_recording)
                }
            }
            // compoundDrawablePadding is in pixels, so this gap does not scale with screen
            // density.
            binding.recordingTextView.compoundDrawablePadding = 10
            binding.recordingTextView.setCompoundDrawablesWithIntrinsicBounds(bg,null,null,null)
        }

    }

    fun init() {
        styles.initAssetViewHolder(binding.eventImageView)
        binding.recordingProgress.progress = 0
        binding.recordingTextView.setText(R.string.no_info)
        binding.recordingTimeView.setVisibility(View.GONE)
        binding.iconSeriesRecording.visibility = View.GONE
    }
}
