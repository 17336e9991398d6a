// Stand-in for CarouselView (you.thiago.carouselview), a JitPack-only view library that no package
// registry here serves. A FrameLayout that shows one page at a time, made by the ViewListener for
// the current position, and draws one indicator dot per page at the bottom, the current one in the
// fill colour. Pages do not turn by themselves.
package you.thiago.carouselview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CarouselView extends FrameLayout {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewListener viewListener;
    private int pageCount;
    private int currentPage;
    private int fillColor = Color.WHITE;

    public CarouselView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setViewListener(ViewListener listener) {
        viewListener = listener;
        showCurrentPage();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int count) {
        pageCount = Math.max(0, count);
        if (currentPage >= pageCount) {
            currentPage = 0;
        }
        showCurrentPage();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    private void showCurrentPage() {
        removeAllViews();
        if (viewListener != null && pageCount > 0) {
            View page = viewListener.setViewForPosition(currentPage);
            if (page != null) {
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pageCount < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 4f * density;
        float spacing = 4f * radius;
        float y = getHeight() - 3f * radius;
        float x = (getWidth() - spacing * (pageCount - 1)) / 2f;
        for (int i = 0; i < pageCount; i++) {
            dotPaint.setColor(i == currentPage ? fillColor : Color.argb(128, Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor)));
            canvas.drawCircle(x + i * spacing, y, radius, dotPaint);
        }
    }
}
