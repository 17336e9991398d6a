package com.example.kmmlibrarysample

import com.example.kmmlibrarysample.network.usecases.favorites.AddItemUseCase
import com.example.kmmlibrarysample.network.usecases.favorites.GetFavoritesUseCase
import com.example.kmmlibrarysample.network.usecases.live.GetChannelsUseCase
import com.example.kmmlibrarysample.network.usecases.live.GetEpgUseCase
import com.example.kmmlibrarysample.network.usecases.profile.BackStoreUseCase
import com.example.kmmlibrarysample.network.usecases.profile.SetLocaleUseCase
import com.example.kmmlibrarysample.network.usecases.profile.SetStoreUseCase
import com.example.kmmlibrarysample.network.usecases.reminders.AddReminderUseCase
import com.example.kmmlibrarysample.network.usecases.reminders.DeleteReminderUseCase
import com.example.kmmlibrarysample.network.usecases.reminders.GetReminderUseCase
import com.example.kmmlibrarysample.network.usecases.search.SearchEventUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetCategoryItemsUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetCategoryRailsUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetEventDetailInfoUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetDynamicHubsUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetItemsFromUriUseCase
import com.example.kmmlibrarysample.entity.domain.response.VOChannelList
import com.example.kmmlibrarysample.entity.dto.MKChannelList
import com.example.kmmlibrarysample.entity.dto.common.MKEpisodeDetail
import com.example.kmmlibrarysample.entity.dto.common.MKFeedItem
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.datasource.LiveDataSource
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Channels, EPG, search, hubs, store browsing, title detail, favourites and reminders. */
@RunWith(RobolectricTestRunner::class)
class CatalogJobsTest : ContentApiTestBase() {

    @Test
    fun channelLineUpComesFromTheChannelMap() {
        signIn()
        // An empty filter string, so the full line-up from the channel map is expected.
        val channels = call { GetChannelsUseCase()("", it) }
        assertTrue(channels, channels.contains("Channel One") && channels.contains("Channel Two"))
    }

    @Test
    fun ghostChannelsAskedForStayWhenSdChannelsAreHidden() {
        signIn()
        // A channel map whose second channel is carried by a ghost service, as the library gets it.
        val map = json.decodeFromString<MKChannelList>("""{"Channels": [
            {"ChannelNumber": 1, "StationId": "st1", "ServiceCollectionId": "sc-1", "Name": "Channel One"},
            {"ChannelNumber": 9, "StationId": "st9", "ServiceCollectionId": "sc-9", "Name": "Channel Nine"}],
            "ServiceCollections": [{"Id": "sc-1", "ServiceIds": ["svc-1"]}, {"Id": "sc-9", "ServiceIds": ["svc-9"]}],
            "Services": [{"Id": "svc-1", "MediaId": "media-st1"}, {"Id": "svc-9", "MediaId": "GHOST${'$'}st9"}]}""")
        // try/finally clears the ghost flag even when the assertion fails.
        try {
            // Loads the decoded map into the channel cache, so the use case below works from this
            // two-channel list, whose second service has a GHOST-prefixed media id.
            LiveDataSource().updateChannelCache(map, null)
            // Filter pairs are written as key|boolean and joined by commas: ghost is asked for and
            // SD is hidden, and Channel Nine must survive because ghost was requested.
            val channels = call { GetChannelsUseCase()("ghost|true,sd|false", it) }
            assertTrue(channels, channels.contains("Channel Nine") && channels.contains("Channel One"))
        } finally {
            Controller.hasGhost = false // the flag outlives the test in this process
        }
    }

    @Test
    fun epgGridHoldsTheDaysProgrammes() {
        signIn()
        // The window runs from 17:00 to 23:00 UTC, passed as epoch milliseconds in string form.
        // Channel ids are a station id and a channel number joined by "-" and listed with ";", so
        // st1 on channel 1 is st1-1.
        val from = java.time.Instant.parse("2026-12-15T17:00:00Z").toEpochMilli().toString()
        val to = java.time.Instant.parse("2026-12-15T23:00:00Z").toEpochMilli().toString()
        val epg = call { GetEpgUseCase()("st1-1;st2-2", from, to, it) }
        assertTrue(epg, epg.contains("Harbour Lights") && epg.contains("Evening News"))
    }

