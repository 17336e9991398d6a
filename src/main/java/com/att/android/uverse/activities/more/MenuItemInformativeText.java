/*
 * Menu row showing a resource string in its own layout, grouped with neighbouring rows.
 */
package com.att.android.uverse.activities.more;

import android.content.Context;

import com.att.android.uverse.R;

public class MenuItemInformativeText extends MenuItem
{
	public MenuItemInformativeText(Context c, int titleId) {
		super(c, titleId, R.layout.menu_item_adapter_informative_text);
	}
	@Override
	public boolean isGrouped() {
		return true;
	}
}
