/*
 * Stores settings received from the network through two DAOs and reads them back as domain
 * Settings. updateSettings inserts all parent RSetting rows first, then handles each setting's
 * items separately. Reads go through settingDao, and getSettings passes the current time in
 * milliseconds together with the profile.
 */
package com.galnevex.network.db.datasource

import com.google.gson.Gson
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.settings.SettingItem
import com.galnevex.common.domain.settings.SettingNetwork
import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.db.dao.SettingDao
import com.galnevex.network.db.dao.SettingItemDao
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.model.RSetting
import com.galnevex.network.db.model.RSettingItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

class SettingLocalDataSource(
    private val settingDao: SettingDao,
    private val settingItemDao: SettingItemDao,
    private val gson: Gson
) : SettingsInterface {

    override fun getSettings(profile: Int): Flow<List<Settings>> =
        settingDao.getSettingsAndItems(profile, DateUtils.getCurrentDateInMillis()).flowFlatMap {
            it.map { setting ->
                setting.toDomain()
            }
        }

    override fun updateSettings(settings: List<SettingNetwork>) {
        Timber.i("SETTINGS_PARSER_LIST %s", gson.toJson(settings))
        val settingsDB = settings.map { RSetting.run { it.toDBModel() } }
        settingDao.insertAll(*settingsDB.toTypedArray())
        Timber.i("SETTINGS_PARSER_LIST %s", gson.toJson(settings))
        settings.forEach{

            Timber.i("SETTINGS_PARSER %s", gson.toJson(it))
            // Each item is copied with settingId set from its enclosing setting, so a setting with
            // id 7 and two items yields two item rows with settingId 7.
            val list =  it.items.map { itemSetting: SettingItem ->
                itemSetting.copy(settingId = it.id)
            }
            val items = list.map { itemSetting -> RSettingItem.run { itemSetting.toDBModel() } }
            settingItemDao.insertAll(*items.toTypedArray())
        }
    }

    /**
     * The DAO result is read once when this is called and wrapped in a single-value flow, so later
     * database changes are not emitted.
     */
    override fun getSettingItemsBySettingName(nameSetting: String): Flow<Settings?> =
        settingDao.getSettingItemsBySettingName(nameSetting).let {
            flowOf(it?.toDomain())
        }

}
