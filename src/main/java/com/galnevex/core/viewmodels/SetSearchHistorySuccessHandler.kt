/*
 * After a search-history element is stored, posts a new Event wrapping Unit to the search view
 * model.
 */
package com.galnevex.core.viewmodels

import com.galnevex.core.event.Event

internal class SetSearchHistorySuccessHandler(private val viewModel: SearchViewModel) :
    (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.mutableSetSearchHistoryElement.postValue(Event(Unit))
    }
}
