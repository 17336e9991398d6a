/*
 * Base holder for rail child cards: bind stores the element, lets the subclass draw it through
 * drawItem, then sets a root click listener for assets whose typeAsset is neither LIVE nor
 * SUBSCRIPTION, reporting the stored item with subtype defaulting to VOD.
 */
package com.normevik.holders.rails.child

import android.view.View
import com.normevik.platform.BaseLifecycleViewHolder
import com.normevik.ui.rails.RailsAdapter
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.viewmodels.ExtraInfoAssetViewModel

abstract class ItemsChildViewHolder(
    private val view: View,
    protected val railsAssetInterface: RailsAdapter.RailsAssetInterface
) : BaseLifecycleViewHolder<AbstractMediaElement>(view) {
    private var asset: IAsset? = null
    private lateinit var item: AbstractMediaElement
    private var parentId: String = ""
    /**
     * Created once per holder from the rails interface; may be null.
     */
    private val viewModel: ExtraInfoAssetViewModel? = railsAssetInterface.createExtraInfoViewModel()
    open val animateChild: Boolean = true
    open val hasExtraInfo: Boolean = true

    fun setParentId(id: String) {
        parentId = id
    }

    override fun bind(element: AbstractMediaElement) {
        item = element
        drawItem(element)
        // Runs after drawItem, so for these types it replaces any root listener the subclass set.
        if (element.typeAsset != "LIVE" && element.typeAsset != "SUBSCRIPTION") {
            view.setOnClickListener {
                railsAssetInterface.onItemClick(item, item.subtype ?: "VOD")
            }
        }
    }

    abstract fun drawItem(element: AbstractMediaElement)
}
