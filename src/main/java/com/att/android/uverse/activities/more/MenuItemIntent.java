/*
 * Menu row that starts an Activity class when clicked and shows the more arrow. A subclass adds
 * extras in configureIntent, which runs after the Intent is built and before it starts.
 */
package com.att.android.uverse.activities.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.att.android.uverse.R;
import com.att.android.uverse.util.ViewUtils;

/**
 * A menu item that starts a new intent when you click on it.  
 */
public class MenuItemIntent extends MenuItem
{
	public static final long serialVersionUID = 1L;
	public Class<? extends Activity> activityClass;
	public String title;
	public MenuItemIntent(Context c, int titleId, Class<? extends Activity> activityClass) {
		super(c, titleId);
		title = c.getResources().getString(titleId);
		this.activityClass = activityClass;
	}
	@Override
	public boolean onItemClick(ListView list, MenuItemAdapter adapter, View view) {
		Intent i = new Intent(context, activityClass);
		configureIntent(i);
		context.startActivity(i);
		// Returning true tells the caller the click was consumed.
		return true;
	}
	/**
	 * Adds no extras by default; override to put extras on the Intent before startActivity.
	 */
	protected void configureIntent(Intent i) {
	}
	@Override
	public View getView(View convertView, ViewGroup parent) {
	    final View view = super.getView(convertView, parent);
	    final View moreArrow = ViewUtils.findTaggedViewById(view, R.id.menu_item_moreArrowImageView);
	    if(moreArrow != null) {
	        moreArrow.setVisibility(View.VISIBLE);
	    }
	    
	    return view;
	}
	@Override
	public String toString() { return title; }
}
