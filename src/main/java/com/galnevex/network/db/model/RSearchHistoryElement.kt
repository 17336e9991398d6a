/*
 * Persists search inputs as history rows keyed by name, so each name maps to one row, stamped with
 * the time of conversion rather than any input time.
 */
package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.search.SearchInputElement

@Entity(tableName = "search_history_elements", primaryKeys = ["name"])
data class RSearchHistoryElement(
    val name: String,
    val isoCode: String,
    val timeStamp: Long,
) {
    companion object {
        fun SearchInputElement.toDBModel(): RSearchHistoryElement {
            return RSearchHistoryElement(
                name = name,
                isoCode = isoCode,
                timeStamp = currentTimeMillis()
            )
        }
    }

    fun toDomain(): SearchInputElement {
        // The id is not stored, so every restored element gets an empty one.
        return SearchInputElement(
            id = "",
            name = name,
            isoCode = isoCode
        )
    }
}
