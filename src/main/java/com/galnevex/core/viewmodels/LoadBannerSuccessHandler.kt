/*
 * Tags a loaded banner category with its block element's type. Its position is the index of the
 * first block element with the same id.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.categories.Category

internal class LoadBannerSuccessHandler(
    private val model: RailsViewModel,
    private val blockElement: BlockElement
) : (Category) -> Unit {
    override fun invoke(it: Category) {
        it.blockElementType = blockElement.blockElementType

        // The result is -1 when no id matches.
        val position = model.blockElementsList.indexOfFirst { element ->
            element.id == it.id
        }

        it.position = position
        model.notifyItemInserted(category = it)
    }
}
