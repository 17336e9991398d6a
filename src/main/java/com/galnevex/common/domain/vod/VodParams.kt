package com.galnevex.common.domain.vod

/**
 * Wraps a VodFilter with a page, a limit defaulting to 5, and a fromCategory flag.
 */
data class VodParams (
  val filter: VodFilter,
  val page: Int = 1,
  val limit: Int = 5,
  val fromCategory: Boolean = false
)
