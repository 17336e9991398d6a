/*
 * Carries one bookmark record with account, position, progress, series, display and operator
 * fields, all mutable.
 */
package com.galnevex.common.domain.bookmark

import com.galnevex.common.domain.ClientConfigurationProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BookmarkPost(
  var accountId: String,
  var bookmarkId: String,
  var ingestType: String,
  var position: Int,
  var progress: Int,
  var seriesOriginalId: String?,
  var season: String?,
  var episode: String?,
  var poster: String?,
  var posterOrigin: String?,
  var title: String,
  var rating: String?,
  var operationEnv: String,
  var operator: String,
  var county: String?,
  var mediaLiveToken: String
) : KoinComponent {

  private val clientConfigurationProvider: ClientConfigurationProvider by inject()

  /**
   * The no-argument constructor sets every field to an empty string or zero, so nullable fields
   * start as empty strings, not null.
   */
  constructor() : this("", "", "", 0, 0, "", "", "", "", "", "", "", "", "", "", "")
}
