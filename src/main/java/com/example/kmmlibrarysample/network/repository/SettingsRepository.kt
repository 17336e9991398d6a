/*
 * Exposes settings calls such as PINs, client settings, parental ratings and translations. Most
 * methods forward to one data source and return its result encoded as a JSON string. The init and
 * translation methods return nothing. Two methods work with the shared Controller, one writing it
 * and one reading it.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.entity.domain.common.DvrDefaultOptions
import com.example.kmmlibrarysample.entity.dto.MKClientSettings
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.datasource.SettingsDataSource
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class SettingsRepository {

    private val datasource = SettingsDataSource()

    suspend fun pinChange(type: String, passcode: String): String {
        return Json.encodeToString(datasource.pinChange(type, passcode))
    }

    suspend fun comparePin(type: String, passcode: String): String {
        return Json.encodeToString(datasource.comparePin(type, passcode))
    }

    suspend fun getClientSettings(): String {
        return Json.encodeToString(datasource.getClientSettings())
    }

    /**
     * With no argument, stopRecording is 0, and it is wrapped in MKClientSettings before being
     * sent.
     */
    suspend fun putClientSettings(stopRecording: Int = 0): String {
        return Json.encodeToString(datasource.putClientSettings(MKClientSettings(stopRecording)))
    }

    suspend fun getParentalRatingList(configFile: String): String {
        return Json.encodeToString(datasource.getParentalRatingList(configFile))
    }

    suspend fun initConfigFileParameters(configFile: String) {
        datasource.initConfigFileParameters(configFile)
    }

    suspend fun changeTranslations(translationsBasePath: String) {
        // The path is written to the shared Controller before the data source call, so it is
        // already set when changeTranslations runs.
        Controller.translationsBasePath = translationsBasePath
        datasource.changeTranslations()
    }

    suspend fun isPinActivated(type: String): String {
        return Json.encodeToString(datasource.isPinActivated(type))
    }

    suspend fun activatedPins(): String {
        return Json.encodeToString(datasource.activatedPins())
    }

    suspend fun initDefaultImagesUrl(host: String) {
        datasource.initDefaultImagesUrl(host)
    }

    /**
     * This is not a suspend function, so it makes no data source call. A missing or non-numeric
     * endLateSeconds becomes 0: "120" gives 120, while null or "abc" gives 0.
     */
    fun getRecordingPaddingList(): String {
        return Json.encodeToString(
            DvrDefaultOptions.stopRecording(
            Controller.endLateSeconds?.toIntOrNull() ?: 0))
    }

}
