/*
 * Lists the fields of an EAS alert. Each constant's ordinal is the {N} number in
 * EASParserFunctions.easTemplate, so reordering the constants breaks parsing.
 */
package com.example.kmmlibrarysample.helper

enum class EasProperty {
    Fips,
    NtpEndTime,
    NtpStartTime,
    Priority,
    AudioMulticastIp,
    AudioPort,
    AudioNtpDuration,
    Title1,
    Language1,
    Message1,
    Title2,
    Language2,
    Message2,
    Title3,
    Language3,
    Message3,
    Title4,
    Language4,
    Message4,
    Title5,
    Language5,
    Message5,
    ExtData,
    EventId,
    AlertType,
    AlertShortCode,
    AudioDynamicURL
}
