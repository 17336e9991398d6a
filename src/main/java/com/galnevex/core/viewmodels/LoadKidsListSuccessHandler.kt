/*
 * Appends the loaded block elements to the model's block list without clearing it first, so
 * repeated loads accumulate.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.blocks.BlockElement

internal class LoadKidsListSuccessHandler(
    private val model: RailsViewModel
) : (List<BlockElement>) -> Unit {
    override fun invoke(it: List<BlockElement>) {
        model.blockElementsList
            .addAll(it)
    }
}
