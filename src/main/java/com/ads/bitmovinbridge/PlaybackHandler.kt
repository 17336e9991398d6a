/*
 * Maps each message's what code from 104 to 108 to a task object and starts that task on a new
 * thread; messages with any other code are dropped.
 */
package com.ads.bitmovinbridge

import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlin.concurrent.thread

class PlaybackHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // Every task runs off the looper thread, so handling a message never blocks the looper and
        // tasks can overlap.
        when (msg.what) {
            104 -> {
                thread(start = true, block = ThreadStarter)
            }
            105 -> {
                thread(start = true, block = ClearFlagTask.instance)
            }
            106 -> {
                thread(start = true, block = AdobeSessionCreator)
            }
            107 -> {
                thread(start = true, block = PrimeTimeTokenRefresher)
            }
            108 -> {
                thread(start = true, block = AdobeSessionTerminator)
            }
        }
    }
}
