/*
 * Plain enum of five header templates, NONE listed first, no fields.
 */
package com.galnevex.common.domain.media

enum class HeaderTemplate {
    NONE,
    INFO,
    PROMOTION,
    VOD_CATEGORY,
    INNER_BANNER
}
