/*
 * Plain enum of three link targets; NONE is the default in DeepLinkInfo.
 */
package com.galnevex.common.domain.navigation

enum class SectionLinkTypes {
    INFO,
    VIDEO,
    NONE,
}
