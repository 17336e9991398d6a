package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.EpgSlot
import com.example.kmmlibrarysample.entity.domain.common.VOProgramListEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Suspend function that fetches EPG data for EPG slots not present in the local cache.
 *
 * Launches one lazy coroutine per uncached slot to load its EPG data, then reads the
 * cached events of every loaded slot into [channelEventList].
 *
 * @param noCachedSlots Map of uncached slots to their channel-ID strings; keys are
 *   used to launch fetch coroutines, values are used as channel IDs when querying the cache.
 * @param deferredResults Mutable list used internally to collect the lazy [kotlinx.coroutines.Deferred] handles.
 * @param channelIds Fallback channel IDs used when a slot has no entry in [noCachedSlots].
 * @param channelEventList Map that receives the program events for each slot.
 */
internal suspend fun LiveDataSource.fetchEpgSlots(
    noCachedSlots: Ref.ObjectRef<Map<EpgSlot, String>>,
    deferredResults: Ref.ObjectRef<MutableList<Deferred<EpgSlot>>>,
    channelIds: String,
    channelEventList: Ref.ObjectRef<MutableMap<String, VOProgramListEntity>>
) = coroutineScope {
    noCachedSlots.element.keys.forEach {
        // A LAZY start keeps each fetch idle until awaitAll starts every pending Deferred, and
        // then all slots load concurrently.
        val deferredResult = async(start = CoroutineStart.LAZY) {
            getEpgSlot(it)
        }
        deferredResults.element.add(deferredResult)
    }

    // This also awaits any Deferreds already in the list, and if any slot fetch fails, no cached
    // events are read.
    val updatedSlots = deferredResults.element.awaitAll()

    updatedSlots.forEach {
        // A slot with no entry in noCachedSlots, such as one added to deferredResults earlier,
        // uses channelIds instead.
        getCachedEvents(noCachedSlots.element[it] ?: channelIds, it, channelEventList.element)
    }
}
