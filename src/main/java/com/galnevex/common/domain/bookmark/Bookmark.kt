package com.galnevex.common.domain.bookmark

/**
 * Bookmark data structure
 */
data class Bookmark(var position: Int?, val assetId: String? = null)
