/*
 * Caches network settings in the "setting" table and turns them into domain Settings. toDBModel
 * swaps null id and URIs for empty strings, copies the title translations and sets expiresIn from
 * TIME_TO_LIVE via DateUtils; that value also goes to Expirable.
 */
package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.settings.SettingNetwork
import com.galnevex.common.domain.settings.Settings

@Entity(tableName = "setting", primaryKeys = ["id"])
data class RSetting(
    var id: String,
    var title: RLanguage,
    var name: String,
    var profile: Int,
    var expiresIn: Long,
    var deeplinkUri: String,
    var resourceUri: String,
    var kids: Boolean,
    var uri: String
) : Expirable(expiresIn) {

    /**
     * The no-arg default uses empty strings and zero numbers but sets kids to true.
     */
    constructor(): this("", RLanguage("", "", "", "", "", "", ""), "", 0, 0, "", "", true, "")

    fun toDomain(): Settings {
        return Settings(
            id = id,
            title = title.toDomain(),
            name = name,
            profile = profile,
            emptyList(),
            deeplinkUri = deeplinkUri,
            resourceUri = resourceUri,
            uri = uri
        )
    }

    companion object {
        val TIME_TO_LIVE = 1440L

        fun SettingNetwork.toDBModel(): RSetting {
            return RSetting(
                id = id ?: "",
                title = RLanguage(title.por, title.es, title.en, title.mn, title.ca, title.ar, title.fr),
                name = name,
                profile = profile,
                expiresIn = DateUtils.getTimeToLiveToCurrentDate(timeToLive = TIME_TO_LIVE),
                deeplinkUri = deepLinkUri ?: "",
                resourceUri = resourceUri ?: "",
                kids = kids,
                uri = uri ?: ""
            )
        }
    }
}
