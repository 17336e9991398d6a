package com.galnevex.core.viewmodels.tv.epg

import androidx.lifecycle.MutableLiveData
import com.galnevex.common.domain.currentTimeMillis
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Posts the current time every 10 seconds while the scope is active
internal suspend fun CoroutineScope.runTimer(mutableTimer: MutableLiveData<Long>) {
    while (isActive) {
        val delayMillis = TimeUnit.SECONDS.toMillis(10)
        // The first tick arrives after 10,000 ms, not at start. Cancelling the scope also ends
        // this wait.
        delay(delayMillis)
        mutableTimer.postValue(currentTimeMillis())
    }
}
