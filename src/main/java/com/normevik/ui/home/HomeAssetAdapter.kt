/*
 * Turns a paged list of IAsset items into RecyclerView cards, choosing one of several holders for
 * each item from its type string and from the adapter's constructor flags. getItemViewType maps
 * the type to a view-type code, and onCreateBaseViewHolder inflates the matching binding, sizes it
 * and wraps it in a holder. Attach and detach events are passed on to each holder. Every holder
 * gets the click callback, but only the mosaic home-grid holder gets getProgramFlow and only the
 * recording holder gets dvrType.
 */
package com.normevik.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.normevik.R
import com.normevik.adapters.SearchAdapter
import com.normevik.base.pagination.PaginationAdapter
import com.normevik.databinding.CastCustomCardViewBinding
import com.normevik.databinding.HolderChannelBinding
import com.normevik.databinding.HolderChannelHomeBinding
import com.normevik.databinding.HolderChannelHomeGridBinding
import com.normevik.databinding.HolderFastChannelBinding
import com.normevik.databinding.HolderVodBinding
import com.normevik.databinding.HolderVodSearchBinding
import com.normevik.databinding.RecordingCustomCardViewBinding
import com.normevik.holders.AssetViewHolder
import com.normevik.holders.CastViewHolder
import com.normevik.holders.MoreItemsHolder
import com.normevik.holders.ProgramChannelHomeGridViewHolder
import com.normevik.holders.ProgramChannelHomeViewHolder
import com.normevik.holders.ProgramChannelViewHolder
import com.normevik.holders.ProgramFastChannelViewHolder
import com.normevik.holders.VODSearchAssetViewHolder
import com.normevik.holders.VODViewAssetViewHolder
import com.normevik.holders.recording.RecordingMosaicItemViewHolder
import com.normevik.skin.UISkinMobileManager
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.dvr.DvrType
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.setItemInRowSize
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The flags are fixed for the adapter's whole life, so every live item in one adapter gets the
 * same kind of holder. The default getProgramFlow emits a single empty list.
 */
