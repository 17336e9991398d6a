/*
 * Watches touches on a RecyclerView through onInterceptTouchEvent alone: ACTION_DOWN records the x
 * position and the row under it, and ACTION_UP uses the horizontal distance to open that row,
 * close the open one, or test a tap on an option. At most one row is open at a time, tracked by
 * its foreground view and adapter position. The row view ids come from setSwipeable and the option
 * ids from setSwipeOptionViews, which start as none.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe a list row to the left to uncover its options (e.g. delete); tapping an uncovered option
 * reports it with the row position. Swiping right, or touching another row, covers them again.
 */
public class SwipeToDelete implements RecyclerView.OnItemTouchListener {

    /** Told which uncovered option of which row was tapped. */
    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewId, int position);
    }

    /**
     * Raw pixels, not dp: the up point must lie more than 48 px from the down point horizontally
     * to count as a swipe, and anything in between is treated as a tap.
     */
    private static final int MIN_SWIPE_PX = 48;

    private final RecyclerView recyclerView;
    private final GestureDetector gestures;
    private int[] optionViewIds = new int[0];
    private int foregroundId;
    private int backgroundId;
    private OnSwipeOptionsClickListener listener;
    private View openedForeground;
    private int openedPosition = RecyclerView.NO_POSITION;
    private float downX;
    private View touchedRow;

    public SwipeToDelete(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestures = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    /** The ids of the option views under each row's foreground. */
    public SwipeToDelete setSwipeOptionViews(int... viewIds) {
        this.optionViewIds = viewIds;
        return this;
    }

    /** The row's sliding foreground view, the view holding the options, and who hears the taps. */
    public SwipeToDelete setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        this.foregroundId = foregroundId;
        this.backgroundId = backgroundId;
        this.listener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on down lets the row still receive the gesture; only the up
                // event can be consumed.
                downX = e.getX();
                touchedRow = rv.findChildViewUnder(e.getX(), e.getY());
                return false;
            case MotionEvent.ACTION_UP: {
                if (touchedRow == null) {
                    return false;
                }
                float dx = e.getX() - downX;
                int position = rv.getChildAdapterPosition(touchedRow);
                // E.g. down at x=300 and up at x=200 give dx=-100, which is under -48, so the row
                // opens.
                if (dx < -MIN_SWIPE_PX) {
                    open(touchedRow, position);
                    return true;
                }
                if (dx > MIN_SWIPE_PX) {
                    closeOpened();
                    return true;
                }
                // Options are tested only on the open row; the first option whose area holds the
                // touch closes the row and is reported with its id.
                if (openedForeground != null && position == openedPosition && gestures.onTouchEvent(e)) {
                    for (int id : optionViewIds) {
                        View option = touchedRow.findViewById(id);
                        if (option != null && contains(option, e)) {
                            closeOpened();
                            if (listener != null) {
                                listener.onSwipeOptionClicked(id, position);
                            }
                            return true;
                        }
                    }
                }
                // Touching a different row closes the open one but returns false, so that row
                // still handles the tap.
                if (openedForeground != null && position != openedPosition) {
                    closeOpened();
                }
                return false;
            }
            default:
                return false;
        }
    }

    private void open(View row, int position) {
        // Closing first keeps at most one row open; if either view is missing, the row stays
        // closed.
        closeOpened();
        View foreground = row.findViewById(foregroundId);
        View background = row.findViewById(backgroundId);
        if (foreground == null || background == null) {
            return;
        }
        background.setVisibility(View.VISIBLE);
        // Shifts the foreground left by the options' width, e.g. a 200 px wide background gives
        // translationX -200.
        foreground.setTranslationX(-background.getWidth());
        openedForeground = foreground;
        openedPosition = position;
    }

    private void closeOpened() {
        if (openedForeground != null) {
            openedForeground.setTranslationX(0);
            openedForeground = null;
            openedPosition = RecyclerView.NO_POSITION;
        }
    }

    private boolean contains(View view, MotionEvent e) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        int[] loc = new int[2];
        recyclerView.getLocationOnScreen(loc);
        // Event coordinates are relative to the list, so the list's screen position is added
        // before testing them against the option's visible rectangle.
        return r.contains((int) e.getX() + loc[0], (int) e.getY() + loc[1]);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
