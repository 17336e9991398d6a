// Stand-in for SwipeLayout (gb.kevin.libs.swipe_layout), a JitPack-only view library that no
// package registry here serves. A FrameLayout whose content slides sideways between rest (offset
// 0) and a sticky edge one layout-width away: swiping right from rest opens to the left sticky
// edge, swiping left from there closes it again (and the mirror for the right side). Each move
// tells the listener that it began and which sticky edge it stopped against; a move that cannot go
// further reports the clamp instead.
package gb.kevin.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }

    private OnSwipeListener listener;
    private int offset;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /** How far the content is moved, in pixels: positive to the right, negative to the left, 0 at rest. */
    public int getOffset() {
        return offset;
    }

    public void animateSwipeRight() {
        swipe(true);
    }

    public void animateSwipeLeft() {
        swipe(false);
    }

    private void swipe(boolean moveToRight) {
        int distance = getWidth();
        if (listener != null) {
            listener.onBeginSwipe(this, moveToRight);
        }
        if (moveToRight ? offset > 0 : offset < 0) {
            if (listener != null) {
                listener.onSwipeClampReached(this, moveToRight);
            }
            return;
        }
        boolean leftSide;
        if (offset == 0) {
            // From rest: open towards the sticky edge on the side the content moves to.
            setOffset(moveToRight ? distance : -distance);
            leftSide = moveToRight;
        } else {
            // Back to rest from the edge that was open.
            leftSide = offset > 0;
            setOffset(0);
        }
        if (listener != null) {
            if (leftSide) {
                listener.onLeftStickyEdge(this, moveToRight);
            } else {
                listener.onRightStickyEdge(this, moveToRight);
            }
        }
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(newOffset);
        }
    }
}