    @Test
    fun epgCallerQueuedForSeveralChannelsIsAnswered() {
        signIn()
        val from = java.time.Instant.parse("2026-12-15T17:00:00Z").toEpochMilli().toString()
        val to = java.time.Instant.parse("2026-12-15T23:00:00Z").toEpochMilli().toString()
        val useCase = GetEpgUseCase()
        // A fire-and-forget first request with an empty completion, so that the overlapping
        // request below is issued while this one is still pending.
        useCase("st1-1", from, to) {}
        // Asked while the first request is in flight, so it waits in the queue.
        val epg = call { useCase("st1-1;st2-2", from, to, it) }
        assertTrue(epg, epg.contains("Harbour Lights") && epg.contains("Evening News"))
    }

    @Test
    fun searchFindsTitlesByName() {
        signIn()
        val found = call { SearchEventUseCase().invoke("Harbour", "en", 0, 50, it) }
        assertTrue(found, found.contains("prog-1"))
    }

    @Test
    fun titleDetailOfAProgram() {
        signIn()
        // The fourth argument is false here; the next test sets it to true and checks the extra
        // fields that then come back.
        val detail = call { GetEventDetailInfoUseCase()("prog-1", null, null, false, it) }
        assertTrue(detail, detail.contains("Harbour Lights"))
    }

    @Test
    fun titleDetailFromSearchCarriesItsImagesAndChannel() {
        signIn()
        val detail = obj(call { GetEventDetailInfoUseCase()("prog-1", null, null, true, it) })["response"]!!.jsonObject
        // The == true comparison makes an absent attachments field count as false instead of
        // failing on null.
        assertTrue(detail.toString(), detail["attachments"]?.jsonArray?.any { it.jsonObject.str("name") == "Default" } == true)
        // The combined id st2-2 and the channel number 2 must agree, because the part after "-" is
        // the channel number.
        assertEquals("st2-2", detail.str("externalChannelId"))
        assertEquals("2", detail.str("channelNumber"))
    }

    @Test
    fun hubsNamedInTheConfigHubMapStayOutOfTheTabs() {
        signIn()
        val hubs = call { GetDynamicHubsUseCase()(it) }
        assertTrue(hubs, hubs.contains("Home") && !hubs.contains("Movies"))
    }

    @Test
    fun storeCategoryRailsAndTheirItems() {
        signIn()
        // The answer is matched for a rail title (Drama) and a rail id (rail-news); ids of that
        // form are what the next call takes, here rail-drama.
        val rails = call { c -> GetCategoryRailsUseCase()("Page|store-1", "all", "", 0, 20, 10, null) { c(it.orEmpty()) } }
        assertTrue(rails, rails.contains("Drama") && rails.contains("rail-news"))
        val items = call { GetCategoryItemsUseCase()("rail-drama", it) }
        assertTrue(items, items.contains("Harbour Lights") && !items.contains("Evening News"))
    }

    @Test
    fun movieAndShowRailsHoldTheirOwnTitles() {
        signIn()
        val movies = call { GetItemsFromUriUseCase()("udl://discovery/feeds/movies", false, it) }
        assertTrue(movies, movies.contains("Harbour Lights") && !movies.contains("Evening News"))
        val shows = call { GetItemsFromUriUseCase()("udl://discovery/feeds/tvshows", false, it) }
        assertTrue(shows, shows.contains("Evening News") && !shows.contains("Harbour Lights"))
    }

    @Test
    fun customRailHoldsItsOwnFeed() {
        signIn()
        val drama = call { GetItemsFromUriUseCase()("udl://discovery/feeds/drama", false, it) }
        assertTrue(drama, drama.contains("Harbour Lights") && !drama.contains("Evening News"))
    }

