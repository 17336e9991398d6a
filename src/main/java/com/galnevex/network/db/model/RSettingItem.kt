package com.galnevex.network.db.model

import androidx.room.Entity

import androidx.room.Embedded
import androidx.room.PrimaryKey
import com.galnevex.common.domain.settings.SectionSettings
import com.galnevex.common.domain.settings.SettingItem

/**
 * The embedded title's language fields are stored as columns of this same table. settingId holds
 * the parent setting's id, which RSettingSettingItem matches to group items under their setting.
 */
@Entity(tableName = "setting_item")
data class RSettingItem(
    @PrimaryKey
    var id: String,
    @Embedded
    val title: RLanguage,
    var value: String,
    var settingId: String,
    var name: String?,
    var kids: Boolean = true
) {
    companion object {
        /**
         * A null settingId is saved as an empty string, and an empty values list gives an empty
         * value.
         */
        fun SettingItem.toDBModel(): RSettingItem {
            val objItem = RSettingItem(
                this.id,
                RLanguage(
                    this.title.por,
                    this.title.es,
                    this.title.en,
                    this.title.mn,
                    this.title.ca,
                    this.title.ar,
                    this.title.fr
                ),
                // Only the first of the item's values is stored
                this.values.firstOrNull() ?: "",
                this.settingId ?: "",
                this.name,
                this.kids
            )
            return objItem
        }
    }

    fun toDomain(): SectionSettings {
        return SectionSettings(
            id = this.id,
            title = title.toDomain(),
            value = this.value,
            name = this.name,
            kids = this.kids
        )
    }
}
