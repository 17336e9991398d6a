/*
 * Contract for a view that shows a ViewPager's current page: it is bound to a pager, optionally at
 * a start position, receives its page changes and can forward them to another listener.
 */
package com.att.android.uverse.tablet.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	public void setViewPager(ViewPager view);

	public void setViewPager(ViewPager view, int initialPosition);

	public void setCurrentItem(int item);

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	public void notifyDataSetChanged();
}
