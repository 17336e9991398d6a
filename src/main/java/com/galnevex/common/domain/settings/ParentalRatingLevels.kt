/*
 * Pairs each parental rating level with an integer code in value; value never equals the
 * constant's ordinal.
 */
package com.galnevex.common.domain.settings

enum class ParentalRatingLevels(val value: Int) {
    NOT_RATED(-1),
    LEVEL_TP(0),
    LEVEL_3(1),
    LEVEL_4(2),
    LEVEL_7(3),
    LEVEL_8(4),
    LEVEL_10(5),
    LEVEL_12(6),
    LEVEL_13(7),
    LEVEL_14(8),
    LEVEL_15(9),
    LEVEL_16(10),
    LEVEL_17(11),
    LEVEL_18(12),
    /**
     * After LEVEL_18's 12 the codes jump to 21 and 50, and BLOCKED is -10.
     */
    LEVEL_21(21),
    LEVEL_X(50),
    LEVEL_BLOCKED(-10)
}
