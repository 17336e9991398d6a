package com.galnevex.common.domain.blocks

// static block elements
const val BLOCK_ELEMENT_FAVORITE_CHANNELS = "FAVOURITE_CHANNELS"

/**
 * Each value is spelled independently of its constant name, e.g. LIVETV has no underscore.
 */
const val BLOCK_ELEMENT_LIVE_TV = "LIVETV"
