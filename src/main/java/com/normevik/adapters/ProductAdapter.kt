/*
 * Creates one ProductViewHolder per row for a recycler list of Product items, inflating the
 * product layout and passing the click callback through unchanged.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderProductBinding
import com.normevik.holders.ProductViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.login.Product

class ProductAdapter(
    private val onItemClick: (Product) -> Unit,
    ) : BaseRecyclerAdapter<Product, ProductViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductViewHolder {

            val inflater = LayoutInflater.from(parent.context)

            // The parent is supplied only for layout params; the recycler attaches the view
            // itself.
            val binding = HolderProductBinding.inflate(inflater, parent, false)


            return ProductViewHolder(onItemClick, binding)

    }

}
