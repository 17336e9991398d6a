/*
 * Renders one recorded-asset row in a horizontal list and lets the user protect or delete it. bind
 * resets the views through init and sets click, overlay and logo state. It then registers
 * observers on the holder's own view model before drawing the item through loadRecording. The same
 * loadRecording path runs again whenever the view model publishes an updated recording, and a
 * published deletion collapses the row to zero height. For AssetRecording items, the options
 * button and a long press open a popup whose actions call back into the view model.
 */
package com.normevik.holders

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.base.lifecyclePagination.LifecycleViewHolder
import com.normevik.databinding.HolderRecordingDeleteBinding
import com.normevik.dialogs.DeleteRecordingDialog
import com.normevik.platform.isEktGroup
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.diffInMinutesToNow
import com.galnevex.common.domain.format
import com.galnevex.common.domain.toDate
import com.galnevex.core.viewmodels.recordings.RecordingEventViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecordingHorizontalViewHolder(private val onItemClick: (IAsset) -> Unit, binding: HolderRecordingDeleteBinding) :
  LifecycleViewHolder<IAsset, HolderRecordingDeleteBinding>(binding), KoinComponent, LifecycleOwner {

  /**
   * Each holder creates its own view model, whose LiveData drives both the reload and the collapse
   * observers registered in bind.
   */
  override val lifecycleViewModel: RecordingEventViewModel = RecordingEventViewModel()
  val styles: StylesUtils by inject()

  @SuppressLint("SetTextI18n")
  override fun bind(item: IAsset) {
    // Resets views left over from the previous item before anything else is drawn.
    init()
    // Restores the height because a deleted item may have set this reused row to zero.
    itemView.layoutParams = itemView.layoutParams.apply {
      height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    itemView.setOnClickListener {
      onItemClick.invoke(item)
    }

    // Only LOGGED_ALLOWED and GUEST assets show without the overlay; every other status dims the
    // card.
    if (item.status == AssetStatus.LOGGED_ALLOWED || item.status == AssetStatus.GUEST) {
      binding.cardView.foreground = null
    } else {
      binding.cardView.foreground = styles.overlayChannel()
    }

    // Exactly one of the two logo views is hidden, depending on the isEktGroup check; both receive
    // the same URL below.
    if ("directTV".isEktGroup()) {
      binding.channelImageView.isGone=true
    } else {
      binding.channelImageViewEkt.isGone=true
    }


    // Logos load only for a non-blank URL, so an empty one leaves the previous image in place.
    if (!item.images.channelLogoImage.isEmpty() && !item.images.channelLogoImage.isBlank()) {
      binding.channelImageView.bindImageFromUrl(item.images.channelLogoImage)
      binding.channelImageViewEkt.bindImageFromUrl(item.images.channelLogoImage)
    }

    // Uses this holder as LifecycleOwner, so an updated recording redraws the row through the same
    // loadRecording path.
    lifecycleViewModel.assetRecording.observe(this) {
      if (it != null) loadRecording(it)
    }

    // Collapse the row once its recording has been deleted
    lifecycleViewModel.deletedRecording.observe(this) {
      if (it != null) {
        itemView.layoutParams = itemView.layoutParams.apply {
          height = 0
        }
      }
    }

    // Draws the bound item right away; later changes arrive only through the observers above.
    loadRecording(item)
  }

  /**
   * Fills the row from any IAsset, but time, icons, lock and menu handling apply only to
   * AssetRecording.
   */
  private fun loadRecording(item: IAsset) {
    if (item.images.fullscreenImage.isNotEmpty()) {
      binding.eventImageView.bindImageFromUrl(item.images.fullscreenImage)
    }

    if (item.titleAsset.isNotEmpty()) {
      binding.channelTextView.text = item.titleAsset
    }

    // Hidden first so a recycled row does not keep the series icon; it shows only for a non-null,
    // non-empty series ID.
    binding.iconSeriesRecording.visibility = View.GONE
    if (item.serieIDAsset.isNullOrEmpty().not()) {
      binding.iconSeriesRecording.visibility = View.VISIBLE
    }

    if (item is AssetRecording) {
      binding.iconLock.visibility = if (item.protected) View.VISIBLE else View.GONE
      binding.options.setOnClickListener {
        showPopup(it, item)
      }
      // A long press opens the same menu as the options button, anchored to that button.
      binding.root.setOnLongClickListener {
        showPopup(binding.options, item)
        true
      }

      // DELETED, NONE and FAILED give a null icon, which clears any drawable left from a previous
      // item.
      val icon = when (item.status) {
        RecordingType.NEW -> R.drawable.ic_record_new.asDrawable()
        RecordingType.RECORDING -> R.drawable.ic_recording.asDrawable()
        RecordingType.RECORDED -> R.drawable.ic_recorded.asDrawable()
        RecordingType.DELETED -> null
        RecordingType.NONE -> null
        RecordingType.FAILED -> null
      }
      // The padding is given in pixels.
      binding.channelTimeView.compoundDrawablePadding = 10
      binding.channelTimeView.setCompoundDrawablesWithIntrinsicBounds(
        icon, null, null, null
      )
      binding.channelTimeView.text = when (item.status) {
        RecordingType.NEW -> binding.channelTimeView.resources.getString(
          R.string.record_end_formatted,
          item.endDate.toDate()
            .format("dd/MM '|' HH:mm")
        )
        RecordingType.RECORDING -> {
          val durationMinutes = item.endDate.toDate().diffInMinutesToNow()
          // A difference of 25 minutes shows the remaining-minutes text; a value of 0 or 90 falls
          // back to the end date and time.
          if (durationMinutes in 1..60) {
            binding.channelTimeView.resources.getString(R.string.recording_end_formatted, durationMinutes)
          } else {
            binding.channelTimeView.resources.getString(
              R.string.record_end_formatted,
              item.endDate.toDate().format("dd/MM '|' HH:mm")
            )
          }
        }
        RecordingType.RECORDED -> binding.channelTimeView.resources.getString(
          R.string.recorded_end_formatted,
          item.endDate.toDate().format("dd/MM")
        )
        RecordingType.DELETED -> ""
        RecordingType.NONE -> ""
        RecordingType.FAILED -> ""
      }
      binding.channelTimeView.isVisible = true
    }
    // The description is shown for every asset type, unlike the time line.
    binding.channelDescriptionView.isVisible = true
    binding.channelDescriptionView.text = item.extraInfo
  }

  /**
   * Resolves a drawable resource id against the row's context, so vector icons work too.
   */
  private fun Int.asDrawable(): Drawable? {
    return AppCompatResources.getDrawable(binding.root.context, this)
  }

  /**
   * Clears the image, progress, title and the time and description lines, which stay hidden until
   * loadRecording turns them on.
   */
  fun init() {
    styles.initAssetViewHolder(binding.eventImageView)
    binding.channelProgress.progress = 0
    binding.channelTextView.setText(R.string.no_info)
    binding.channelTimeView.isVisible = false
    binding.channelDescriptionView.isVisible = false
  }

  @SuppressLint("RestrictedApi")
  private fun showPopup(v: View, item: AssetRecording) {
    val wrapper: Context = ContextThemeWrapper(v.context, R.style.PopupMenu)
    val popup = PopupMenu(wrapper, v)
    // RECORDED items get the delete label, and every other status gets the cancel label.
    val deleteItem = popup.menu.add(if (item.status == RecordingType.RECORDED) R.string.delete_recorded else R.string.cancel_recording)
    // A protect toggle appears only for non-series recordings in NEW, RECORDED or RECORDING, and
    // its label reflects the current protected flag.
    if (item.serieID.isNullOrEmpty()) {
      when (item.status) {
        RecordingType.NEW, RecordingType.RECORDED, RecordingType.RECORDING -> {
          val textString = if (item.protected) R.string.unprotect_asset else R.string.protect_asset
          popup.menu.add(textString)
            .setOnMenuItemClickListener {
              lifecycleViewModel.protect(item)
              true
            }
        }
        else -> {

        }
      }
    }

    deleteItem.setOnMenuItemClickListener {
      // The dialog is told the status and whether the recording belongs to a series; confirming
      // runs deleteRecordingEvent on the view model.
      DeleteRecordingDialog.createDialog(item.status, item.serieID.isNullOrEmpty().not(), binding.root.context) {
        lifecycleViewModel.deleteRecordingEvent(item)
      }
      true
    }

    popup.show()
  }
}
