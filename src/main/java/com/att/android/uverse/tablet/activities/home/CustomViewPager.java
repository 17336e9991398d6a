/*
 * Wraps the support ViewPager so one flag, set through setEnableSwipe and true by default, gates
 * both touch interception and touch handling.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.att.android.uverse.util.Log;

// ViewPager that can disable swiping and ignores IllegalArgumentException thrown while handling touches
public class CustomViewPager extends ViewPager {
	
  private boolean mIsEnableSwipe = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

  public void setEnableSwipe(boolean isEnableSwipe) {
    mIsEnableSwipe = isEnableSwipe;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // When disabled, the pager never intercepts, which leaves every touch with the child views, so
    // it cannot start a drag.
    return mIsEnableSwipe ? super.onInterceptTouchEvent(ev) : false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (mIsEnableSwipe) {
      try{
        return super.onTouchEvent(ev);
      }
      catch (IllegalArgumentException ex) {
        Log.e(CustomViewPager.class.getSimpleName(), "Unknown error within the view pager. Ignore it", ex);
      }
    }
    // Reached when swiping is off or the superclass threw; false reports the event as not
    // consumed.
    return false;
  }
}
