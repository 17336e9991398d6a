package com.att.android.uverse.activities.more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;

/**
 * Displays a piece of informative text, typically a title caption.
 * Used like so:
 *       .add(new MenuItemHeading(this, R.string.title))
 */
public class MenuItemHeading extends MenuItem
{
	public static final long serialVersionUID = 1L;
	
	public MenuItemHeading(Context c, int titleId) {
		super(c, titleId, R.layout.menu_item_adapter_heading);
	}
	
	/**
	 * Not grouped, so the adapter leaves the layout's own background.
	 */
	@Override
	public boolean isGrouped() {
		return false;
	}
	
	@Override
	public View getView(View convertView, ViewGroup parent) {
		// Overwrites the stored title each time; doing it again changes nothing.
		title = title.toUpperCase();
	    final View view = super.getView(convertView, parent);
	    return view;
	}
}
