package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.home.carousel.CarouselElement
import com.galnevex.common.domain.section.SectionItem

@Entity(tableName = "carousel_elements", primaryKeys = ["id"])
data class RCarouselElement(
    var id: String,
    var uri : String,
    var title : RLanguage,
    var expiresIn: Long
) : Expirable(expiresIn){

    /**
     * No-argument constructor that fills every field with an empty string and sets expiry to zero.
     */
    constructor() : this("","", RLanguage("","","","","","",""), 0)

    fun toDomain(): CarouselElement = CarouselElement(
        title.getValue(),
        uri,
        id
    )

    companion object{
        val TIME_TO_LIVE = 60L

        fun SectionItem.toCarouselDBModel(): RCarouselElement {

            // The uri comes from the first resource and becomes an empty string when null; each
            // missing title language also becomes an empty string.
            return RCarouselElement(
                id,
                resources.first().uri ?: "",
                RLanguage(
                    title?.por ?: "",
                    title?.es ?: "",
                    title?.en ?: "",
                    title?.mn ?: "",
                    title?.ca ?: "",
                    title?.ar ?: "",
                    title?.fr ?: "",
                ),
                DateUtils.getTimeToLiveToCurrentDate(TIME_TO_LIVE)
            )
        }
    }
}
