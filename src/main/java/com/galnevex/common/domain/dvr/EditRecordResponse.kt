/*
 * Holds the EditRecord result under a response field that cannot be null.
 */
package com.galnevex.common.domain.dvr

data class EditRecordResponse(
        val response  : EditRecord
)