class HomeAssetAdapter(private val onItemClick: (IAsset) -> Unit,
                       private val isFastChannel: Boolean,
                       private val isHomeCarousel: Boolean = false,
                       private val isSearch: Boolean = false,
                       private val isMosaic: Boolean = false,
                       private val dvrType: DvrType? = null,
                       private val getProgramFlow: (AssetLive) -> Flow<List<Program>> = { flowOf(emptyList()) },
                       private val skinManager: UISkinMobileManager
) : PaginationAdapter<IAsset, AssetViewHolder>(object :
    DiffUtil.ItemCallback<IAsset>() {
    // Identity rests on idAsset alone, so an old and a new asset with equal ids count as the same
    // row, which is moved or updated rather than removed and inserted.
    override fun areItemsTheSame(oldItem: IAsset, newItem: IAsset): Boolean {
        return oldItem.idAsset == newItem.idAsset
    }

    // Only titleAsset is compared, so an update that changes any other field but keeps the title
    // does not rebind the row.
    override fun areContentsTheSame(oldItem: IAsset, newItem: IAsset): Boolean {
        return oldItem.titleAsset == newItem.titleAsset
    }
}) {

    // These codes are returned by getItemViewType and matched in onCreateBaseViewHolder, so each
    // one must stay distinct from the others.
    private var LIVE_ASSET = 0
    private val VOD_ASSET = 1
    private val MORE_ITEMS = 2
    private val RECORDING = 3
    private val CAST_ASSET = 4
    private val PACKAGE_ASSET = 5

    override fun getItemViewType(position: Int): Int {
        // Matching is exact and case-sensitive: "season" is lower case while the others are upper
        // case. A null item or any type not listed here falls to LIVE_ASSET, so "vod" would get a
        // channel card.
        return when (getItem(position)?.type) {
            "VOD" -> VOD_ASSET
            "PACKAGE" -> PACKAGE_ASSET
            "season" -> VOD_ASSET
            "CAST" -> CAST_ASSET
            "MORE" -> MORE_ITEMS
            "RECORDING" -> RECORDING
            "SUBSCRIPTION" -> VOD_ASSET
            else -> LIVE_ASSET
        }
    }

    override fun onViewAttachedToWindow(holder: AssetViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The holder is told after the base class has handled the attach, and the same pairing
        // happens on detach.
        holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: AssetViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetach()
    }

    override fun onCreateBaseViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AssetViewHolder =
        when (viewType) {
            MORE_ITEMS -> {
                // The layout comes from the first item of the whole list, not from the item being
                // created, so a row that starts with a recording gets holder_more_items_channel.
                // When currentList is null, the safe call yields null and holder_more_items is
                // used.
                val layoutId = if (currentList?.first() is AssetRecording)
                    R.layout.holder_more_items_channel else R.layout.holder_more_items
                MoreItemsHolder(
                    onItemClick, LayoutInflater.from(parent.context).inflate(
                        layoutId,
                        parent, false)
                )
            }
            VOD_ASSET, PACKAGE_ASSET -> {
                if (isSearch) {
                    HolderVodSearchBinding.inflate(
                        inflater,
                        parent,
                        false
                    ).also {holderVodSearchBinding ->
                        holderVodSearchBinding.root.post {
                            // This runs after layout, so root.width already holds the measured
                            // width. The height is that width divided by SearchAdapter.VOD_RATIO
                            // and truncated to Int, and assigning the params asks for a new
                            // layout.
                            val root = holderVodSearchBinding.root
                            val layoutParams = root.layoutParams as ViewGroup.LayoutParams
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams.height =
                                (holderVodSearchBinding.root.width / SearchAdapter.VOD_RATIO).toInt()
                            root.layoutParams = layoutParams
                        }
                    }.let { binding ->
                        VODSearchAssetViewHolder(
                            binding,
                            onItemClick
                        ).apply {
                            // Because the holder is non-recyclable, RecyclerView does not reuse it
                            // for another position once it scrolls away.
                            setIsRecyclable(false)
                        }
                    }
                } else {
                    // This is sized the same way as the search card, but it uses a different
                    // binding and holder.
                    HolderVodBinding.inflate(
                        inflater,
                        parent,
                        false
                    ).also {holderVodBinding ->
                        holderVodBinding.root.post {
                            val root = holderVodBinding.root
                            val layoutParams = root.layoutParams as ViewGroup.LayoutParams
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams.height =
                                (holderVodBinding.root.width / SearchAdapter.VOD_RATIO).toInt()
                            root.layoutParams = layoutParams
                        }
                    }.let { binding ->
                        VODViewAssetViewHolder(
                            binding,
                            onItemClick
                        ).apply {
                            setIsRecyclable(false)
                        }
                    }
                }
            }
            RECORDING -> {
                // Recording cards get full width, a fixed 120 dp height and 8 dp margins. These
                // are set at inflation because no measured width is needed.
                val margin = dpToPx(parent.context, 8).toInt()
                val marginLeftRight = dpToPx(parent.context, 8).toInt()
                val itemWidth = ViewGroup.LayoutParams.MATCH_PARENT
                val itemHeight = dpToPx(parent.context, 120).toInt()
                RecordingCustomCardViewBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    recordingCard.setItemInRowSize(itemWidth, itemHeight, margin, marginLeftRight)
                }.let {binding ->
                    return RecordingMosaicItemViewHolder(binding, parent.context, dvrType, onItemClick, skinManager)
                }
            }
            // Unlike the VOD and live branches, this holder and the recording holder keep their
            // default recyclability.
            CAST_ASSET -> {
                CastCustomCardViewBinding.inflate(
                    inflater,
                    parent,
                    false
                ).also {castCustomCardViewBinding ->
                    castCustomCardViewBinding.root.post {
                        val root = castCustomCardViewBinding.root
                        val layoutParams = root.layoutParams as ViewGroup.LayoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        // The multiplication comes first in integer math: a measured width of 230
                        // px gives 230 * 183 = 42090, and 42090 / 115 = 366 px of height. Dividing
                        // first would truncate the ratio to 1 and give a height of 230.
                        layoutParams.height =
                            (castCustomCardViewBinding.root.width * 183)/115
                        root.layoutParams = layoutParams
                    }
                }.let {binding ->
                    return CastViewHolder(
                        binding,
                        onItemClick
                    )
                }

            }
            else -> {
                // The order of the cases decides the holder. Mosaic wins only together with
                // isHomeCarousel, then comes home carousel or search, then the fast-channel flag.
                // For example, isMosaic true with carousel and search false and isFastChannel
                // false gives ProgramChannelViewHolder, not the grid holder.
                when {
                    isMosaic && isHomeCarousel -> {
                        // This is the only holder that receives getProgramFlow.
                        HolderChannelHomeGridBinding.inflate(
                            inflater, parent, false
                        ).let { binding ->
                            ProgramChannelHomeGridViewHolder(
                                onItemClick,
                                binding,
                                getProgramFlow = getProgramFlow
                            ).apply {
                                setIsRecyclable(false)
                            }
                        }
                    }
                    (isHomeCarousel || isSearch) -> {
                        HolderChannelHomeBinding.inflate(
                            inflater,
                            parent,
                            false
                        ).let { binding ->
                            ProgramChannelHomeViewHolder(
                                onItemClick,
                                binding
                            ).apply {
                                setIsRecyclable(false)
                            }
                        }
                    }
                    !isFastChannel -> {
                        HolderChannelBinding.inflate(
                            inflater,
                            parent,
                            false
                        ).let { binding ->
                            ProgramChannelViewHolder(
                                onItemClick,
                                binding
                            ).apply {
                                setIsRecyclable(false)
                            }
                        }
                    }
                    else -> {
                        // This case is reached only when no carousel, search or mosaic-carousel
                        // case applies and isFastChannel is true.
                        HolderFastChannelBinding.inflate(inflater, parent, false)
                            .let { binding ->
                                ProgramFastChannelViewHolder(
                                    onItemClick,
                                    binding
                                ).apply {
                                    setIsRecyclable(false)
                                }
                            }
                    }
                }
            }
        }
}
