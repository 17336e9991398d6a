/*
 * Loads one setting row together with every setting_item row whose settingId equals its id, and
 * turns the pair into a single domain Settings.
 */
package com.galnevex.network.db.model

import androidx.room.Embedded
import androidx.room.Relation
import com.galnevex.common.domain.settings.Settings

data class RSettingSettingItem (

    @Embedded
    val setting: RSetting,
    @Relation(
        parentColumn = "id",
        entityColumn = "settingId"
    )
    val items: List<RSettingItem>
){
    /**
     * Each child row becomes one entry of sections, and a setting with no items gives an empty
     * list.
     */
    fun toDomain(): Settings {
        return Settings(
            id =  this.setting.id,
            title = this.setting.title.toDomain(),
            name = this.setting.name,
            profile = this.setting.profile,
            sections = items.map { it.toDomain() },
            deeplinkUri = this.setting.deeplinkUri,
            resourceUri = this.setting.resourceUri,
            kids = this.setting.kids,
            uri = this.setting.uri
        )
    }
}
