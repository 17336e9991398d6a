/*
 * Turns touch events on a view into swipe and single-tap callbacks for subclasses to override.
 * onTouch passes each event to a GestureDetector whose inner listener sorts each fling by its
 * dominant axis and calls one of the four swipe hooks, while a confirmed single tap calls
 * onTouchEvent. Every hook does nothing by default.
 */
package com.normevik.layout

import android.content.Context
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class OnSwipeTouchListener(ctx: Context) : View.OnTouchListener {
    companion object {
        /**
         * A fling counts as a swipe only if both its distance and its velocity are above 100.
         */
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }

    private val gestureDetector: GestureDetector

    init {
        gestureDetector = GestureDetector(ctx, GestureListener())
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    private inner class GestureListener : SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            this@OnSwipeTouchListener.onTouchEvent()
            return super.onSingleTapConfirmed(e)

        }

        // Returning true from onDown lets the detector keep tracking the gesture, so it can later
        // report flings and taps.
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            var result = false
            try {
                // A missing start event counts as 0. Example: e1.x=150, e2.x=300 and dy=40 give
                // diffX=150, a right swipe if velocityX is over 100.
                val diffY = (e2.y - (e1?.y ?: 0.0f))
                val diffX = (e2.x - (e1?.x ?: 0.0f))
                // When both axes moved the same distance, the vertical branch is used.
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                        result = true
                    }
                } else if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeBottom()
                    } else {
                        onSwipeTop()
                    }
                    result = true
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return result
        }
    }

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    open fun onSwipeTop() {}

    open fun onSwipeBottom() {}

    open fun onTouchEvent() {}
}
