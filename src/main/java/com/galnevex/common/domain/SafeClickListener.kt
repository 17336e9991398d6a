/*
 * Wraps a click callback so that clicks arriving within the interval after the last accepted click
 * are dropped.
 */
package com.galnevex.common.domain

import android.os.SystemClock
import android.view.View

class SafeClickListener(private var interval: Long, private val onSafeCLick: (View) -> Unit) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(view: View) {
        // With interval 500 and the last accepted click at 1000, a click at 1300 returns early and
        // does not reset the timer.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < interval) return
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick.invoke(view)
    }
}
