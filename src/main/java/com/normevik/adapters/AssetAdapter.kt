/*
 * Shows a rail of IAsset items and picks a holder for each from the item's type string and the
 * constructor flags. getItemViewType reduces the type to one of four codes. onCreateViewHolder
 * turns each code into a layout. For the VOD code, it sizes the card from the screen width and
 * client configuration when custom related content is on. Almost every holder is marked
 * non-recyclable. Attach and detach events are passed on to the holder.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.R
import com.normevik.databinding.HolderChannelBinding
import com.normevik.databinding.HolderChannelHomeBinding
import com.normevik.databinding.HolderFastChannelBinding
import com.normevik.databinding.HolderRecordingBinding
import com.normevik.databinding.HolderVodBinding
import com.normevik.databinding.HolderVodRelatedContentBinding
import com.normevik.databinding.HolderVodSearchBinding
import com.normevik.holders.AssetViewHolder
import com.normevik.holders.MoreItemsHolder
import com.normevik.holders.ProgramChannelHomeViewHolder
import com.normevik.holders.ProgramChannelViewHolder
import com.normevik.holders.ProgramFastChannelViewHolder
import com.normevik.holders.RecordingViewHolder
import com.normevik.holders.VODRelatedContentViewHolder
import com.normevik.holders.VODSearchAssetViewHolder
import com.normevik.holders.VODViewAssetViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.utils.DeviceUtils
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.setItemInRowSize
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.koin.java.KoinJavaComponent

internal class AssetAdapter(
    private val onItemClick: (IAsset) -> Unit,
    private val isFastChannel: Boolean,
    private val isHomeCarousel: Boolean = false,
    private val isSearch: Boolean = false,
    private val isRelatedContent: Boolean = false,
    private val getProgramFlow: (AssetLive) -> Flow<List<Program>> = { flowOf(emptyList()) },
) : BaseRecyclerAdapter<IAsset, AssetViewHolder>() {
    // These are the internal view-type codes shared by getItemViewType and onCreateViewHolder.
    private val LIVE_ASSET = 0
    private val VOD_ASSET = 1
    private val MORE_ITEMS = 2
    private val RECORDING = 3
    // This is resolved from Koin by delegation on first access, which happens only when building a
    // non-search VOD holder.
    private val clientConfigurationProvider: ClientConfigurationProvider by KoinJavaComponent.inject(
        ClientConfigurationProvider::class.java
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Both values are computed on every call, even for branches that never use them.
        val smallPadding = dpToPx(parent.context, 8).toInt()
        val spacing = dpToPx(parent.context, 4).toInt()

        return if (viewType == MORE_ITEMS) {
            // The "more" tile's layout depends on the first item in the list, not on the MORE item
            // itself. A recording, or a first item of type CATCHUP_VOD or LIVE, gets the
            // channel-style layout. items.first() relies on the list being non-empty, which holds
            // because this code comes from an existing position.
            val movieCarouselsTypes = listOf("CATCHUP_VOD", "LIVE")
            val layoutId = if (items.first() is AssetRecording) R.layout.holder_more_items_channel
            else if (movieCarouselsTypes.contains(items.firstOrNull()?.type)) R.layout.holder_more_items_channel
            else R.layout.holder_more_items

            val view =
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

            MoreItemsHolder(onItemClick, view)
        } else if (viewType == RECORDING) {
            val binding = HolderRecordingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            RecordingViewHolder(onItemClick, binding)
        } else if (viewType == VOD_ASSET) {
            if (isSearch) {
                val binding = HolderVodSearchBinding.inflate(layoutInflater, parent, false)
                VODSearchAssetViewHolder(binding, onItemClick).apply {
                    // A holder marked non-recyclable is not reused for another position, so each
                    // row keeps its own bound state.
                    setIsRecyclable(false)
                }
            } else {
                if (clientConfigurationProvider.hasCustomRelatedContent()) {
                    val fixedVodNumberInRail =
                        clientConfigurationProvider.getFixedVodNumberInRail()

                    // The rail is split evenly and one spacing is taken off each card. For
                    // example, 1080 px across 4 items with 11 px spacing gives 1080 / 4 − 11 = 259
                    // px. The height then follows from SearchAdapter.VOD_RATIO.
                    val itemWidth =
                        (DeviceUtils.getDeviceBounds(parent.context).first.toDouble() / fixedVodNumberInRail).toInt() - spacing

                    val itemHeight =
                        (itemWidth.toDouble() / SearchAdapter.VOD_RATIO).toInt()

                    val binding = HolderVodRelatedContentBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ).apply {
                        vodCard.setItemInRowSize(
                            itemWidth,
                            itemHeight,
                            smallPadding,
                            spacing
                        )
                    }

                    VODRelatedContentViewHolder(binding, onItemClick).apply {
                        setIsRecyclable(false)
                    }
                } else {
                    val binding = HolderVodBinding.inflate(layoutInflater, parent, false)
                    VODViewAssetViewHolder(binding, onItemClick).apply {
                        setIsRecyclable(false)
                    }
                }
            }
        } else if (isHomeCarousel || isSearch) {
            ProgramChannelHomeViewHolder(
                onItemClick = onItemClick,
                binding = HolderChannelHomeBinding
                    .inflate(layoutInflater, parent, false),
                showProgressBar = !isRelatedContent
            ).apply { setIsRecyclable(false) }
        } else if (isFastChannel) {
            // Only the fast-channel holder gets getProgramFlow. Its default emits a single empty
            // list.
            ProgramFastChannelViewHolder(
                onItemClick = onItemClick,
                binding = HolderFastChannelBinding
                    .inflate(layoutInflater, parent, false),
                showProgressBar = !isRelatedContent,
                getProgramFlow
            ).apply { setIsRecyclable(false) }
        } else {
            ProgramChannelViewHolder(
                onItemClick = onItemClick,
                binding = HolderChannelBinding
                    .inflate(layoutInflater, parent, false),
                showProgressBar = !isRelatedContent
            ).apply {
                setIsRecyclable(false)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The match is case-sensitive. "series", "season" and "VOD" become VOD_ASSET, but "vod" or
        // any unknown type falls back to LIVE_ASSET.
        return when (items[position].type) {
            "series" -> VOD_ASSET
            "season" -> VOD_ASSET
            "RECORDING" -> RECORDING
            "MORE" -> MORE_ITEMS
            "VOD" -> VOD_ASSET
            else -> LIVE_ASSET
        }
    }

    override fun onViewAttachedToWindow(holder: AssetViewHolder) {
        // super runs before onAttach here, and onDetach runs before super on detach. This way the
        // holder's own work happens entirely within the time the view is attached.
        super.onViewAttachedToWindow(holder)
        holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: AssetViewHolder) {
        holder.onDetach()
        super.onViewDetachedFromWindow(holder)
    }
}