    @Test
    fun channelAndStoreAppItemsOfARailCarryTheirCombinedIdAndUri() {
        signIn()
        val channel = json.decodeFromString<MKFeedItem>("""{"Id": "st1", "ItemType": "Channel", "Name": "Channel One"}""")
        // The JSON carries only station id st1, so the channel number 1 in st1-1 is not taken from
        // the item itself; signIn loaded the channel list first.
        assertEquals("st1-1", channel.toDomain().id)
        val app = json.decodeFromString<MKFeedItem>("""{"Id": "app-1", "ItemType": "App", "Usage": "Store", "Uri": "apps/app-1"}""")
        // A store app item takes its Uri, apps/app-1, as its domain id instead of its Id.
        assertEquals("apps/app-1", app.toDomain().id)
    }

    @Test
    fun liveOnlyEpisodeIsPlayableOnlyWhileItsAiringLasts() {
        signIn()
        // The channel list that signIn cached under channels_cache; the !! fails the test if
        // signIn did not fill it.
        val channels = json.decodeFromString<VOChannelList>(CacheStorage.getOrNull("channels_cache")!!).response
        val now = java.time.Instant.now()
        // Builds one 30-minute airing (1800 s) of ep-1 on st1, channel 1, starting at the given
        // instant.
        fun airingFrom(start: java.time.Instant) = listOf(MKScheduledEvent(stationId = "st1", channelNumber = 1, programId = "ep-1",
            startUtc = start.toString(), endUtc = start.plusSeconds(1800).toString()))
        val episode = MKEpisodeDetail(id = "ep-1")
        // Started 10 minutes ago and ends in 20 minutes, so the episode is still airing and
        // playable.
        assertEquals(true, episode.toDomain(airingFrom(now.minusSeconds(600)), channels).isPlayable)
        // Started 4 hours ago and ended 3.5 hours ago, so the episode is no longer airing and not
        // playable.
        assertEquals(false, episode.toDomain(airingFrom(now.minusSeconds(4 * 3600)), channels).isPlayable)
    }

    @Test
    fun backStoreReturnsToTheStoreBeforeTheLastOne() {
        signIn()
        call { SetStoreUseCase()("store-1", it) }
        call { SetStoreUseCase()("store-2", it) }
        // With store-2 set on top of store-1, one step back must report store-1 as currentStore.
        val back = call { c -> BackStoreUseCase().invoke { c(it.orEmpty()) } }
        call { c -> BackStoreUseCase().invoke { c(it.orEmpty()) } } // the store stack outlives the test
        assertTrue(back, back.contains("\"currentStore\":\"store-1\""))
    }

    @Test
    fun requestsCarryTheChosenLanguage() {
        signIn()
        call { SetLocaleUseCase()("es-ES", it) }
        try {
            // Under es-ES, prog-2's detail must come back with its Spanish title, which shows that
            // the language went out with the request.
            val detail = call { GetEventDetailInfoUseCase()("prog-2", null, null, false, it) }
            assertTrue(detail, detail.contains("Noticias de la tarde"))
        } finally {
            call { SetLocaleUseCase()("en-US", it) } // the locale outlives the test in this process
        }
    }

    @Test
    fun favouriteAddedIsListed() {
        signIn()
        call { c -> AddItemUseCase()("prog-1", "Program") { c(it.orEmpty()) } }
        val favourites = call { c -> GetFavoritesUseCase()(null, 0, 50) { c(it.orEmpty()) } }
        assertTrue(favourites, favourites.contains("prog-1"))
    }

    @Test
    fun reminderAddedIsFound() {
        signIn()
        // Added with a programme id, a UTC start and a station id; the lookup below uses only the
        // programme id.
        call { AddReminderUseCase()("prog-3", "2026-12-15T21:00:00Z", "st1", it) }
        val reminders = call { GetReminderUseCase()("prog-3", it) }
        assertTrue(reminders, reminders.contains("prog-3"))
    }

    @Test
    fun failedCallCarriesTheServersMessage() {
        signIn()
        // prog-9 has no reminder, yet the completion still fires, carrying the server's error text
        // rather than leaving call to time out.
        val reply = call { DeleteReminderUseCase()("prog-9", "2026-12-15T21:00:00Z", "st1", it) }
        assertTrue(reply, reply.contains("No reminder for prog-9"))
    }
}
