/*
 * Three-state enum with no fields; unlike ProgramPayPerViewStatus, it carries no response.
 */
package com.galnevex.common.domain.media

enum class VODPlayRightAccessStatus {
    ALLOWED,
    NOT_ALLOWED,
    DISABLED
}
