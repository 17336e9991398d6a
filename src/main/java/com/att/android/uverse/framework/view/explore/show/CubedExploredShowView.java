/*
 * Inflates a layout into this LinearLayout and keeps five of its child views in public final
 * fields, so callers can reach them without looking them up again. The one- and two-argument
 * constructors chain to the three-argument one with the default layout. The sliding tab pager and
 * both info containers are looked up inside the content container rather than from the root.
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

public class CubedExploredShowView extends LinearLayout
{
	public final LinearLayout exploredShowContentContainer;
	public final ProgressBarTextViewToggleView progressBarTextViewToggleView;
	public final SlidingTabViewPager exploredShowSlidingTabViewPager;
	public final FrameLayout exploredShowOccurrenceInfoContainer;
	public final FrameLayout exploredShowInfoContainer;

	public CubedExploredShowView(Context context)
	{
		this(context, null);
	}
	public CubedExploredShowView(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.layout.cubed_explored_show_view);
	}
	/**
	 * A substitute layout must contain every id used here with the expected type. A missing
	 * content container or pager makes the lookups below throw NullPointerException, and a wrong
	 * type throws ClassCastException.
	 */
	public CubedExploredShowView(Context context, AttributeSet attrs, int layoutResourceID)
	{
		super(context, attrs);
		
		// Attaching to this view (attachToRoot true) places the inflated children under it, which
		// lets the findViewById calls below find them.
		LayoutInflater.from(context).inflate(layoutResourceID, this, true);
		
		progressBarTextViewToggleView = (ProgressBarTextViewToggleView)findViewById(R.id.progressbar_textview_toggle_view);
		
		exploredShowContentContainer = (LinearLayout)findViewById(R.id.explored_show_content_container);
		// The content container is used as the search root, so the pager and both containers must
		// be its descendants.
		exploredShowSlidingTabViewPager = (SlidingTabViewPager)exploredShowContentContainer.findViewById(R.id.explored_show_sliding_tab_view_pager);
		exploredShowSlidingTabViewPager.setTabsDistributeEvenly(true);
		exploredShowOccurrenceInfoContainer = (FrameLayout)exploredShowContentContainer.findViewById(R.id.explored_show_occurrence_info_container);
		exploredShowInfoContainer = (FrameLayout)exploredShowContentContainer.findViewById(R.id.explored_show_info_container);
	}
}
