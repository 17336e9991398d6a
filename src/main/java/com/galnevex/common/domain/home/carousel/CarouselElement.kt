/*
 * Immutable value holding a carousel entry's title, URI and id.
 */
package com.galnevex.common.domain.home.carousel

data class CarouselElement(
    val title: String,
    val uri: String,
    val id: String,
)
