/*
 * Two search modes, each carrying its lowercase string form in value.
 */
package com.galnevex.common.domain.search

enum class SearchByType(val value: String) {
    NONE("none"),
    GENRE("genre")
}
