/*
 * Enumerates five recording setting kinds; constants carry no value beyond their name.
 */
package com.galnevex.common.domain.settings

enum class RecordingSettingType {
    RECORD_NEW,
    RECORD_PROGRAM,
    RECORD_RECORDED,
    DELETE_ALL,
    RECORD_QUOTA
}
