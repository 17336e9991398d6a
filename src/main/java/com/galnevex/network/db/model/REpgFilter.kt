package com.galnevex.network.db.model

import com.galnevex.common.domain.TextTransform
import com.galnevex.common.domain.DateUtils
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galnevex.common.domain.TextTransform.Companion.formatTitle
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.section.SectionItem

@Entity(tableName = "epg_filter")
data class REpgFilter(
    @PrimaryKey
    var id: String,
    @Embedded
    var title: RLanguage,
    var name: String,
    var values: List<String>,
    var selected: Boolean,
    var expiresIn: Long
): Expirable(expiresIn) {
    /**
     * Placeholder row: the id, name and title strings are empty, the filter has no values, it is
     * unselected and expiresIn is 0.
     */
    constructor(): this("", RLanguage("", "", "", "", "", "", ""), "", emptyList(), false, 0L )
    /**
     * The title is chosen by the device locale through RLanguage.getValue and then formatted; type
     * is always "FILTER", and expiresIn is not carried into the domain object.
     */
    fun toDomain(): EpgFilter {
        return EpgFilter(
            id = id,
            title = TextTransform.formatTitle(title.getValue()),
            values = values,
            type = "FILTER",
            selected = selected,
            name = name
        )
    }
    companion object {
        /**
         * Null id, title parts and value become empty strings or an empty list, so a missing title
         * yields a row whose every language is empty.
         */
        fun SectionItem.toLocalEpgFilter(): REpgFilter {
            return REpgFilter(
                id = this.id ?: "",
                title = RLanguage(
                    por = this.title?.por ?: "",
                    es = this.title?.es ?: "",
                    en = this.title?.en ?: "",
                    mn = this.title?.mn ?: "",
                    ca = this.title?.ca ?: "",
                    ar = this.title?.ar ?: "",
                    fr = this.title?.fr ?: "",
                ),
                name = this.name,
                values = this.value ?: emptyList(),
                selected = false,
                expiresIn = DateUtils.getTimeToLiveToCurrentDate(TIME_TO_LIVE)
            )
        }

        // The domain filter carries a single title, so it fills every language slot.
        fun EpgFilter.toLocalEpgFilter(): REpgFilter {
            return REpgFilter(
                id = this.id ?: "",
                title = RLanguage(
                    por = this.title,
                    es = this.title,
                    en = this.title,
                    mn = this.title,
                    ca = this.title,
                    ar = this.title,
                    fr = this.title,
                ),
                name = this.name,
                values = this.values,
                selected = false,
                expiresIn = DateUtils.getTimeToLiveToCurrentDate(TIME_TO_LIVE)
            )
        }

        /**
         * Minutes from the time of mapping; both mappers set expiresIn from it, so filters from
         * either source get the same lifetime.
         */
        const val TIME_TO_LIVE = 360L
    }
}
