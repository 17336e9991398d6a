/*
 * Tells the list diff when two media elements are the same row (same id) and when that row's shown
 * content is unchanged.
 */
package com.normevik.platform

import androidx.recyclerview.widget.DiffUtil
import com.galnevex.common.domain.media.AbstractMediaElement

val abstractMediaElementDiffUtil = object : DiffUtil.ItemCallback<AbstractMediaElement>() {
    override fun areItemsTheSame(oldItem: AbstractMediaElement, newItem: AbstractMediaElement): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AbstractMediaElement, newItem: AbstractMediaElement): Boolean =
        oldItem.run {
            // Only the number of events is compared, so swapping events while keeping the count
            // counts as unchanged.
            isFavourite == newItem.isFavourite &&
                    events.size == newItem.events.size &&
                    assetStatus == newItem.assetStatus
        }
}
