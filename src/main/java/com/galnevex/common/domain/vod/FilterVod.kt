/*
 * Holds four strings; the no-argument constructor sets all of them empty, so isEmpty then returns
 * true.
 */
package com.galnevex.common.domain.vod

data class FilterVod(
  val id: String,
  val title: String,
  var origin: String,
  var type: String
) {

  constructor() : this("", "", "", "")

  fun isEmpty(): Boolean {
    return id.isEmpty() && title.isEmpty() && origin.isEmpty() && type.isEmpty()
  }
}
