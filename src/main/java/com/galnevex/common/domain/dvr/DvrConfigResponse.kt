/*
 * Wraps a list of OMRecordingOption values as one response.
 */
package com.galnevex.common.domain.dvr

data class DvrConfigResponse (
    val response: List<OMRecordingOption>
)
