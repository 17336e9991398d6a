/*
 * Renders one recording as a mosaic card. It casts the asset to AssetVod and fills in the logo,
 * poster, channel number, title, scheduled date, status icon, live progress bar and unsubscribed
 * badge, then wires the click. The poster loads from the vertical poster URL; if that fails,
 * loadDefaultProgramImage retries with the default image and then the skin thumbnail. Several
 * views depend on the dvrType given at construction, so each holder instance renders cards for a
 * single DVR category.
 */
package com.normevik.holders.recording

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.normevik.R
import com.normevik.databinding.RecordingCustomCardViewBinding
import com.normevik.holders.AssetViewHolder
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.dvr.DvrType
import com.galnevex.common.domain.toDateAndTimeFormattedString
import timber.log.Timber

class RecordingMosaicItemViewHolder(
    private val binding: RecordingCustomCardViewBinding,
    private val context: Context?,
    private val dvrType: DvrType?,
    private val onItemClick: (IAsset) -> Unit,
    internal val skinManager: UISkinMobileManager,
) : AssetViewHolder(binding.root) {

    private val defaultEndDate = "1970 01 01"

    override fun bind(item: IAsset) {
        val binding = binding
        Timber.d("RecordingMosaicItemViewHolder_item: $item")
        // The item must be an AssetVod or this cast throws ClassCastException; selectedAsset may
        // still be null, so the logo falls back to empty strings.
        val asset = (item as AssetVod).selectedAsset
        binding.logo.setParams(
            binding.root.resources.getDimension(R.dimen.live_custom_card_view_image_view_width_middle).toInt(),
            binding.root.resources.getDimension(R.dimen.live_custom_card_view_image_view_height_middle).toInt(),
            ImageView.ScaleType.FIT_CENTER,
        )
        binding.logo.setLogo(asset?.imageResources?.channelLogoImage ?: "", asset?.title ?: "")
        binding.mainImage.bindImageFromUrl(
            item.images.posterVerticalImage,
            skinManager.thumbnail,
        ) {
            // Runs only when the poster load fails, starting the second stage of the image
            // fallback chain.
            loadDefaultProgramImage(item)
        }
        binding.channelDial.text = item.selectedProgram?.channelNumber?.toString().orEmpty()
        // The container is hidden whenever there is no channel number, so an empty dial box never
        // appears.
        binding.channelDialContainer.visibility = if (item.selectedProgram?.channelNumber?.toString().orEmpty().isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.programTitle.text = item.getTitleAsset()
        // The scheduled date uses the US or non-US time layout chosen by the client configuration;
        // without a date the string is empty.
        val scheduledDate = if (item.getAssetScheduledDate() != null) {
            (item.getAssetScheduledDate()!!).toLong().toDateAndTimeFormattedString(
                clientConfigurationProvider.hasUSTimeFormat(),
            )
        } else {
            ""
        }

        // With a null context the text stays empty, which hides the line; otherwise it shows only
        // on SCHEDULED cards.
        binding.recordingInfo.text = context?.getString(R.string.schedule_date, scheduledDate) ?: ""
        binding.recordingInfo.visibility = if (dvrType == DvrType.SCHEDULED && binding.recordingInfo.text.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val isSerial = !item.getSeriesId().isNullOrEmpty()

        // Select Icon
        val iconRes = when (dvrType) {
            DvrType.RECORDED -> if (isSerial) R.drawable.icon_recorded_serial else R.drawable.icon_recorded
            DvrType.RECORDING -> if (isSerial) R.drawable.icon_recording_serial else R.drawable.icon_recording
            DvrType.SCHEDULED -> if (isSerial) R.drawable.icon_scheduled_serial else R.drawable.icon_scheduled
            DvrType.FAILED -> R.drawable.icon_failed
            else -> R.drawable.icon_failed // Fallback
        }

        // A null context yields a null drawable, which clears the icon while it stays visible.
        binding.iconRecording.setImageDrawable(
            context?.let { AppCompatResources.getDrawable(it, iconRes) },
        )
        binding.iconRecording.visibility = View.VISIBLE

        binding.mainImageMoreAsset.visibility = View.GONE

        binding.recordingCardLayout.visibility = View.VISIBLE

        binding.progressAndTitleLayout.visibility = View.VISIBLE

        val startDate = item.startDate
        val endDate = item.endDate
        // Dividing by 1000 turns milliseconds into seconds, the unit in which startDate and
        // endDate are compared here.
        val now = DateUtils.getCurrentDateInMillis() / 1000

        if (startDate != null && endDate != null) {
            // The bar shows only while now lies strictly between start and end: start 1000, end
            // 4600, now 2800 gives max 3600 and progress 1800, a half-filled bar. INVISIBLE rather
            // than GONE keeps the bar's space in the layout.
            if (now > startDate && now < endDate) {
                binding.progress.apply {
                    this.max = (endDate - startDate).toInt()
                    this.progress = (now - startDate).toInt()
                    visibility = View.VISIBLE
                }
            } else {
                binding.progress.visibility = View.INVISIBLE
            }
        } else {
            binding.progress.visibility = View.INVISIBLE
        }

        // The badge is hidden only for LOGGED_ALLOWED or GUEST; a null asset or status shows it.
        val allowedAssets = listOf(AssetStatus.LOGGED_ALLOWED, AssetStatus.GUEST)
        binding.channelUnsubscribed.visibility = if (item.selectedAsset?.assetStatus in allowedAssets) View.GONE else View.VISIBLE

        binding.root.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    fun loadDefaultProgramImage(item: IAsset) {
        val binding = binding
        // Posting runs the retry later on the view's message queue rather than inside the failing
        // load's callback; if the default image also fails, the skin thumbnail resource is set
        // directly.
        binding.mainImage.post {
            binding.mainImage.bindImageFromUrl(
                item.images.defaultImage,
                skinManager.thumbnail,
            ) {
                binding.mainImage.setImageResource(skinManager.thumbnail)
            }
        }
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }
}
