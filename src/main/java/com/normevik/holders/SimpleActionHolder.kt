/*
 * Binds a row that shows an action's icon and title and, when the row is tapped, passes that same
 * action to onClick.
 */
package com.normevik.holders

import com.normevik.databinding.HolderSimpleActionBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.SimpleAction

class SimpleActionHolder(
    private val binding: HolderSimpleActionBinding,
    val onClick: (SimpleAction) -> Unit
) : BaseViewHolder<SimpleAction>(binding.root) {

    override fun bind(item: SimpleAction) {
        binding.actionIcon.setImageResource(item.icon)
        binding.actionText.setText(item.title)
        binding.root.setOnClickListener {
            onClick(item)
        }
    }

}
