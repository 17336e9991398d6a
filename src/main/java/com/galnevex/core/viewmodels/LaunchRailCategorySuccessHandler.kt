/*
 * Receives a category loaded for one block element and copies that element's type onto it. It then
 * finds the category's index in the model's block list and passes it on for insertion.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.home.categories.Category

import timber.log.Timber

internal class LaunchRailCategorySuccessHandler(
    private val model: RailsViewModel,
    private val blockElement: BlockElement
) : (Category) -> Unit {
    override fun invoke(it: Category) {
        it.blockElementType = blockElement.blockElementType

        // An element matches only when both its id and its title, resolved for the current
        // language with "en" as the default, equal the category's. For example, a match at index 3
        // gives position 3, and no match gives -1.
        val position = model.blockElementsList.indexOfFirst { element ->
            element.title?.getCurrentLanguage(
                model.clientConfigurationProvider.language,
                "en"
            )
                .ifNullOrEmptyDefault("en") == it.title
                    && element.id == it.id
        }

        it.position = position
        Timber.d("RAILS_PERFORMANCE RailsViewModel launchRailCategoryUseCase response: ${it.title}")
        model.notifyItemInserted(category = it)
    }
}
