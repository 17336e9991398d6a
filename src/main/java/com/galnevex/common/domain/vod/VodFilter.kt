/*
 * Groups origin, originalId, type, paging and sorting values; only limit and pageIndex may be
 * null.
 */
package com.galnevex.common.domain.vod

data class VodFilter(
  val origin: String,
  val originalId: String,
  val type: String,
  val limit : Int?,
  val pageIndex:Int? = 0,
  val sortingId: String = "",
  val sortingCriteria: String ="",
  val page: Int = 1,
) {
}
