/*
 * Wraps the single boolean result of a record deletion.
 */
package com.galnevex.common.domain.dvr

data class DeleteRecordResponse(
    val response: Boolean
)
