/*
 * Wraps a DvrInfo payload with a free-form type string.
 */
package com.galnevex.common.domain.dvr

data class DvrResponse(

        val type: String,
        val response: DvrInfo
)
