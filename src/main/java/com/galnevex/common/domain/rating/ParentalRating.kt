/*
 * Mutable parental rating holding level, name, id and type.
 */
package com.galnevex.common.domain.rating

import com.galnevex.common.domain.settings.ParentalRatingTypeValues

class ParentalRating constructor(
    var level: Int,
    var name: String,
    var id: String,
    var type: ParentalRatingTypeValues
) {
    /**
     * Defaults: level zero, empty strings, NORMAL type.
     */
    constructor() : this(0, "", "", ParentalRatingTypeValues.NORMAL)
}
