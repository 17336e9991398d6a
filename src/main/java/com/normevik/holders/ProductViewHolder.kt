/*
 * Binds a product row with its name and upper-cased type, and passes taps with that product to
 * onItemClick.
 */
package com.normevik.holders

import com.normevik.databinding.HolderProductBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.login.Product
import java.util.Locale

class ProductViewHolder(
    private val onItemClick: ((Product) -> Unit),
    private val binding: HolderProductBinding
) : BaseViewHolder<Product>(binding.root) {

    override fun bind(item: Product) {

        binding.productTitle.text = item.name
        // Locale.ROOT keeps the casing independent of the device locale.
        binding.productType.text = item.type.uppercase(Locale.ROOT)

        binding.root.setOnClickListener {
            onItemClick(item)
        }
    }
}
