/*
 * Binds a recording option category that holds a nested list of its choices and a summary line of
 * the chosen one. Each bind builds a new RecordingConfigItemAdapter whose click callback keeps at
 * most one choice selected, stores the chosen name in item.selectedText and then calls
 * onItemChange. Tapping the category row itself calls onItemClick.
 */
package com.normevik.holders.recording

import com.normevik.databinding.ItemRecordingConfigBinding
import com.normevik.platform.BaseLifecycleViewHolder
import com.normevik.ui.dvr.RecordingConfigItemAdapter
import com.galnevex.common.domain.dvr.OMCategoryOption

class RecordingConfigOptionViewHolder(
    private val binding: ItemRecordingConfigBinding,
    private val onItemClick: (OMCategoryOption) -> Unit,
    private val onItemChange: () -> Unit,
) : BaseLifecycleViewHolder<OMCategoryOption>(binding.root) {

    private var adapter: RecordingConfigItemAdapter? = null

    override fun bind(item: OMCategoryOption) {
        with(binding) {
            // The tapped choice is matched by id and toggled, and any other selected choice is
            // cleared, with each changed row notified; tapping the already selected choice
            // therefore leaves none selected.
            adapter = RecordingConfigItemAdapter {
                adapter?.currentList?.forEachIndexed { index, options ->
                    if (options.id == it.id) {
                        options.selected = !options.selected
                        adapter?.notifyItemChanged(index)
                    } else if (options.selected) {
                        options.selected = false
                        adapter?.notifyItemChanged(index)
                    }
                }

                // An empty selectedText stands for no chosen option, and info is updated at once
                // so it shows the tap's result before onItemChange runs.
                item.selectedText = if (it.selected) it.name else ""
                info.text = item.selectedText
                onItemChange()
            }.also {
                // This shows the category's stored selectedText on bind, so a recycled row
                // displays this category's saved choice.
                info.text = item.selectedText
                recyclerView.adapter = it
            }

            adapter?.submitList(item.options)

            selected = item.selected
            title.text = item.name
            selectionRoot.setOnClickListener {
                onItemClick.invoke(item)
            }
        }
    }
}
