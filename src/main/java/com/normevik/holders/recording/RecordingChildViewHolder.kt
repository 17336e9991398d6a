/*
 * Binds one DVR program into a recording card, or into a "more" placeholder card when the item's
 * id matches a string resource. For a normal program it fills in the logo, the poster image, the
 * channel number, the title and the schedule text. It also chooses a status icon from dvrType and
 * whether the item is a series, shows a progress bar for in-progress recordings and shows an
 * unsubscribed overlay. Both kinds of card send taps to dvrAssetInterface together with the
 * section title.
 */
package com.normevik.holders.recording

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources

import com.normevik.R
import com.normevik.databinding.RecordingCustomCardViewBinding
import com.normevik.platform.BaseLifecycleViewHolder
import com.normevik.skin.UISkinMobileManager
import com.normevik.ui.dvr.DvrAdapter
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.toDateAndTimeFormattedString
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.dvr.DvrType

class RecordingChildViewHolder(
    private val binding: RecordingCustomCardViewBinding,
    private val dvrType: DvrType,
    private val context: Context?,
    private val dvrAssetInterface: DvrAdapter.DvrAssetInterface,
    private val title: String,
    private val skinManager: UISkinMobileManager,
    private val clientConfigurationProvider: ClientConfigurationProvider,
) : BaseLifecycleViewHolder<DvrProgram>(binding.root) {

    private val formatter = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    override fun bind(item: DvrProgram) {
        with(binding) {
            // The placeholder is recognised only by its id matching the more_asset_id_string
            // resource, not by any field on the program.
            if (item.id == context?.getString(R.string.more_asset_id_string)) {
                // Rows are recycled, so each branch sets the visibility of every view the other
                // branch changes.
                mainImageMoreAsset.visibility = View.VISIBLE
                recordingCardLayout.visibility = View.GONE
                progressAndTitleLayout.visibility = View.GONE
                channelUnsubscribed.visibility = View.GONE
            } else {
                logo.setParams(
                    binding.root.resources.getDimension(R.dimen.live_custom_card_view_image_view_width_middle)
                        .toInt(),
                    binding.root.resources.getDimension(R.dimen.live_custom_card_view_image_view_height_middle).toInt(),
                    ImageView.ScaleType.FIT_CENTER,
                )
                logo.setLogo(
                    item.channelImage() ?: "",
                    item.selectedAsset?.title ?: "",
                )

                // If the poster fails to load, loadDefaultProgramImage tries the program's default
                // image and then the skin thumbnail.
                mainImage.bindImageFromUrl(item.posterImage(), skinManager.thumbnail, resourceNotLoaded = { loadDefaultProgramImage(item) })
                channelDial.text = item.channelNumber
                // A null or empty channel number hides the whole dial container.
                channelDialContainer.visibility = if (item.channelNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
                programTitle.text = item.name
                // A null scheduledDate gives an empty string, and the US time format flag comes
                // from client configuration.
                val dateAndTime = item.scheduledDate?.toLong()?.toDateAndTimeFormattedString(clientConfigurationProvider.hasUSTimeFormat()) ?: ""
                // scheduleDate is empty when context is null; a missing date still yields the
                // resource text with an empty argument.
                val scheduleDate = context?.getString(R.string.schedule_date, dateAndTime) ?: ""
                recordingInfo.text = scheduleDate
                recordingInfo.visibility = if (dvrType == DvrType.SCHEDULED && scheduleDate.isNotEmpty()) View.VISIBLE else View.GONE

                val isSeries = !item.seriesId.isNullOrEmpty()

                // For example, RECORDED with seriesId "s1" picks icon_recorded_serial, and any
                // DvrType other than the three listed gets icon_failed whether or not it is a
                // series.
                val imageRecordingResource = when (dvrType) {
                    DvrType.SCHEDULED -> when (isSeries) {
                        true -> R.drawable.icon_scheduled_serial
                        false -> R.drawable.icon_scheduled
                    }

                    DvrType.RECORDING -> when (isSeries) {
                        true -> R.drawable.icon_recording_serial
                        false -> R.drawable.icon_recording
                    }

                    DvrType.RECORDED -> when (isSeries) {
                        true -> R.drawable.icon_recorded_serial
                        false -> R.drawable.icon_recorded
                    }

                    else -> R.drawable.icon_failed
                }

                // Without a context the icon keeps whatever drawable it had before but is still
                // made visible below.
                context?.let {
                    iconRecording.setImageDrawable(AppCompatResources.getDrawable(it, imageRecordingResource))
                }
                iconRecording.visibility = View.VISIBLE

                // This resets the placeholder state in case this holder last showed the "more"
                // item.
                mainImageMoreAsset.visibility = View.GONE
                recordingCardLayout.visibility = View.VISIBLE
                progressAndTitleLayout.visibility = View.VISIBLE
                // The triple's first value decides whether the bar is shown, its second becomes
                // the bar's max and its third the current progress.
                val triple = DateUtils.compareTimeSlotWithFormat(item.startDate, item.endDate)
                if (triple.first && dvrType == DvrType.RECORDING) {
                    progress.max = triple.second
                    progress.progress = triple.third
                    progress.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the bar's space in the layout, so cards
                    // keep the same height.
                    progress.visibility = View.INVISIBLE
                }
                val eligibleList = listOf(AssetStatus.LOGGED_ALLOWED, AssetStatus.GUEST)
                // Only LOGGED_ALLOWED and GUEST hide the overlay; a null selectedAsset or any
                // other status shows it.
                channelUnsubscribed.visibility = if (eligibleList.contains(item.selectedAsset?.assetStatus)) View.GONE else View.VISIBLE
            }
            // This is set outside both branches so the placeholder is clickable too, and it is
            // rebound each time so the listener captures the current item.
            root.setOnClickListener {
                dvrAssetInterface.onItemClick(item, title)
            }
        }
    }

    /**
     * The default image is loaded in a later post on the view's queue rather than inside the first
     * load's failure callback, and if it fails as well the skin thumbnail resource is set
     * directly.
     */
    fun loadDefaultProgramImage(item: DvrProgram) {
        with(binding) {
            mainImage.post {
                mainImage.bindImageFromUrl(item.defaultImage(), skinManager.thumbnail, resourceNotLoaded = { mainImage.setImageResource(skinManager.thumbnail) })
            }
        }
    }

    private val defaultEndDate = "1970 01 01"
}
