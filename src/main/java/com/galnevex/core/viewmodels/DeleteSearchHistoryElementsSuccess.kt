/*
 * Handles a finished search-history deletion by posting an Event that wraps Unit to the view
 * model's deletion LiveData.
 */
package com.galnevex.core.viewmodels

import com.galnevex.core.event.Event

class DeleteSearchHistoryElementsSuccess(
    private val viewModel: SearchViewModel
    ): Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        viewModel.mutableDeleteSearchHistoryElements.postValue(
            Event<Unit>(
                Unit
            )
        )
    }

}
