/*
 * Mutable holder whose section link type defaults to NONE.
 */
package com.galnevex.common.domain.navigation

data class DeepLinkInfo(
    var externalId: String,
    var type: String,
    var sectionLinkTypes: SectionLinkTypes = SectionLinkTypes.NONE,
)
