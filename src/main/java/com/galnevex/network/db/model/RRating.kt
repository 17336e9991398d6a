/*
 * Maps parental ratings between the Room "rating" table and the domain ParentalRating, keyed by
 * id. The type is stored as its string value and turned back into a ParentalRatingTypeValues entry
 * on read.
 */
package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.rating.ParentalRating
import com.galnevex.common.domain.settings.ParentalRatingTypeValues
import java.io.Serializable

@Entity(tableName = "rating", primaryKeys = ["id"])
data class RRating(var id: String, var name: String, var level: Int, var type: String) : Serializable {

    constructor(): this("", "", 0, "")

    fun toDomain(): ParentalRating {
        return ParentalRating(
            level = level,
            name = name,
            id = id,
            type = ParentalRatingTypeValues.values().first { it.value == type }
        )
    }

    companion object {
        fun ParentalRating.toDBModel(): RRating {
            return RRating(
                id = id,
                name = name,
                level = level,
                type = type.value
            )
        }
    }
}
