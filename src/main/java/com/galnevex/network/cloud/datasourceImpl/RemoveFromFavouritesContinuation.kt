package com.galnevex.network.cloud.datasourceImpl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import org.jetbrains.annotations.Nullable

/**
 * Carries the state of a suspended removeFromFavourites call, including values kept across the
 * suspension.
 */
private class RemoveFromFavouritesContinuation(
    private val channelRepositoryImpl: ChannelRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var state1: Any? = null
    var state0: Any? = null
    var state2: Any? = null

    @Nullable
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit marks the re-entry as a resumption.
        this.label = this.label or Int.MIN_VALUE
        return channelRepositoryImpl.removeFromFavourites(
            null,
            null, this
        )
    }
}
