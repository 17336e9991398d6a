/*
 * Repeats an action on the Main dispatcher, waiting the interval before each run. Calling
 * startTimer again cancels the previous loop. resetTimer restarts with the stored action and
 * either a new or the stored interval, and does nothing if no action was ever set.
 */
package com.example.kmmlibrarysample.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TimerJob {
    private var job: Job? = null
    private var intervalMillis: Long = 0L
    private var action: (() -> Unit)? = null

    fun startTimer(intervalMillis: Long, action: () -> Unit) {
        this.intervalMillis = intervalMillis
        this.action = action

        job?.cancel()
        // The first run happens only after one full interval, not immediately.
        job = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                delay(intervalMillis)
                action()
            }
        }
    }

    fun resetTimer(newIntervalMillis: Long? = null) {
        job?.cancel()
        action?.let { startTimer(newIntervalMillis ?: intervalMillis, it) }
    }
}
