package com.galnevex.network.cloud.datasourceImpl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import org.jetbrains.annotations.Nullable

/**
 * Carries the state of a suspended getRecommendedList call and re-enters it on resume.
 */
private class GetRecommendedListContinuation(
    private val channelRepositoryImpl: ChannelRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    @Nullable
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit marks the re-entry as a resumption.
        this.label = this.label or Int.MIN_VALUE
        return channelRepositoryImpl.getRecommendedList(null, this)
    }
}
