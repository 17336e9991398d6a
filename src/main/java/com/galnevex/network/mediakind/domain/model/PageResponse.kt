/*
 * Concrete list response that types the inherited response list as Page items.
 */
package com.galnevex.network.mediakind.domain.model

class PageResponse(response: List<Page>): ListBaseResponse<Page>(response)
