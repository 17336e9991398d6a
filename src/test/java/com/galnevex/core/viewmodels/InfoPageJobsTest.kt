/*
 * Checks what the info pages load and keep, using view models from ViewModelTestBase: a title
 * added to the wish list is saved for a second page built afterwards, a series deep link loads its
 * asset, a refresh clears the shown element, a live channel survives being mapped to a media
 * element and back, and a channel page with nothing on air reaches SUCCESS without any uncaught
 * exception. Each test after signIn waits on LiveData, either with await or by collecting
 * emissions and polling with until.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.common.domain.wishlist.WishlistState
import com.galnevex.core.viewmodels.infopages.InfoPageViewModel
import com.galnevex.core.viewmodels.infopages.ProgramInfoPageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** A title's info page: "add to my list" keeps the title on the profile's list, as the next page sees. */
@RunWith(RobolectricTestRunner::class)
class InfoPageJobsTest : ViewModelTestBase() {

    /**
     * id, originalId and assetExternalId all hold prog-1, and both pages get this same object, so
     * the second page asks about the same title.
     */
    private val movie = AssetVod(title = "Harbour Lights", url = "", trailerId = "", previewId = "", id = "prog-1",
        prLevel = 0, assetStatus = AssetStatus.GUEST, subtype = "movie", imageResources = ImageResources(),
        originalId = "prog-1", assetExternalId = "prog-1")

    @Test
    fun aTitleAddedToTheListIsOnItWhenItsPageOpensAgain() {
        signIn()
        val page = viewModel<InfoPageViewModel>()
        page.setAssetVod(movie)
        // The status has to be requested before waiting on it; the test first waits for NOT_SAVED
        // so that the toggle starts from a known state and must end in SAVED.
        page.getIsOnWishList()
        page.isOnWishList.await { it == WishlistState.NOT_SAVED }
        page.addRemoveFromWishList()
        page.isOnWishList.await { it == WishlistState.SAVED }

        // A separate view model instance, so SAVED here cannot come from the first page's state.
        val again = viewModel<InfoPageViewModel>()
        again.setAssetVod(movie)
        again.getIsOnWishList()
        again.isOnWishList.await { it == WishlistState.SAVED }
    }

    @Test
    fun aSeriesDeepLinkLoadsTheSeries() {
        signIn()
        // A link to a series, as the reminder overlay and the rails open one (DeepLinkInfoHandler).
        val extraInfo = viewModel<ExtraInfoAssetViewModel>()
        // Expects the series asset titled "Evening News" for the id series-1.
        extraInfo.getExtraInfoAsset(DeepLinkAssetType.SERIES, "series-1", null)
        assertEquals("Evening News", extraInfo.asset.await()?.titleAsset)
    }

    @Test
    fun aPageRefreshedWhileItsElementIsShownClearsIt() {
        signIn()
        val extraInfo = viewModel<ExtraInfoAssetViewModel>()
        val shown = CopyOnWriteArrayList<AbstractMediaElement?>()
        // Each emission is recorded, including null; a copy-on-write list lets until read the list
        // while the observer appends to it.
        extraInfo.mediaAsset.observeForever { shown += it }
        extraInfo.getExtraInfoAsset(DeepLinkAssetType.SERIES, "series-1", null)
        until { shown.isNotEmpty() }
        // After the refresh there must be exactly two emissions: the title that was shown, then
        // null.
        extraInfo.refreshAsset()
        until { shown.size == 2 }
        assertEquals(listOf("Evening News", null), shown.map { it?.title })
    }

    @Test
    fun aChannelTileMappedBackForPlaybackKeepsItsStreamAndIds() {
        // A rail's tile goes back to an asset before playback (PlayerFragmentViewModel).
        val channel = AssetLive(title = "Channel One", url = "http://127.0.0.1/st1.m3u8", trailerId = "tr-1", previewId = "pv-1",
            imageResources = ImageResources(), id = "st1", events = emptyList(), prLevel = 0,
            assetStatus = AssetStatus.LOGGED_ALLOWED, startOverUrl = "", catchUpUrl = "", startOverWindow = 0, channelId = "st1")
        // Maps the channel to a media element and back; the stream url must come back as uri, with
        // the trailer and preview ids unchanged.
        val asset = AbstractMediaElement.mapAbstractMediaElementToIAsset(AbstractMediaElement.mapIAssetToAbstractMediaElement(channel))
        assertEquals(listOf("http://127.0.0.1/st1.m3u8", "tr-1", "pv-1"), listOf(asset.uri, asset.trailerId, asset.previewId))
    }

    @Test
    fun aChannelsPageWithNothingOnAirTodayLoads() {
        signIn()
        // The stand-in's programmes are on another day: today's schedule has none on air.
        val channel = AssetLive(title = "Channel One", url = "", trailerId = "", previewId = "",
            imageResources = ImageResources(), id = "st1", events = emptyList(), prLevel = 0,
            assetStatus = AssetStatus.LOGGED_ALLOWED, startOverUrl = "", catchUpUrl = "", startOverWindow = 0, channelId = "st1")
        // An exception thrown on another thread would not fail the test by itself, so every
        // uncaught exception is collected here.
        val uncaught = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            val page = viewModel<ProgramInfoPageViewModel>()
            page.getCurrentProgram(channel)
            // Reaching SUCCESS is not enough: the collected list must also stay empty.
            page.state.await { it == ViewState.SUCCESS }
        } finally {
            // Restored in finally so that later tests keep the original handler even when the wait
            // fails.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), uncaught)
    }
}
