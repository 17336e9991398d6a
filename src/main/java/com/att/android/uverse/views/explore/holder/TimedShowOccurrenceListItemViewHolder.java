/*
 * Holds the name and the channel and time text views of a scheduled single-show row. Both are
 * final and are set once, in parameter order.
 */
package com.att.android.uverse.views.explore.holder;

import android.widget.TextView;

public class TimedShowOccurrenceListItemViewHolder {
	
	public final TextView showNameTextView; 
	public final TextView showOccurrenceChannelTimeTextView;
	
	
	
	public TimedShowOccurrenceListItemViewHolder(
			TextView showNameTextView,
			TextView showOccurrenceChannelTimeTextView) {
		super();
		this.showNameTextView = showNameTextView;
		this.showOccurrenceChannelTimeTextView = showOccurrenceChannelTimeTextView;
	}
		

}
