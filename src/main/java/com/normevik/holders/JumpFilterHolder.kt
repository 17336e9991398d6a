/*
 * Shows a JumpFilter's title in a row and passes that same filter to onClick when the row is
 * tapped.
 */
package com.normevik.holders

import com.normevik.databinding.HolderEpgJumpFilterBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.JumpFilter

class JumpFilterHolder(
    private val binding: HolderEpgJumpFilterBinding,
    private val onClick: (JumpFilter) -> Unit
) : BaseViewHolder<JumpFilter>(binding.root) {

    override fun bind(item: JumpFilter) {
        binding.root.setOnClickListener {
            onClick(item)
        }
        binding.text.text = item.title
    }

}
