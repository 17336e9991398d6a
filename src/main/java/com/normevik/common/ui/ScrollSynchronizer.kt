/*
 * Keeps an EPG grid in step. A horizontal reference list and a vertical (channel) reference list
 * drive a set of registered horizontal rows and a vertical parent. Touches on a covering view go
 * through a GestureDetector, which turns drags and flings into scrolls of both reference lists,
 * and taps into clicks on channel or programme holders. The horizontal offset is accumulated in
 * currentCurl. toNow and setShouldLimit can block interaction behind blockView until an initial
 * scroll reaches a limit; after that, setScrollLimit caps the layout manager.
 */
package com.normevik.common.ui

import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.normevik.holders.ChannelEpgHolder
import com.normevik.holders.EpgViewHolder
import com.normevik.layoutManager.HoursLinearLayoutManager
import java.util.Locale

class ScrollSynchronizer(
    private val view: View,
    private val horizontalReference: RecyclerView,
    private val verticalReference: RecyclerView,
    private val verticalParent: VerticalRecyclerView,
    private val blockView: View
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * These rows copy every dx of horizontalReference. They join through addToHorizontal or
     * addAndScroll and leave through addToHorizontal or remove.
     */
    private val horizontalViews: MutableList<HorizontalRecyclerView> = mutableListOf()
    private val gestureDetector: GestureDetector = GestureDetector(view.context, this)
    /**
     * Running sum of every dx seen on horizontalReference. New rows are pre-scrolled by it, and
     * toNow measures its targets against it.
     */
    var currentCurl: Int = 0
    var hideTooltipDialog: (() -> Unit)? = null

    var onScrolledHorizontalAction: ((Int) -> Unit)? = null

    private var initialScrollCompleted = false
    /**
     * The target offset set by toNow. It stays null until toNow first raises it, and the
     * comparisons read null as 0.
     */
    private var horizontalLimit: Int? = null
    var shouldEnableScrolling = false
    private var shouldLimit = false

    private val scrollHorizontalListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            currentCurl += dx
            onScrolledHorizontalAction?.invoke(currentCurl)

            // Rows follow through scrollBy, so they need no touch handling of their own.
            horizontalViews.forEach { it.scrollBy(dx, 0) }

            horizontalLimit?.let { limit ->
                if (!shouldLimit || initialScrollCompleted) return
                // Example: limit 600, curl 580, then dx 40 gives 620 and completes. The same
                // happens at a list edge before the limit is reached.
                if (currentCurl >= limit || !horizontalReference.canScrollHorizontally(dx)) {
                    initialScrollCompleted = true
                    shouldEnableScrolling = true
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Once settled after completion, the layout manager is capped only if the offset did
            // not pass the limit; the block is then removed.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && initialScrollCompleted && shouldEnableScrolling) {
                if (currentCurl <= (horizontalLimit ?: 0)) {
                    setScrollLimit()
                }
                enableScrolling()
            }
        }
    }

    private val scrollVerticalListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only dy is forwarded, so verticalParent stays level with the channel column.
            verticalParent.scrollBy(0, dy)
        }
    }

    init {
        verticalReference.addOnScrollListener(scrollVerticalListener)
        horizontalReference.addOnScrollListener(scrollHorizontalListener)

        // onDown returns true, so the detector receives the whole gesture and the view consumes
        // it.
        view.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * This clears every scroll listener on the three lists, including ones added elsewhere, and
     * then restores only this class's two. verticalParent gets none back.
     */
    fun removeAndAddListeners() {
        verticalReference.clearOnScrollListeners()
        horizontalReference.clearOnScrollListeners()
        verticalParent.clearOnScrollListeners()

        verticalReference.addOnScrollListener(scrollVerticalListener)
        horizontalReference.addOnScrollListener(scrollHorizontalListener)
    }

    /**
     * Toggles membership: a second call with the same row removes it.
     */
    fun addToHorizontal(view: HorizontalRecyclerView) {
        if (horizontalViews.contains(view)) {
            horizontalViews.remove(view)
        } else {
            horizontalViews.add(view)
        }
    }

    override fun onDown(p0: MotionEvent): Boolean {
        hideTooltipDialog?.invoke()
        return true
    }

    override fun onShowPress(p0: MotionEvent) {
        super.onShowPress(p0)
    }

    override fun onSingleTapUp(p0: MotionEvent): Boolean {
        return super.onSingleTapUp(p0)
    }

    /**
     * Distances are previous minus current position, so scrollBy moves content with the finger.
     * Fractions are dropped by toInt.
     */
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        horizontalReference.scrollBy(distanceX.toInt(), 0)
        verticalReference.scrollBy(0, distanceY.toInt())

        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // Shifts touch y up by the height of horizontalReference before looking up a row.
        val deltaY = e.y - horizontalReference.height
        // A touch to the right of the channel column's width falls in the programme area.
        if (e.x > verticalReference.width) {
            clickProgramAt(e, false)
        } else {
            val view = verticalReference.findChildViewUnder(verticalReference.width / 2f, deltaY)
            view?.let {
                val viewHolder =
                    (verticalReference.findContainingViewHolder(it) as? ChannelEpgHolder)
                viewHolder?.clickTo()
            }
        }
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        if (e.x > verticalReference.width) {
            clickProgramAt(e, true)
        }
        super.onLongPress(e)
    }

    /** Hands a touch right of the channel column to the programme row under it, in row coordinates. */
    private fun clickProgramAt(e: MotionEvent, longPress: Boolean) {
        val deltaY = e.y - horizontalReference.height
        val view = verticalParent.findChildViewUnder(verticalParent.width / 2f, deltaY)
        view?.let {
            val viewHolder = (verticalParent.findContainingViewHolder(it) as? EpgViewHolder)
            if (isRTL() && e.x < verticalParent.width) {
                viewHolder?.clickTo(e.x, longPress)
            } else if (!isRTL()) {
                // In LTR, x is made relative to the row start: with a 120 px column, a touch at
                // 300 becomes 180.
                viewHolder?.clickTo(e.x - verticalReference.width, longPress)
            }
        }
    }

    override fun onFling(
        p0: MotionEvent?,
        p1: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Velocities are negated because fling takes content-scroll direction, which is opposite
        // to finger motion.
        horizontalReference.fling(-velocityX.toInt(), 0)
        verticalReference.fling(0, -velocityY.toInt())
        return super.onFling(p0, p1, velocityX, velocityY)
    }

    /**
     * Example: toolbarCurl 900, currentCurl 300, no limit yet. 900 ≥ 0 and delta is 600; if the
     * list can scroll, the limit becomes 900 and, with shouldLimit, blockView is shown until
     * onScrolled sees curl reach 900. A target below the current limit only scrolls.
     */
    fun toNow(toolbarCurl: Int, shouldLimit: Boolean) {
        val deltaScroll = (toolbarCurl - currentCurl)

        // A missing limit counts as 0
        if (toolbarCurl >= (horizontalLimit ?: 0)) {
            val canScroll = horizontalReference.canScrollHorizontally(deltaScroll)
            if (toolbarCurl == currentCurl || !canScroll) {
                setScrollLimit()
            }
            horizontalLimit = toolbarCurl

            // Completion is immediate when there is nothing to wait for: the list cannot scroll,
            // limiting is off, or the offset is already there.
            initialScrollCompleted = !canScroll || !shouldLimit || currentCurl == toolbarCurl
            setShouldLimit(canScroll && shouldLimit && (currentCurl != toolbarCurl))
        }

        horizontalReference.smoothScrollBy(deltaScroll, 0)
    }

    fun addAndScroll(view: HorizontalRecyclerView) {
        // Pre-scrolls the new row to the shared offset before it joins; addToHorizontal does not
        // do this.
        view.scrollBy(currentCurl, 0)
        horizontalViews.add(view)
    }

    fun remove(view: HorizontalRecyclerView) {
        horizontalViews.remove(view)
    }

    private fun isRTL(): Boolean {
        // Direction comes from the default locale, not from the view's own layout direction.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

    fun setShouldLimit(shouldLimit: Boolean) {
        if (shouldLimit) {
            disableScrolling()
        } else {
            enableScrolling()
        }

        this.shouldLimit = shouldLimit
    }

    /**
     * Both toggles clear shouldEnableScrolling. Only the horizontal listener sets it again, on
     * completion.
     */
    fun enableScrolling() {
        blockView.visibility = View.GONE
        shouldEnableScrolling = false
    }

    fun disableScrolling() {
        blockView.visibility = View.VISIBLE
        shouldEnableScrolling = false
    }

    fun setScrollLimit() {
        (horizontalReference.layoutManager as? HoursLinearLayoutManager)?.let {
            // The cap is the current scroll offset. This is skipped when the layout manager is not
            // an HoursLinearLayoutManager.
            it.setScrollXLimit(horizontalReference.computeHorizontalScrollOffset())
        }
    }
}
