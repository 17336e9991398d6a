/*
 * Lists parental rating types, each value string identical to its constant's name.
 */
package com.galnevex.common.domain.settings

enum class ParentalRatingTypeValues(val value: String) {
    NORMAL("NORMAL"),
    DEFAULT("DEFAULT"),
    BLOCKED("BLOCKED"),
    NOT_VISIBLE("NOT_VISIBLE"),
}
