/*
 * Wraps the backend's live-TV endpoints: channel lists, subscriber rights, EPG schedules and
 * catch-up, upcoming events, trending channels and partner SDK tokens. Each method builds a base
 * URL from Controller.bootstrap's service map (empty when missing) plus a path. It issues a
 * BaseService get or head and, on success, deserializes the response body into the declared DTO,
 * while any MKApiException failure is passed through unchanged. getEpgPrograms records each slot's
 * last-modified header in a shared map, which checkEpgLastModified later re-checks with HEAD
 * requests and clearEpgSlotLastModified resets. getChannelsDto also updates
 * Controller.channelMapRefreshTime as a side effect.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.dto.MKCatchupSlot
import com.example.kmmlibrarysample.entity.dto.MKChannelList
import com.example.kmmlibrarysample.entity.dto.MKProgram
import com.example.kmmlibrarysample.entity.dto.MKSubscribedChannelList
import com.example.kmmlibrarysample.entity.dto.MKTrendingChannelsResponse
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.entity.dto.common.MKChannelMap
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Parameter
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import java.util.concurrent.ConcurrentHashMap

class LiveService : BaseService() {
  /**
   * The map sits in the companion, so every LiveService instance reads and writes the same
   * headers; a check made through one instance sees slots fetched through another.
   */
  companion object {
    // Last-modified header per EPG slot, keyed by "date***slot"; a day's slots store theirs in parallel
    private val epgSlotLastModified: MutableMap<String, String> = ConcurrentHashMap()
  }

  /**
   * After clearing, checkEpgLastModified has nothing to compare and returns false until slots are
   * fetched again.
   */
  fun clearEpgSlotLastModified() {
    epgSlotLastModified.clear()
  }

  /**
   * [getChannelsDto] fetches the channel list and takes the channel map refresh time from the
   * max-age of the Cache-Control header
   */
  suspend fun getChannelsDto(): ResultAPI<MKChannelList, MKApiException> {
    // A missing service map gives an empty base URL, so the request uses only the encoded path.
    val channelMapSlabs = Controller.bootstrap.serviceMap.services?.channelMapSlabs.orEmpty()
    when (val responseResult = get(
      uri = channelMapSlabs,
      encoded = Controller.bootstrap.channelMapID.toString()
    )) {
      is ResultAPI.Success -> {
        // Example: "public, max-age=3600" splits into "public" and "max-age=3600" after trimming,
        // the second matches, and "3600" parses to 3600. A missing header or a non-numeric value
        // leaves the refresh time unchanged, and the body is still returned because let runs even
        // on null.
        responseResult.value.headers["Cache-Control"].let { headers ->
          val maxAge: Int? = headers?.split(",")?.map { currentHeaders -> currentHeaders.trim() }
            ?.firstOrNull { element -> element.startsWith("max-age=") }
            ?.substringAfter("=")?.toIntOrNull()
          maxAge?.let { Controller.channelMapRefreshTime = it }
          return ResultAPI.Success(responseResult.value.call.body())
        }
      }
      is ResultAPI.Failure -> {
        return ResultAPI.Failure(responseResult.failure)
      }
    }
  }

  suspend fun getSubscribedChannels(): ResultAPI<MKSubscribedChannelList, MKApiException> {
    val subscriberBaseUrl = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty()
    val urlName = "/rights/live/channel-map"
    when (val responseResult = get(uri = subscriberBaseUrl, encoded = urlName)) {
      is ResultAPI.Success ->
          return ResultAPI.Success(responseResult.value.call.body())
      is ResultAPI.Failure -> return ResultAPI.Failure(responseResult.failure)
    }
  }

  /**
   * [getEpgPrograms] fetches the EPG data of a slot for a date, from the lite schedules when ghost
   * filters apply, and stores the slot's last-modified header
   */
  suspend fun getEpgPrograms(
    date: String,
    slot: String
  ): ResultAPI<List<MKProgram>, MKApiException> {
    // "lite-" is chosen only when both flags are true. checkEpgLastModified derives the same
    // prefix, so the HEAD check targets the same file variant as the fetch.
    val epgType = if (Controller.ghostFilters && Controller.hasGhost) "lite-" else ""
    val napaSlabs = Controller.bootstrap.serviceMap.services?.napaSlabs.orEmpty()
    // Example: date D, slot 3 and channelMapID 42 with the lite prefix give base
    // "<napaSlabs>schedules-data-lite-D/" and name "42_3.gz".
    val baseUrl = napaSlabs + "schedules-data-$epgType$date/"
    val urlName = "${Controller.bootstrap.channelMapID}_$slot.gz"
    when (val responseResult = get(baseUrl, urlName)) {
      is ResultAPI.Success -> {
        responseResult.value.headers["last-modified"]?.let {
          // The header is stored only on success and when present, and a later fetch of the same
          // slot overwrites it. checkEpgLastModified splits this key on "***" and needs exactly
          // two parts, so a date or slot containing "***" is never checked.
          epgSlotLastModified[date + "***" + slot] = it
        }
        return ResultAPI.Success(responseResult.value.call.body())
      }
      is ResultAPI.Failure -> {
        return ResultAPI.Failure(responseResult.failure)
      }
    }
  }

  /**
   * [getCatchupEpgPrograms] makes API calls to get EPG Catchup data for the channel map
   */
  suspend fun getCatchupEpgPrograms(
    date: String
  ): ResultAPI<List<MKCatchupSlot>, MKApiException> {
    val napaSlabs = Controller.bootstrap.serviceMap.services?.napaSlabs.orEmpty()
    // Unlike the schedules URL, this base has no trailing slash; the name below supplies the
    // leading "/".
    val baseUrl = "${napaSlabs}catchup-data-$date"
    val urlName = "/channelmap-hub-${Controller.bootstrap.channelMapID}.gz"
    when (val responseResult = get(baseUrl, urlName)) {
      is ResultAPI.Success -> {
        return ResultAPI.Success(responseResult.value.call.body())
      }
      is ResultAPI.Failure -> {
        return ResultAPI.Failure(responseResult.failure)
      }
    }
  }

  /**
   * [getUpcomingEvents] makes an API call to the getUpcomingEvents API and returns the relevant data
   */
  suspend fun getUpcomingEvents(
    eventId: String,
    isSeries: Boolean,
    params: List<Parameter>
  ): ResultAPI<List<MKScheduledEvent>, MKApiException> {
    // The same eventId fills the placeholder; only the series or program path segment differs.
    val urlName = if (isSeries) {
      "/v3/series/{ID}/schedules".replace("{ID}", eventId)
    } else {
      "/v3/programs/{ID}/schedules".replace("{ID}", eventId)
    }
    val discoveryBaseUrl = Controller.bootstrap.serviceMap.services?.discovery.orEmpty()
    when (val responseResult = get(discoveryBaseUrl, urlName, params = params)) {
      is ResultAPI.Success -> return ResultAPI.Success(responseResult.value.call.body())
      is ResultAPI.Failure -> return ResultAPI.Failure(responseResult.failure)
    }
  }

  suspend fun getTrendingChannels(
    params: List<Parameter>?
  ): ResultAPI<MKTrendingChannelsResponse, MKApiException> {
    val urlName = "/v4/feeds/trending/items"
    val baseUrl = Controller.bootstrap.serviceMap.services?.discovery.orEmpty()
    // A null params list is sent as no query parameters.
    when (val responseResult = get(uri = baseUrl, encoded = urlName, params = params.orEmpty())) {
      is ResultAPI.Success -> return ResultAPI.Success(responseResult.value.call.body())
      is ResultAPI.Failure -> return ResultAPI.Failure(responseResult.failure)
    }
  }

  /**
   * [getDisneySdkToken] fetches the Disney SDK token.
   */
  suspend fun getDisneySdkToken(
    host: String,
    eventId: String
  ): ResultAPI<String, MKApiException> {
    val urlName = "/kss/v1/disneytoken"
    // Example: releaseSlot 5 gives "<host>/S5", to which the token path is appended.
    val baseUrl = "$host/S" + Controller.bootstrap.serviceMap.releaseSlot
    when (val responseResult = get(baseUrl, urlName)) {
      is ResultAPI.Success -> {
        return ResultAPI.Success(responseResult.value.call.body())
      }

      is ResultAPI.Failure -> {
        return ResultAPI.Failure(responseResult.failure)
      }
    }
  }

  /**
   * [getESPNSdkToken] fetches the ESPN SDK token for a channel, optionally for one event.
   */
  suspend fun getESPNSdkToken(
    host: String,
    channelName: String,
    uniqueEventId: String?
  ): ResultAPI<String, MKApiException> {
    val urlName = "/kss/v1/espntoken/channelname/$channelName"
    val baseUrl = "$host/S" + Controller.bootstrap.serviceMap.releaseSlot
    // With a null event ID no query parameter is sent; otherwise one eventId parameter is added.
    val params = uniqueEventId?.let { listOf(Parameter("eventId", it)) } ?: emptyList()
    when (val responseResult = get(
      baseUrl,
      urlName,
      params = params)) {
      is ResultAPI.Success -> {
        return ResultAPI.Success(responseResult.value.call.body())
      }

      is ResultAPI.Failure -> {
        return ResultAPI.Failure(responseResult.failure)
      }
    }
  }

  /**
   * [checkEpgLastModified] checks the Last-Modified header of each stored EPG slot file against
   * the stored value
   */
  suspend fun checkEpgLastModified(): Boolean {
    // The prefix is derived from the current flags, not the ones in effect at fetch time, so a
    // flag change in between makes the check hit the other file variant.
    val epgType =
      if (Controller.ghostFilters && Controller.hasGhost) {
        "lite-"
      } else {
        ""
      }
    // Iterating a ConcurrentHashMap is weakly consistent: slots stored while this loop runs may or
    // may not be visited.
    for (item in epgSlotLastModified) {
      val dateSlot = item.key.split("***")
      if (dateSlot.size == 2) {
        val date = dateSlot[0]
        val slot = dateSlot[1]
        val napaSlabs = Controller.bootstrap.serviceMap.services?.napaSlabs.orEmpty()
        val baseUrl = napaSlabs + "schedules-data-$epgType$date/"
        val urlName = "${Controller.bootstrap.channelMapID}_$slot.gz"
        // HEAD fetches only headers, so checking every stored slot avoids downloading schedule
        // files.
        val responseResult: ResultAPI<HttpResponse, MKApiException> = head(baseUrl, urlName)
        when (responseResult) {
          is ResultAPI.Success -> {
            // The value is read again from the map rather than from the entry, so it reflects a
            // concurrent refetch of the same slot.
            val oldHeader = epgSlotLastModified[item.key]
            val newHeader = responseResult.value.headers["last-modified"]
            // The first slot whose header changed ends the scan with true. A response without the
            // header does not count as a change.
            if (newHeader != null && oldHeader != newHeader) {
              return true
            }
          }

          is ResultAPI.Failure -> {
            // A failed HEAD request is ignored and the remaining slots are still checked.
            continue
          }
        }
      }
    }
    // Reached when the map is empty, every request failed, or no slot's header changed.
    return false
  }

  suspend fun getChannelMap(): ResultAPI<MKChannelMap, MKApiException> {
    val subscriberBaseUrl = Controller.bootstrap.serviceMap.services?.subscriber.orEmpty()
    // The path is resolved against the subscriber base, as in getSubscribedChannels.
    when (val responseResult = get(uri = subscriberBaseUrl, encoded = "/channel-map")) {
      is ResultAPI.Success -> {
        return ResultAPI.Success(responseResult.value.call.body())
      }

      is ResultAPI.Failure -> {
        return ResultAPI.Failure(responseResult.failure)
      }
    }
  }
}
