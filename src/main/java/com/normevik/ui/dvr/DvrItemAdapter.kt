/*
 * Adapter for the programs in one recording rail, turning each DvrProgram into a
 * RecordingChildViewHolder built from RecordingCustomCardViewBinding. The card is set to a fixed
 * width, height and margins before its holder is created. The rail's dvrType and title are fixed
 * for each adapter instance, and every holder receives them together with the DvrAssetInterface
 * listener shared with DvrAdapter and the skin and configuration objects.
 */
package com.normevik.ui.dvr

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.normevik.databinding.RecordingCustomCardViewBinding
import com.normevik.holders.recording.RecordingChildViewHolder
import com.normevik.platform.BaseLifecycleRecyclerAdapter
import com.normevik.skin.UISkinMobileManager
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.dvr.DvrType
import com.galnevex.common.domain.setItemInRowSize

class DvrItemAdapter(
    private val dvrType: DvrType,
    private val context: Context?,
    private val dvrAssetInterface: DvrAdapter.DvrAssetInterface,
    private val title: String,
    private val skinManager: UISkinMobileManager,
    private val clientConfigurationProvider: ClientConfigurationProvider,
) : BaseLifecycleRecyclerAdapter<DvrProgram, RecordingChildViewHolder>(differ) {
    companion object {
        private val differ = object : DiffUtil.ItemCallback<DvrProgram>() {
            override fun areItemsTheSame(oldItem: DvrProgram, newItem: DvrProgram): Boolean =
                oldItem.id == newItem.id

            // Only name and description are compared, so a program whose other fields change under
            // the same id is not rebound by the diff.
            override fun areContentsTheSame(oldItem: DvrProgram, newItem: DvrProgram): Boolean =
                oldItem.name == newItem.name && oldItem.description == newItem.description
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordingChildViewHolder {
        // All four sizes are converted from dp with the parent's context each time a holder is
        // created, and toInt drops any fractional pixels.
        val width = dpToPx(parent.context, 164).toInt()
        val height = dpToPx(parent.context, 120).toInt()
        val itemHorizontalMargin = dpToPx(parent.context, 8).toInt()
        val itemVerticalMargin = dpToPx(parent.context, 8).toInt()
        val binding = RecordingCustomCardViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The size is set once, when the card is inflated, and not when it is bound, so every card
        // in this adapter gets the same dimensions.
        binding.recordingCard.setItemInRowSize(width,
            height,
            itemHorizontalMargin,
            itemVerticalMargin
        )
        return RecordingChildViewHolder(
            binding,
            dvrType,
            context,
            dvrAssetInterface,
            title,
            skinManager,
            clientConfigurationProvider
        )
    }
}
