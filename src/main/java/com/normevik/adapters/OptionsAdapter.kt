package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderOptionButtonBinding
import com.normevik.holders.OptionsHolder
import com.normevik.platform.BaseRecyclerAdapter

/**
 * Items are plain Strings; the same click callback is passed to every holder this adapter creates.
 */
class OptionsAdapter(private val onOptionClick: (String) -> Unit) : BaseRecyclerAdapter<String, OptionsHolder>() {

    /**
     * Called when RecyclerView needs a new [OptionsHolder] of the given type to represent
     * an item.
     *
     * This new OptionsHolder should be constructed with a new [View] that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     *
     * The new OptionsHolder will be used to display items of the adapter using
     * [onBindViewHolder]. Since it will be re-used to display different items in the data set,
     * it is a good idea to cache references to sub views of the View to avoid unnecessary
     * [ViewGroup.findViewById] calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new OptionsHolder that holds a View of the given view type.
     * @see ViewHolder.getItemViewType
     * @see onBindViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsHolder {
        // attachToRoot is false because RecyclerView adds the view itself; attaching here would
        // give the view a parent twice.
        val binding = HolderOptionButtonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return OptionsHolder(
            binding,
            onOptionClick,
        )
    }
}
