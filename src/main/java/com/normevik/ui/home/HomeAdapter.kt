package com.normevik.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.normevik.base.lifecyclePagination.LifecyclePagedListAdapter
import com.normevik.databinding.ItemHomeNestedBinding
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.core.viewmodels.home.HomeFragmentViewModel

/**
 * HomeAdapter is a Paged RecyclerView Adapter that contains a list of [Category]. Each item
 * inside [HomeAdapter] is a category along with its contents as items for its nested carousel.
 */
class HomeAdapter(private val viewModel: HomeFragmentViewModel,
                  private val lifecycleOwner: LifecycleOwner,
                  private val clientConfigurationProvider: ClientConfigurationProvider
) : LifecyclePagedListAdapter<Category,
        ItemHomeNestedBinding,
        HomeViewHolder>(DIFFER){

    /**
     * Categories are matched by uri, so a reloaded page keeps the same rows and only changed ones
     * are rebound.
     */
    companion object {
        val DIFFER = object : DiffUtil.ItemCallback<Category>() {
            override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
                return oldItem.uri == newItem.uri
            }

            // Only the same category object counts as unchanged; any other is rebound.
            override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateBaseViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): HomeViewHolder {
        // Inflates from the parent's context rather than the inflater argument. The row is not
        // attached yet; RecyclerView adds it.
        val binding = ItemHomeNestedBinding.inflate( LayoutInflater.from(parent.context), parent, false)
        return HomeViewHolder(binding, viewModel)
    }

}
