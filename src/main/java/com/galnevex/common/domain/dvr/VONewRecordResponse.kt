/*
 * Wraps an OMDvrAddedRecording as the single, non-null response field.
 */
package com.galnevex.common.domain.dvr

data class VONewRecordResponse(val response: OMDvrAddedRecording)
