/*
 * Declares one suspend save method for each analytic category and a separate sendAnalytics step.
 * Every save method takes the same AnalyticEventSave type, so the method called is what selects
 * the category. The interface also has one concrete helper that builds a Cast play event. If that
 * helper gets a null asset, its asset id and title come out null and the call does not fail.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventSend
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.channel.IAsset

interface AnalyticRepository {

  /**
   * The save methods differ only by name, so choosing the wrong method records the event under the
   * wrong category and the compiler cannot catch it.
   */
  suspend fun saveHubEvent(event:AnalyticEventSave)

  suspend fun savePlayOutMetricsEvent(event:AnalyticEventSave)

  suspend fun savePlaybackMetricsEvent(event:AnalyticEventSave)

  suspend fun saveSettingsEvent(event:AnalyticEventSave)

  suspend fun saveNavigationEvent(event:AnalyticEventSave)

  suspend fun saveFavoriteEvent(event:AnalyticEventSave)

  suspend fun saveRecordingEvent(event:AnalyticEventSave)

  suspend fun savePlayEvent(event:AnalyticEventSave)

  suspend fun saveFilterEvent(event:AnalyticEventSave)

  suspend fun saveSearchEvent(event: AnalyticEventSave)

  suspend fun saveDetailsEvent(event:AnalyticEventSave)

  suspend fun saveErrorEvent(event:AnalyticEventSave)

  suspend fun saveDialogEvent(event:AnalyticEventSave)

  suspend fun saveCrashEvent(event:AnalyticEventSave)

  /**
   * The session start, resume, end and background methods cover the app session lifecycle.
   */
  suspend fun saveSessionStartEvent(event:AnalyticEventSave)

  suspend fun saveSessionResumeEvent(event:AnalyticEventSave)

  suspend fun saveSessionEndEvent(event:AnalyticEventSave)

  suspend fun saveSessionBackgroundEvent(event: AnalyticEventSave)

  /**
   * This is the only method that takes AnalyticEventSend and not AnalyticEventSave.
   */
  suspend fun sendAnalytics(event:AnalyticEventSend)

  /**
   * The play event for a Cast connection opened or closed ([action]) while [asset] plays: Cast
   * playback is a play mode, recorded as a play event.
   */
  fun setAnalyticsModelChromecastObj(action: String, asset: IAsset?) = AnalyticEventSave(
    eventName = AnalyticEventType.PLAY.eventName,
    playMode = "Chromecast",
    action = action,
    assetIds = asset?.idAsset,
    assetTitle = asset?.titleAsset
  )

}
