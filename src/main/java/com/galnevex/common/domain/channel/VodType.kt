package com.galnevex.common.domain.channel

/**
 * el tipo de el vod si es TVOD o SVOD
 */
enum class VodType {
    TVOD,
    SVOD,
    /**
     * the value vodType holds in VodInfo until set to TVOD or SVOD.
     */
    DEFAULT
}
