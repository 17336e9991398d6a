/*
 * Inflates a layout into this LinearLayout and keeps four of its child views in public final
 * fields for callers. The shorter constructors chain down to the three-argument one with the
 * default layout. The occurrence info container and the sliding tab pager are looked up inside the
 * content container, and the pager is set to spread its tabs evenly.
 */
package com.att.android.uverse.framework.view.explore.show;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.att.android.uverse.R;
import com.att.android.uverse.framework.view.ProgressBarTextViewToggleView;
import com.att.android.uverse.framework.view.SlidingTabViewPager;

public class VerticalExploredShowView extends LinearLayout
{
	public final LinearLayout exploredShowContentContainer;
	public final ProgressBarTextViewToggleView progressBarTextViewToggleView;
	public final FrameLayout exploredShowOccurrenceInfoContainer;
	public final SlidingTabViewPager exploredShowSlidingTabViewPager;

	public VerticalExploredShowView(Context context)
	{
		this(context, null);
	}
	public VerticalExploredShowView(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.layout.vertical_explored_show_view);
	}
	/**
	 * A custom layout must supply each id below with a matching view type. Otherwise the casts
	 * throw ClassCastException, and a missing container or pager leads to a NullPointerException
	 * on the next call.
	 */
	public VerticalExploredShowView(Context context, AttributeSet attrs, int layoutResourceID)
	{
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(layoutResourceID, this, true);
		
		progressBarTextViewToggleView = (ProgressBarTextViewToggleView)findViewById(R.id.progressbar_textview_toggle_view);
		
		this.exploredShowContentContainer = (LinearLayout)findViewById(R.id.explored_show_content_container);
        // Both lookups search only below the content container.
        this.exploredShowOccurrenceInfoContainer = (FrameLayout)this.exploredShowContentContainer.findViewById(R.id.explored_show_occurrence_info_container);
		this.exploredShowSlidingTabViewPager = (SlidingTabViewPager)this.exploredShowContentContainer.findViewById(R.id.explored_show_sliding_tab_view_pager);
		this.exploredShowSlidingTabViewPager.setTabsDistributeEvenly(true);
	}
}
