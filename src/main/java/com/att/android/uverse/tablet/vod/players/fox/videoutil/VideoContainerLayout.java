/*
 * Stacks its children vertically, each the size of the container, and shows one at a time by
 * scrolling to that child's top. The shown child's id is kept and reapplied after every layout.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class VideoContainerLayout extends ViewGroup{
	private int mShownChildId;
	private int mSpacing;

	public VideoContainerLayout(Context context) {
		this(context, null);
	}

	public VideoContainerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (getChildCount() > 0) {
			mShownChildId = getChildAt(0).getId();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Forces every child to exactly the container's own measured size, whatever the child's
		// layout params ask for.
		measureChildren(
				MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = getMeasuredHeight();
		// Children are placed in this view's own coordinates, so the incoming top is reset. With a
		// height of 600 and spacing 0, child 0 spans 0 to 600 and child 1 spans 600 to 1200.
		t = 0;

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			child.layout(0, t, r - l, t + height);
			t += height + mSpacing;
		}

		// The scroll is reapplied because child tops move when the height changes.
		if (findViewById(mShownChildId) != null) {
			showChildId(mShownChildId);
		}
	}

	public void showChildId(int id) {
		final View child = findViewById(id);
		if (child == null) {
			throw new IllegalArgumentException("Invalid child for id " + id);
		}
		mShownChildId = id;
		scrollTo(0, child.getTop());
	}
}
