package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.section.SectionItem

@Entity(tableName = "categories", primaryKeys = ["id"])
data class RCategory (
    var id: String,
    var title : RLanguage,
    var name: String,
    var url: String,
    var includeChannelIds: List<String>,
    var excludeChannelIds: List<String>,
    var expiresIn: Long,
    var menuSectionType: String
) : Expirable(expiresIn) {

    constructor() : this("", RLanguage("", "", "", "", "", "", ""), "", "", listOf<String>(), listOf<String>(),0, "")

    /**
     * The two LiveCategory arguments that have no column get a new empty list and false on every
     * conversion.
     */
    fun toDomain(): Category = LiveCategory(
        id,
        title.getValue(),
        url,
        includeChannelIds,
        excludeChannelIds,
        arrayListOf(),
        false,
        name
    )

    companion object {
        // Passed to DateUtils.getTimeToLiveToCurrentDate when a row is built, to compute
        // expiresIn.
        val TIME_TO_LIVE = 60L

        // A null uri is stored as an empty url, and a null filter is stored as empty include and
        // exclude lists.
        fun SectionItem.toCategoryDBModel(menuSectionType: MenuSectionTypes): RCategory  = RCategory(
            id,
            RLanguage(
                title?.por ?: "",
                title?.es ?: "",
                title?.en ?: "",
                title?.mn ?: "",
                title?.ca ?: "",
                title?.ar ?: "",
                title?.fr ?: "",
            ),
            name,
            uri ?: "",
            filter?.include ?: emptyList(),
            filter?.exclude ?: emptyList(),
            DateUtils.getTimeToLiveToCurrentDate(TIME_TO_LIVE),
            menuSectionType.value
        )
    }
}
