/*
 * Lays out adapter-supplied child views along a horizontal time axis, where the scroll offset in
 * pixels maps to time through a seconds-per-pixel ratio of viewport duration over view width.
 * Drags go through a gesture detector into scrollBy, or to a shared ScrollBus when one is set.
 * Every scroll change requests a layout, and onLayout applies any pending time-based scroll before
 * layoutChildren asks the adapter for the spans in the visible time window. layoutChildren
 * attaches views the adapter returns that were not shown before, detaches the ones it dropped, and
 * sizes each view from its span's start and end. Instance state stores the viewport start time
 * rather than a pixel offset.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.TimePeriod;
import com.att.android.uverse.TimeSpan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Base class for view groups that are aware of time periods in
 * their UI representation
 *
 * Scrolling is horizontal.
 */
public abstract class TemporalAdapterView<T extends TimeSpan, A extends BaseTemporalAdapter<T>>
        extends ViewGroup {
    private static final String TAG = TemporalAdapterView.class.getSimpleName();

    /**
     * One hour, since the viewport duration is measured in seconds.
     */
    private static final int DEFAULT_VIEWPORT_DURATION = 60 * 60;

    /**
     * Time spans currently shown, paired with their views
     */
    private ArrayList<Pair<T, View>> children = new ArrayList<>();

    /**
     * Views that can be retrieved and re-used, recycled by the adapter
     */
    private LinkedList<View> viewStash = new LinkedList<>();

    /**
     * Turns touch drags into horizontal scrolling
     */
    private GestureDetector scrollGestureDetector;

    /**
     * Source of the spans and their views; while null, layoutChildren adds nothing and the time
     * helpers use fixed fallbacks instead of the adapter's start time.
     */
    private BaseTemporalAdapter<T> adapter;

    /**
     * Seconds of time that fit across the view's full width.
     */
    private int viewportDuration = DEFAULT_VIEWPORT_DURATION;

    /**
     * Pending scroll requested by scrollToTimeOnLayout: the target time is kept so onLayout can
     * turn it into an offset using the width at layout time, and needsScroll marks it as not yet
     * applied.
     */
    private int nextScrollOffset;
    private long nextScrollTime;
    private boolean needsScroll;

    /**
     * Optional shared scroller; when set, drags are routed through it instead of scrolling this
     * view directly.
     */
    private ScrollBus scrollBus;

    /**
     * Does not read styled attributes or create the scroll gesture detector; the subclasses shown
     * chain to the three-argument constructor instead.
     */
    public TemporalAdapterView(Context context) {
        super(context);
    }

    public TemporalAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemporalAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray styleArray = context.obtainStyledAttributes(attrs,
                R.styleable.TemporalAdapterView, defStyle, 0);

        // Viewport length in seconds from the viewportDuration attribute, one hour when the
        // attribute is absent.
        setViewportDuration(styleArray.getInteger(R.styleable.TemporalAdapterView_viewportDuration,
                DEFAULT_VIEWPORT_DURATION));
        styleArray.recycle();

        scrollGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent motionEvent,
                            MotionEvent motionEvent2, float distanceX, float distanceY) {
                        // distanceX is the previous X minus the current X, so a leftward drag is
                        // positive and moves the viewport toward later times; vertical motion is
                        // dropped.
                        if (scrollBus != null) {
                            scrollBus.scrollBy((int) distanceX, 0);
                        } else {
                            scrollBy((int) distanceX, 0);
                        }
                        return true;
                    }
                });
    }

    /**
     * Replacing the stash lets several views draw recycled views from one shared list; views held
     * by the previous list stay in that list.
     */
    public void setViewStash(LinkedList<View> viewStash) {
        this.viewStash = viewStash;
    }

    public ScrollBus getScrollBus() {
        return scrollBus;
    }

    /**
     * Unregisters from any earlier bus first, so this view is not driven by two buses at once.
     */
    public void setScrollBus(ScrollBus scrollBus) {
        if (this.scrollBus != null) {
            this.scrollBus.removeListener(this);
        }
        this.scrollBus = scrollBus;
        this.scrollBus.addListener(this);
    }

    /**
     * Puts the current child views in the stash for reuse, empties the child list and detaches
     * every view, then requests a layout so layoutChildren fetches a fresh set from the adapter;
     * because the list is now empty, every view returned is attached anew.
     */
    public void dataChanged() {
        for (Pair<T, View> pair : children) {
            viewStash.add(pair.second);
        }
        children.clear();
        removeAllViews();
        requestLayout();
    }

    /**
     * Unlike dataChanged, this also drops the stashed views and requests no layout.
     */
    public void clear() {
        children.clear();
        viewStash.clear();
        removeAllViews();
    }

    public void setAdapter(BaseTemporalAdapter<T> adapter) {
        this.adapter = adapter;
        dataChanged();
    }

    public BaseTemporalAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * Passes the event to the scroll gesture detector and always consumes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true even for ACTION_DOWN keeps the rest of the gesture coming to this view.
        scrollGestureDetector.onTouchEvent(motionEvent);

        return true;
    }

    /**
     * @return The length of the viewport, in seconds
     */
    public int getViewportDuration() {
        return viewportDuration;
    }

    /**
     * No layout is requested here, so the new scale takes effect at the next layout pass.
     */
    public void setViewportDuration(int viewportDuration) {
        this.viewportDuration = viewportDuration;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The offset is computed from the requested time and clamped against the width and
        // adapter duration at layout time.
        if (needsScroll) {
            // The flag is cleared after one use so that later layouts, which every scroll
            // triggers, do not pull the view back to this time.
            nextScrollOffset = getScrollOffsetForTime(nextScrollTime);
            scrollTo(nextScrollOffset, 0);
            needsScroll = false;
        }
        layoutChildren();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Every scroll change triggers a layout, and that layout is what swaps in the views for
        // the newly visible time window.
        super.onScrollChanged(l, t, oldl, oldt);
        requestLayout();
    }

    /**
     * For example, a 3600-second viewport on a 1200-pixel-wide view gives 3 seconds per pixel.
     */
    public float getSecondsPerPixel() {
        return (float) viewportDuration / getWidth();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps x into the range 0 to getMaxScrollX, so with a maximum of 4800 a request of -20
        // lands at 0 and a request of 6000 lands at 4800.
        super.scrollTo(Math.min(Math.max(0, x), getMaxScrollX()), y);
    }

    /**
     * Scroll the bar to the specified time, as soon as possible.
     */
    public void scrollToTimeOnLayout(long timestamp) {
        // Scrolls now using the current width, and keeps the time so that onLayout recomputes the
        // offset once the layout size is settled.
        nextScrollTime = timestamp;
        nextScrollOffset = getScrollOffsetForTime(timestamp);
        needsScroll = true;
        scrollTo(nextScrollOffset, 0);
        requestLayout();
    }

    /**
     * Scroll the bar to the specified time.
     */
    public void scrollToTime(long timestamp) {
        scrollTo(getScrollOffsetForTime(timestamp), 0);
    }

    /**
     * Converts the adapter's whole duration to pixels, so scrolling can continue until the
     * viewport start reaches the adapter's end; for example, 14400 seconds at 3 seconds per pixel
     * gives 4800.
     */
    public int getMaxScrollX() {
        // Without an adapter, fall back to a fixed maximum
        if (getAdapter() != null) {
            return (int) (getAdapter().getDuration() / getSecondsPerPixel());
        } else {
            return 100;
        }
    }

    public TimePeriod getViewportTimePeriod() {
        return new TimePeriod(getViewportStart(), viewportDuration);
    }

    /**
     * Adapter start plus the scroll offset converted to seconds, truncated: at 3 seconds per
     * pixel, a scroll of 600 pixels gives the start plus 1800.
     */
    public long getViewportStart() {
        if (getAdapter() == null) {
            return 0;
        } else {
            return getAdapter().getStartTime() + (long) (getSecondsPerPixel() * getScrollX());
        }
    }

    /**
     * Inverse of getViewportStart: a time 900 seconds after the adapter start at 3 seconds per
     * pixel gives 300, and without an adapter the time is measured from 0; the result is only
     * clamped once it is passed to scrollTo.
     */
    public int getScrollOffsetForTime(long timestamp) {
        if (getAdapter() == null) {
            return (int) (timestamp / getSecondsPerPixel());
        } else {
            return (int) ((timestamp - getAdapter().getStartTime()) / getSecondsPerPixel());
        }
    }

    /**
     * Without an adapter this returns 0, whatever the offset.
     */
    public long getTimeForScrollOffset(int offset) {
        if (getAdapter() == null) {
            return 0;
        } else {
            return (long) (offset * getSecondsPerPixel() + getAdapter().getStartTime());
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // The scroll runs in a later message rather than during restore, and scrollToTime uses the
        // width and adapter in place when that message runs.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToTime(ss.scrollTime);
            }
        });
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Saves a time rather than a pixel offset, so a restore at a different width still shows
        // the same start time.
        SavedState ss = new SavedState(superState, getViewportStart());

        return ss;
    }

    protected void layoutChildren() {
        TimePeriod viewport = getViewportTimePeriod();
        float seconds_per_px = getSecondsPerPixel();

        if (getAdapter() == null) {
            return;
        }

        // The previous list is kept so that attached views the adapter no longer returns can be
        // found.
        ArrayList<Pair<T, View>> oldChildren = children;
        // The adapter receives the current pairs and the stash so it can reuse views; reuse is
        // recognised below by view identity.
        children = getAdapter().getViewsForSpan(viewport, children, viewStash);

        // Starts as every returned view and, after the next loop, holds only the views that are
        // not already attached.
        HashSet<View> newViews = new HashSet<>();
        for (Pair<T, View> pair : children) {
            newViews.add(pair.second);
        }

        // Remove old views that are not on the new list
        for (Pair<T, View> pair : oldChildren) {
            View v = pair.second;
            if (!newViews.contains(v)) {
                // The in-layout variant detaches the view without requesting another layout during
                // this pass.
                removeViewInLayout(v);
            }
            if (newViews.contains(v)) {
                newViews.remove(v);
            }
        }

        for (Pair<T, View> pair : children) {
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) pair.second.getLayoutParams();
            // Views without layout parameters fill the height with zero margins.
            if (lp == null) {
                lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }

            if (newViews.contains(pair.second)) {
                // Appended last with preventRequestLayout set, again to avoid a further layout
                // pass.
                addViewInLayout(pair.second, getChildCount(), lp, true);
            }

            // Position relative to the viewport
            long px_start = pair.first.getStart() - viewport.getStart();
            long px_end = pair.first.getEnd() - viewport.getStart();

            int left = (int) (px_start / seconds_per_px);
            int right = (int) (px_end / seconds_per_px);
            int top = 0;
            int bottom = getHeight();

            // When trimming, a span that began before the viewport starts at the visible edge: a
            // start 300 seconds early gives left -100, which becomes 0 and narrows the view.
            if (isLeftEdgeTrimmed() && left < 0) {
                left = 0;
            }

            // Margins shrink the box inside the span's slot.
            left += lp.leftMargin;
            right -= lp.rightMargin;
            top += lp.topMargin;
            bottom -= lp.bottomMargin;

            // Measured exactly to the margin-adjusted width and to the view's full height.
            pair.second.measure(
                    MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));

            // Layout position is relative to the scroll offset, not the time viewport
            pair.second.layout(
                    left + getScrollX(),
                    top,
                    right + getScrollX(),
                    bottom);
        }
    }

    /**
     * Rebinds each shown span to its existing view through the adapter without changing the
     * layout; the adapter's return value is ignored.
     */
    public void refreshViews() {
        if (getAdapter() == null) {
            return;
        }
        for (Pair<T, View> pair : children) {
            getAdapter().getViewForTimeSpan(pair.first, pair.second);
        }
    }

    /**
     * Default is false.
     *
     * @return true when the elements are trimmed instead of drawn past the view
     * bounds. This only affects the left side ("beginning").
     */
    public boolean isLeftEdgeTrimmed() {
        return false;
    }

    /**
     * Instance state that carries the viewport start time.
     */
    static class SavedState extends BaseSavedState {
        long scrollTime;

        SavedState(Parcelable superState, long scroll_time) {
            super(superState);
            this.scrollTime = scroll_time;
        }

        private SavedState(Parcel in) {
            super(in);
            scrollTime = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written after the superclass state, in the same order the Parcel constructor reads
            // it back.
            super.writeToParcel(dest, flags);
            dest.writeLong(scrollTime);
        }

        /**
         * Required by Parcelable so the framework can rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public String toString() {
            return "TemporalAdapterView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " scrollTime=" + scrollTime + "}";
        }
    }

}
