/*
 * Binds one DVR rail to a titled row that holds a nested list of recordings. Each bind picks the
 * title from the rail's dvrType and builds a fresh DvrItemAdapter that receives that title. It
 * then sets up the nested list's scrolling and submits the rail's programs, trimmed to the
 * configured page size, with a trailing More card when there are more.
 */
package com.normevik.holders.recording

import android.content.Context
import com.normevik.R
import com.normevik.common.enforceSingleScrollDirection
import com.normevik.databinding.ItemRecordingNestedBinding
import com.normevik.platform.BaseLifecycleViewHolder
import com.normevik.skin.UISkinMobileManager
import com.normevik.ui.dvr.DvrAdapter
import com.normevik.ui.dvr.DvrItemAdapter
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.dvr.DvrRail
import com.galnevex.common.domain.dvr.DvrType

class RecordingViewHolder(
    private val binding: ItemRecordingNestedBinding,
    private val context: Context?,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val dvrAssetInterface: DvrAdapter.DvrAssetInterface,
    private val skinManager: UISkinMobileManager,
) : BaseLifecycleViewHolder<DvrRail>(binding.root) {

    companion object {
        /**
         * Row size used when the client configuration gives no DVR pagination count.
         */
        const val ROW_ASSETS_LIMIT = 15
    }
    /**
     * Replaced on every bind, so it is initialized only after the first bind.
     */
    private lateinit var adapter: DvrItemAdapter

    override fun bind(item: DvrRail) {
        val binding = binding

        // FAILED, FAILURED and CONFLICTS share the failed heading; a null context leaves the title
        // without text.
        binding.title.text = when (item.dvrType) {
            DvrType.RECORDED -> context?.getString(R.string.recorded)
            DvrType.RECORDING -> context?.getString(R.string.recording_now)
            DvrType.SCHEDULED -> context?.getString(R.string.record_new)
            DvrType.FAILED, DvrType.FAILURED, DvrType.CONFLICTS -> context?.getString(R.string.failed)
        }

        // The title must be set before this point because its current text is handed to the
        // adapter.
        adapter = DvrItemAdapter(
            item.dvrType,
            context,
            dvrAssetInterface,
            binding.title.text.toString(),
            skinManager,
            clientConfigurationProvider = clientConfigurationProvider,
        )

        // Apply NestedView Logic
        binding.nestedView.adapter = adapter
        binding.nestedView.isNestedScrollingEnabled = false

        // Enforce single direction scroll
        binding.nestedView.enforceSingleScrollDirection()

        val argDvrLimit = clientConfigurationProvider.getDVRPaginationCount() ?: ROW_ASSETS_LIMIT
        val itemsList = item.rails?.toMutableList()

        // If there are more items than the limit, we take only the first 'limit' items AND add "More" card
        val finalList = if ((itemsList?.size ?: 0) > argDvrLimit) {
            val subList = itemsList?.take(argDvrLimit)?.toMutableList()
            // The More card's id comes from a string resource, which is null when context is null.
            val moreDvr = DvrProgram.getMoreProgram(context?.getString(R.string.more_asset_id_string))
            subList?.add(moreDvr)
            subList
        } else {
            itemsList
        }

        adapter.submitList(finalList)
    }
}
