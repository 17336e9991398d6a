/*
 * Keeps the title TextView of a group header row so populators can reach it without another
 * lookup.
 */
package com.att.android.uverse.views.explore.holder;

import android.widget.TextView;

public class GroupOccurrenceListItemViewHolder {
	
	public final TextView groupTitleTextView;


	public GroupOccurrenceListItemViewHolder(
			TextView groupTitleTextView) {
		super();
		this.groupTitleTextView = groupTitleTextView;

	}

}
