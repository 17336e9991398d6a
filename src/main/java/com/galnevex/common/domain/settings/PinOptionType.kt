/*
 * Names the two PIN option kinds, adult and parental, with no attached data.
 */
package com.galnevex.common.domain.settings

enum class PinOptionType {
    ADULT_PIN,
    PARENTAL_PIN
}
