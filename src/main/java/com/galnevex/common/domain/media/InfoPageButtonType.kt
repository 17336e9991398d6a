/*
 * Plain enum of three info page button kinds, no fields.
 */
package com.galnevex.common.domain.media

enum class InfoPageButtonType {
    WATCH_NOW,
    TRAILER,
    PREVIEW
}
