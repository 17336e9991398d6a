package com.galnevex.common.domain.asset

/**
 * Recording fields default to null, so other asset types can leave them out.
 */
data class ExtendedAssetParams(
    // AssetTypes (RECORDING, LIVE, TRAILER...)
    val type: String,
    
    // General ID
    val id: String,
    
    // Additional params for recording playback
    val recordingId: String? = null,
    val recordingFilters: String? = null
)
