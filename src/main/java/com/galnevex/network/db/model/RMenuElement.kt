/*
 * Stores a menu entry as a Room row with all its title translations and maps it to and from domain
 * types. Section.toDBModel copies the seven title fields and stores the section's name as type.
 */
package com.galnevex.network.db.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galnevex.common.domain.home.menu.MenuElement
import com.galnevex.common.domain.section.Section

@Entity(tableName = "menu_elements")
data class RMenuElement(
    @PrimaryKey
    var id: String,
    @Embedded
    val title: RLanguage,
    var type: String,
    var kidsAllowed: Boolean
)  {
    /**
     * Only the title for the device locale reaches the domain object; the other translations stay
     * in the row.
     */
    fun toDomain(): MenuElement {
        return MenuElement(
            id = id,
            title = title.getValue(),
            type = type,
            kidsAllowed = kidsAllowed
        )
    }

    companion object {
        /**
         * A null kidsAllowed is saved as false.
         */
        fun Section.toDBModel(): RMenuElement{
            return RMenuElement(
                id = id,
                title = RLanguage(
                    por = title.por,
                    es = title.es,
                    en = title.en,
                    mn = title.mn,
                    ca = title.ca,
                    ar = title.ar,
                    fr = title.fr
                ),
                type = this.name,
                kidsAllowed = this.kidsAllowed ?: false
            )
        }
    }
}
