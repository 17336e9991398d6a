/*
 * Lists the DVR states, each tied to the exact label that find matches.
 */
package com.galnevex.common.domain.dvr

enum class  DvrType (
        val state: String
) {

        RECORDED("Recorded"),
        RECORDING ("Recording"),
        SCHEDULED ("Scheduled"),
        FAILURED ("Failured"),
        FAILED ("Failed"),
        CONFLICTS ("Conflicts");

        companion object {
                /**
                 * Scans the constants in order and compares labels case-sensitively, so
                 * find("Failed") gives FAILED, while find("failed") or any unknown label gives
                 * null.
                 */
                fun find(state: String): DvrType? {
                        for (type in DvrType.values()) {
                                if (type.state == state) {
                                        return type
                                }
                        }
                        return null
                }
        }
}
